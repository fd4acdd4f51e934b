/*
 * Supplies an IxvaRenApi2 for injection by handing an ExpiredTokenNotifier to the IxvaRenModule.
 * get() pulls the notifier from its provider and delegates to the static provideAddressApi, so
 * both paths share one body and one null check.
 */
package app.address.factory;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.search.address.api.IxvaRenApi2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class AddressApiFactory implements Factory<IxvaRenApi2> {
    private final IxvaRenModule module;
    private final Provider2<ExpiredTokenNotifier> provider;

    public AddressApiFactory(IxvaRenModule ixvaRenModule, Provider2<ExpiredTokenNotifier> provider2) {
        this.module = ixvaRenModule;
        this.provider = provider2;
    }

    public static AddressApiFactory create(IxvaRenModule ixvaRenModule, Provider2<ExpiredTokenNotifier> provider2) {
        return new AddressApiFactory(ixvaRenModule, provider2);
    }

    public static IxvaRenApi2 provideAddressApi(IxvaRenModule ixvaRenModule, ExpiredTokenNotifier expiredTokenNotifier) {
        // A null from the module is turned into a NullPointerException here instead of reaching
        // the injection site.
        return Preconditions.checkNotNullFromProvides(ixvaRenModule.provideIxvaRenApi(expiredTokenNotifier));
    }

    @Override
    public IxvaRenApi2 get() {
        // Each call asks the provider for a notifier and calls the module again; this class keeps
        // no result between calls.
        return provideAddressApi(this.module, this.provider.get());
    }
}
