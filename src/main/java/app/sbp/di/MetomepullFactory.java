/*
 * Builds SbpMe2MePullBanksDependencies for the ActivityScope by handing a BankRepository and
 * wallet analytics to ReplenishModule.provideMe2MePullPresenter. BankRepository is the type
 * WithdrawalDependenciesFactory produces, so that factory's output can feed this one. Each get()
 * resolves both providers again and builds afresh.
 */
package app.sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.me2me.withdrawal.BankRepository;
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class MetomepullFactory implements Factory<SbpMe2MePullBanksDependencies> {

    private final ReplenishModule module;

    /**
     * Despite its name, this yields a BankRepository, the same type WithdrawalFactory consumes.
     */
    private final Provider2<BankRepository> withdrawalProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;


    public MetomepullFactory(ReplenishModule module,
                             Provider2<BankRepository> withdrawalProvider,
                             Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.withdrawalProvider = withdrawalProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MetomepullFactory create(ReplenishModule module,
                                           Provider2<BankRepository> withdrawalProvider,
                                           Provider2<KNWalletAnalytics> analyticsProvider) {
        return new MetomepullFactory(module, withdrawalProvider, analyticsProvider);
    }

    /**
     * The helper is static and reads no provider state, so it can be called with already-resolved
     * values, which is how get() uses it. The module method it calls is provideMe2MePullPresenter,
     * whose name does not match this helper's.
     */
    public static SbpMe2MePullBanksDependencies provideMetomepullApi(ReplenishModule instance,
                                                                     BankRepository withdrawalProvider,
                                                                     KNWalletAnalytics knWalletAnalytics) {
        // A null from the module method throws NullPointerException here instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.provideMe2MePullPresenter(withdrawalProvider, knWalletAnalytics));
    }

    @Override
    public SbpMe2MePullBanksDependencies get() {
        return provideMetomepullApi(module, withdrawalProvider.get(), analyticsProvider.get());
    }
}
