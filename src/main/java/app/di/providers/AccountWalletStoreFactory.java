/*
 * Supplies a BannersApi for the account scope from StoriesModule.provideEvamApi(), a module method
 * without inputs. Both AccountSessionServiceFactory and StoriesModelFactory take a BannersApi
 * provider, so this binding can feed either one.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import banners.BannersApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountWalletStoreFactory implements Factory<BannersApi> {
    private final StoriesModule module;

    public AccountWalletStoreFactory(
            StoriesModule module) {
        this.module = module;
    }

    @Override
    public BannersApi get() {
        // No result is kept; each call asks the module again.
        return provideAccountWalletStore(module);
    }

    public static AccountWalletStoreFactory create(StoriesModule module) {
        return new AccountWalletStoreFactory(module);
    }

    public static BannersApi provideAccountWalletStore(StoriesModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideEvamApi());
    }
}
