/*
 * Produces the SignContractModel from the sms package by calling
 * SignModule.provideSignContractModel with a SignContractLogic, analytics and logger taken from
 * its providers. Its inputs match the other screen factories, so a change to the SignContractLogic
 * binding affects this model too. The result is null-checked before it is returned.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.common.credit.sign.sms.SignContractModel;
import ru.mw.qlogger.Logger2;

/**
 * The scope string is metadata for Dagger. It matches the other SignModule factories and differs
 * from the AccountScope used by the SignNetworkModule factories.
 */
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignContractModelFactory implements Factory<SignContractModel> {
    private final SignModule module;

    /**
     * Yields the SignContractLogic built by SignInteractorFactory.
     */
    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    private final Provider2<Logger2> qloggerProvider;

    public SignContractModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    @Override 
    public SignContractModel get() {
        // Providers are resolved in parameter order on each call: logic, analytics, then logger.
        // An exception from one stops the later lookups.
        return proxyProvideSignContractModel(module, signInteractorProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }

    public static SignContractModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        return new SignContractModelFactory(module, signInteractorProvider, analyticsProvider, qloggerProvider);
    }

    public static SignContractModel proxyProvideSignContractModel(SignModule instance,
            SignContractLogic signInteractor, KNWalletAnalytics analytics, Logger2 qlogger) {
        // If provideSignContractModel returns null, checkNotNullFromProvides throws a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSignContractModel(signInteractor, analytics, qlogger));
    }
}
