/*
 * Builds the SignRetryViewModel through SignModule.provideRetryViewModel from a SignContractLogic,
 * analytics and a Logger2. The constructor stores the providers, get() resolves them and delegates
 * to the static proxy, and the proxy rejects a null result. It takes the same inputs as the phone,
 * issuing-type and SMS model factories.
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
import ru.mw.common.credit.sign.retry.SignRetryViewModel;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignRetryViewModelFactory implements Factory<SignRetryViewModel> {
    private final SignModule module;

    /**
     * Yields the SignContractLogic produced by SignInteractorFactory.
     */
    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * Supplies the Logger2 passed as the third module argument.
     */
    private final Provider2<Logger2> qloggerProvider;

    public SignRetryViewModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    @Override 
    public SignRetryViewModel get() {
        // All three providers are looked up on every call, in parameter order. This class keeps no
        // view model between calls.
        return proxyProvideSignRetryViewModel(module, signInteractorProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }

    public static SignRetryViewModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        // create only wraps the constructor; nothing is resolved until get().
        return new SignRetryViewModelFactory(module, signInteractorProvider, analyticsProvider, qloggerProvider);
    }

    public static SignRetryViewModel proxyProvideSignRetryViewModel(SignModule instance,
            SignContractLogic signInteractor, KNWalletAnalytics analytics, Logger2 qlogger) {
        // If provideRetryViewModel returns null, checkNotNullFromProvides throws a
        // NullPointerException rather than returning it.
        return Preconditions.checkNotNullFromProvides(instance.provideRetryViewModel(signInteractor, analytics, qlogger));
    }
}
