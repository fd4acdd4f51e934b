/*
 * Builds a BoostStatusRepository from an IdentAlertApi and a ComponentHolder, each read from its
 * own provider when get() runs. get() hands both values to the static provideInstance, which calls
 * the constructor directly. As a result, every get() yields a new repository. The empty scope
 * metadata marks the binding as unscoped.
 */
package app.boost;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import di.singleton.IdentAlertApi;
import zaldara.ComponentHolder;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CoreConfigFactory implements Factory<BoostStatusRepository> {
  private final Provider2<IdentAlertApi> firstProvider;

  private final Provider2<ComponentHolder> secondProvider;

  public CoreConfigFactory(Provider2<IdentAlertApi> firstProvider,
      Provider2<ComponentHolder> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public BoostStatusRepository get() {
    return provideInstance(firstProvider.get(), secondProvider.get());
  }

  public static CoreConfigFactory create(Provider2<IdentAlertApi> firstProvider,
      Provider2<ComponentHolder> secondProvider) {
    return new CoreConfigFactory(firstProvider, secondProvider);
  }

  public static BoostStatusRepository provideInstance(IdentAlertApi identAlertApi,
      ComponentHolder componentHolder) {
    // No null check is needed here, because a constructor call cannot return null.
    return new BoostStatusRepository(identAlertApi, componentHolder);
  }
}
