/*
 * Creates a SignBanksViewModel by resolving the SignContractLogic, analytics and logger providers
 * and passing them to SignModule.provideSignBanksViewModel. The factory stores providers, not
 * values, so nothing is resolved until get(). Every get() resolves all three again and calls the
 * module again. Caching is left to a wrapper, such as the DoubleCheck that
 * DaggerSignContractComponent puts around this factory.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.sign.banks.SignBanksViewModel;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class SignBanksViewModelFactory implements Factory<SignBanksViewModel> {
    private final SignModule module;
    private final Provider2<SignContractLogic> logicProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<Logger2> qloggerProvider;

    public SignBanksViewModelFactory(SignModule module, Provider2<SignContractLogic> logicProvider,
                                     Provider2<KNWalletAnalytics> analyticsProvider,
                                     Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.logicProvider = logicProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    public static SignBanksViewModelFactory create(SignModule module, Provider2<SignContractLogic> logicProvider,
                                                   Provider2<KNWalletAnalytics> analyticsProvider,
                                                   Provider2<Logger2> qloggerProvider) {
        return new SignBanksViewModelFactory(module, logicProvider, analyticsProvider, qloggerProvider);
    }

    /**
     * Forwards the three values unchanged and in this order. Only the module's result is checked,
     * and a null result raises NullPointerException.
     */
    public static SignBanksViewModel provideBanksViewModel(SignModule instance, SignContractLogic signContractLogic,
                                                           KNWalletAnalytics analytics, Logger2 qlogger) {
        return Preconditions.checkNotNullFromProvides(instance.provideSignBanksViewModel(signContractLogic, analytics, qlogger));
    }

    @Override
    public SignBanksViewModel get() {
        // Providers are called left to right: logic, then analytics, then logger. In
        // DaggerSignContractComponent the logic provider is cached, so repeated calls here reuse
        // one SignContractLogic.
        return provideBanksViewModel(module, logicProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }
}
