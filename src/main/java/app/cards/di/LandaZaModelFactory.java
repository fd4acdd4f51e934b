/*
 * Builds the account-scoped LandaZaModel from an AuthenticatedApplication and a CardDataSource.
 * Each is read from its provider when get() runs and passed, with the module, to provideInstance.
 * The module method does the construction, and this class only collects its inputs and hands them
 * on. Changes to how the model is made therefore belong in the module.
 */
package app.cards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.cards.datastore.CardDataSource;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.landaza.model.LandaZaModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LandaZaModelFactory implements Factory<LandaZaModel> {
  private final LandaZaModule module;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  /**
   * Holds the CardDataSource that becomes the module's second argument.
   */
  private final Provider2<CardDataSource> dependencyProvider;

  public LandaZaModelFactory(LandaZaModule module,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<CardDataSource> dependencyProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public LandaZaModel get() {
    // The application provider is read before the data source, matching the argument order the
    // module method expects.
    return provideInstance(module, applicationProvider.get(), dependencyProvider.get());
  }

  public static LandaZaModelFactory create(LandaZaModule module,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<CardDataSource> dependencyProvider) {
    return new LandaZaModelFactory(module, applicationProvider, dependencyProvider);
  }

  /**
   * Static so the model can be built without a factory. Argument order must match
   * provideLandaZaModel, and its result goes through Preconditions.f.
   */
  public static LandaZaModel provideInstance(LandaZaModule module,
      AuthenticatedApplication application,
      CardDataSource dependency) {
    return Preconditions.checkNotNullFromProvides(module.provideLandaZaModel(application, dependency));
  }
}
