/*
 * Supplies a TopProvidersApi for the activity scope from ProvidersModule.provideProvidersApi(),
 * which takes no inputs. TopProvidersModelFactory takes this type through its walletStoreProvider.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import banners.TopProvidersApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityWalletStoreFactory implements Factory<TopProvidersApi> {
  private final ProvidersModule module;

  public ActivityWalletStoreFactory(ProvidersModule module) {
    this.module = module;
  }

  @Override public TopProvidersApi get() {
    // Each call re-runs the module method; this class holds no cached instance.
    return provideActivityWalletStore(module);
  }

  public static ActivityWalletStoreFactory create(ProvidersModule module) {
    return new ActivityWalletStoreFactory(module);
  }

  public static TopProvidersApi provideActivityWalletStore(ProvidersModule module) {
    // Any null from the module stops here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideProvidersApi());
  }
}
