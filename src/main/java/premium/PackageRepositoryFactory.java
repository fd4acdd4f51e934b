/*
 * Creates PackageRepository instances for injection from a scheduler provider and an
 * OffersPresenterContract provider.
 */
package premium;

import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.showcase.model.misc.OffersPresenterContract;

import rx.Scheduler;

/**
 * The scope metadata carries no scope, and the class keeps no instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PackageRepositoryFactory implements Factory<PackageRepository> {
  private final Provider2<Scheduler> schedulerProvider;
  private final Provider2<OffersPresenterContract> modelProvider;

  public PackageRepositoryFactory(Provider2<Scheduler> schedulerProvider, Provider2<OffersPresenterContract> modelProvider) {
    this.schedulerProvider = schedulerProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * Each call pulls from both providers and constructs a new PackageRepository, so separate calls
   * do not share a subject or a source.
   */
  @Override public PackageRepository get() {
    return newInstance(schedulerProvider.get(), modelProvider.get());
  }

  public static PackageRepositoryFactory create(Provider2<Scheduler> schedulerProvider, Provider2<OffersPresenterContract> modelProvider) {
    return new PackageRepositoryFactory(schedulerProvider, modelProvider);
  }

  /**
   * Static path that builds a repository straight from already resolved values, bypassing the
   * providers.
   */
  public static PackageRepository newInstance(Scheduler scheduler, OffersPresenterContract model) {
    return new PackageRepository(scheduler, model);
  }
}
