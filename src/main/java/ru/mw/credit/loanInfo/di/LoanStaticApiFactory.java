/*
 * Supplies the LoanStaticApi from LoanInfoNetworkModule.provideLoanStaticApi, with no input
 * besides the module. LoanInfoComponentFactory takes a provider of this type as its first
 * dependency.
 */
package ru.mw.credit.loanInfo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.credit.info.api.LoanStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LoanStaticApiFactory implements Factory<LoanStaticApi> {
    private final LoanInfoNetworkModule module;

    public LoanStaticApiFactory(LoanInfoNetworkModule module) {
        this.module = module;
    }

    public static LoanStaticApiFactory create(LoanInfoNetworkModule module) {
        return new LoanStaticApiFactory(module);
    }

    /**
     * Calls the module on every use and throws NullPointerException if it returns null.
     */
    public static LoanStaticApi provideLoanStaticApi(LoanInfoNetworkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoanStaticApi());
    }

    @Override
    public LoanStaticApi get() {
        return provideLoanStaticApi(module);
    }
}
