/*
 * Builds the SignContractIssuingTypeViewModel through SignModule.provideSignIssuingTypeViewModel,
 * from SignContractLogic, KNWalletAnalytics and Logger2. The phone, retry and SMS model factories
 * have the same three dependencies and the same shape. The constructor stores the providers, get()
 * resolves them in order, and the static proxy makes the module call and rejects null.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewModel;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignContractIssuingTypeViewModelFactory implements Factory<SignContractIssuingTypeViewModel> {
    /**
     * The module is held for the factory's lifetime, and every get() calls the same module object.
     */
    private final SignModule module;

    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * Supplies the Logger2 passed as the module method's third argument.
     */
    private final Provider2<Logger2> qloggerProvider;

    public SignContractIssuingTypeViewModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
    }

    @Override 
    public SignContractIssuingTypeViewModel get() {
        // Every call goes through the module again. Any reuse of the built view model depends on
        // how the component wraps this factory, since the class keeps no instance.
        return proxyProvideSignContractIssuingTypeViewModel(module, signInteractorProvider.get(), analyticsProvider.get(), qloggerProvider.get());
    }

    public static SignContractIssuingTypeViewModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider) {
        // create only stores the providers; no dependency is resolved until get().
        return new SignContractIssuingTypeViewModelFactory(module, signInteractorProvider, analyticsProvider, qloggerProvider);
    }

    public static SignContractIssuingTypeViewModel proxyProvideSignContractIssuingTypeViewModel(
            SignModule instance, SignContractLogic signInteractor,
            KNWalletAnalytics analytics, Logger2 qlogger) {
        // A null view model from the module raises a NullPointerException instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(instance.provideSignIssuingTypeViewModel(signInteractor, analytics, qlogger));
    }
}
