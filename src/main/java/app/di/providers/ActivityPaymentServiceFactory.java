/*
 * Supplies a ServicesApi for the activity scope from RepositoryModule.provideRepository, with a
 * FavouritesApi as its single input. The factory stores only the module and the FavouritesApi
 * provider. Each get() resolves the FavouritesApi and runs the module call through the static
 * provide method.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import billapi.FavouritesApi;
import billapi.ServicesApi;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityPaymentServiceFactory implements Factory<ServicesApi> {
  private final RepositoryModule module;
  private final Provider2<FavouritesApi> paymentSourceProvider;

  public ActivityPaymentServiceFactory(RepositoryModule module,
                                       Provider2<FavouritesApi> paymentSourceProvider) {
    this.module = module;
    this.paymentSourceProvider = paymentSourceProvider;
  }

  @Override public ServicesApi get() {
    return provideActivityPaymentService(module, paymentSourceProvider.get());
  }

  public static ActivityPaymentServiceFactory create(RepositoryModule module,
      Provider2<FavouritesApi> paymentSourceProvider) {
    return new ActivityPaymentServiceFactory(module, paymentSourceProvider);
  }

  public static ServicesApi provideActivityPaymentService(RepositoryModule module, FavouritesApi paymentSource) {
    // A null from the module is rejected here with a NullPointerException, so consumers of
    // ServicesApi never receive null from this binding.
    return Preconditions.checkNotNullFromProvides(module.provideRepository(paymentSource));
  }
}
