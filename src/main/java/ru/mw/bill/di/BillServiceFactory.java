/*
 * Dagger factory building a BillsActor through BillModule.provideBillService from a BillApi, a
 * BillInfoApi and the AuthSession. get resolves the three providers and hands them to
 * proxyProvide, which throws if the module returns null.
 */
package ru.mw.bill.di;

import app.bills.BillApi;
import app.bills.BillInfoApi;
import app.di2.Provider2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.bill.service.BillsActor;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class BillServiceFactory implements Factory<BillsActor> {
    private final BillModule module;

    /**
     * Despite its name, this provider yields the BillApi, which goes in as the first argument;
     * billProvider yields the BillInfoApi.
     */
    private final Provider2<BillApi> configProvider;

    private final Provider2<BillInfoApi> billProvider;

    private final Provider2<AuthSession> objectProvider;

    public BillServiceFactory(
            BillModule module,
            Provider2<BillApi> configProvider,
            Provider2<BillInfoApi> billProvider,
            Provider2<AuthSession> objectProvider
    ) {
        this.module = module;
        this.configProvider = configProvider;
        this.billProvider = billProvider;
        this.objectProvider = objectProvider;
    }

    @Override
    public BillsActor get() {
        // The argument order must match provideBillService: BillApi first, then BillInfoApi, then
        // AuthSession; the two API providers have different types, so swapping them would not
        // compile.
        return proxyProvide(module, configProvider.get(), billProvider.get(), objectProvider.get());
    }

    public static BillServiceFactory create(
            BillModule module,
            Provider2<BillApi> configProvider,
            Provider2<BillInfoApi> billProvider,
            Provider2<AuthSession> objectProvider
    ) {
        return new BillServiceFactory(module, configProvider, billProvider, objectProvider);
    }

    public static BillsActor proxyProvide(
            BillModule instance,
            BillApi api,
            BillInfoApi api1,
            AuthSession object
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillService(api, api1, object));
    }
}
