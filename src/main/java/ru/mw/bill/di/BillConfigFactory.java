/*
 * Dagger factory producing a BillInfoApi from BillModule.provideLegacyBillApi, fed by the
 * AuthSession and the AuthenticatedApplication. get pulls both values from their providers and
 * passes them to the static proxyProvide, which rejects a null module result through
 * checkNotNullFromProvides.
 */
package ru.mw.bill.di;

import app.bills.BillInfoApi;
import app.di2.Provider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class BillConfigFactory implements Factory<BillInfoApi> {
    private final BillModule module;

    private final Provider2<AuthSession> objectProvider;

    private final Provider2<AuthenticatedApplication> applicationProvider;

    public BillConfigFactory(
            BillModule module,
            Provider2<AuthSession> objectProvider,
            Provider2<AuthenticatedApplication> applicationProvider
    ) {
        this.module = module;
        this.objectProvider = objectProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BillInfoApi get() {
        // Nothing is cached here: each get asks both providers afresh, so any reuse of the session
        // or application depends on how those providers are scoped.
        return proxyProvide(module, objectProvider.get(), applicationProvider.get());
    }

    public static BillConfigFactory create(
            BillModule module,
            Provider2<AuthSession> objectProvider,
            Provider2<AuthenticatedApplication> applicationProvider
    ) {
        return new BillConfigFactory(module, objectProvider, applicationProvider);
    }

    public static BillInfoApi proxyProvide(
            BillModule instance,
            AuthSession object,
            AuthenticatedApplication application
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideLegacyBillApi(object, application));
    }
}
