/*
 * Supplies a CreditInfoApi by handing the ExpiredTokenNotifier from its provider to
 * LoanInfoNetworkModule.provideCreditInfoApi. get() resolves the notifier again on every call and
 * keeps nothing between calls. The static provideCreditInfoApi lets a caller that already holds
 * both objects skip the factory instance.
 */
package ru.mw.credit.loanInfo.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.retry.ExpiredTokenNotifier;
import ru.mw.common.credit.info.api.CreditInfoApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditInfoApiFactory implements Factory<CreditInfoApi> {
    private final LoanInfoNetworkModule module;
    private final Provider2<ExpiredTokenNotifier> clientProvider;

    public CreditInfoApiFactory(LoanInfoNetworkModule module, Provider2<ExpiredTokenNotifier> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static CreditInfoApiFactory create(LoanInfoNetworkModule module, Provider2<ExpiredTokenNotifier> clientProvider) {
        return new CreditInfoApiFactory(module, clientProvider);
    }

    /**
     * A null result from the module is rejected with a NullPointerException instead of being
     * injected, and a non-null result is returned as the same reference.
     */
    public static CreditInfoApi provideCreditInfoApi(LoanInfoNetworkModule instance, ExpiredTokenNotifier client) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreditInfoApi(client));
    }

    @Override
    public CreditInfoApi get() {
        return provideCreditInfoApi(module, clientProvider.get());
    }
}
