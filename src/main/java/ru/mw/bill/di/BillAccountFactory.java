/*
 * Dagger factory that supplies a BillApi by delegating to BillModule.provideBillApi. get and the
 * static proxyProvide share that path, and checkNotNullFromProvides throws if the module returns
 * null.
 */
package ru.mw.bill.di;

import app.bills.BillApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class BillAccountFactory implements Factory<BillApi> {
    private final BillModule module;

    public BillAccountFactory(BillModule module) {
        this.module = module;
    }

    @Override
    public BillApi get() {
        return proxyProvide(module);
    }

    public static BillAccountFactory create(BillModule module) {
        return new BillAccountFactory(module);
    }

    public static BillApi proxyProvide(BillModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideBillApi());
    }
}
