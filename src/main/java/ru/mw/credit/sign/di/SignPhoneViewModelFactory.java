/*
 * Builds the SignPhoneViewModel through SignModule.providePhoneViewModel from a SignContractLogic,
 * analytics and a Logger2. The constructor only stores the providers. get() resolves them when
 * called and delegates to the static proxy. The proxy makes the module call and turns a null
 * result into an exception.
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
import ru.mw.common.credit.sign.phone.SignPhoneViewModel;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignPhoneViewModelFactory implements Factory<SignPhoneViewModel> {
    private final SignModule module;

    /**
     * Yields the SignContractLogic produced by SignInteractorFactory, which is the same type every
     * screen factory here receives.
     */
    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    private final Provider2<Logger2> qloggerProvider;

    public SignPhoneViewModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    @Override 
    public SignPhoneViewModel get() {
        // Lookups run in parameter order each time get() is called: logic, analytics, logger.
        // Nothing is cached between calls.
        return proxyProvideSignPhoneViewModel(module, signInteractorProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }

    public static SignPhoneViewModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        // create is a plain constructor wrapper and resolves no dependency.
        return new SignPhoneViewModelFactory(module, signInteractorProvider, analyticsProvider, qloggerProvider);
    }

    public static SignPhoneViewModel proxyProvideSignPhoneViewModel(SignModule instance,
            SignContractLogic signInteractor, KNWalletAnalytics analytics, Logger2 qlogger) {
        // The result is passed through checkNotNullFromProvides, so a null from
        // providePhoneViewModel throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.providePhoneViewModel(signInteractor, analytics, qlogger));
    }
}
