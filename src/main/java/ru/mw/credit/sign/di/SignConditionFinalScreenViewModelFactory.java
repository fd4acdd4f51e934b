/*
 * Creates the SignConditionFinalScreenViewModel through
 * SignModule.provideSignFinalScreenViewModel, giving it a SignContractLogic and a
 * KNWalletAnalytics. Generated component code can either keep this factory and call get(), or call
 * the static proxy with values it has already resolved. get() resolves both providers and then
 * delegates to the proxy. Unlike the other SignModule view model factories, this one takes no
 * Logger2.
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
import ru.mw.common.credit.sign.success.SignConditionFinalScreenViewModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignConditionFinalScreenViewModelFactory implements Factory<SignConditionFinalScreenViewModel> {
    private final SignModule module;

    /**
     * Yields the SignContractLogic that SignInteractorFactory builds from
     * SignModule.provideSignLogic.
     */
    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public SignConditionFinalScreenViewModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override 
    public SignConditionFinalScreenViewModel get() {
        // Providers are resolved left to right, the logic before the analytics. If either one
        // throws, the module method is never reached.
        return proxyProvideSignConditionFinalScreenViewModel(module, signInteractorProvider.get(), analyticsProvider.get());
    }

    public static SignConditionFinalScreenViewModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider) {
        return new SignConditionFinalScreenViewModelFactory(module, signInteractorProvider, analyticsProvider);
    }

    public static SignConditionFinalScreenViewModel proxyProvideSignConditionFinalScreenViewModel(
            SignModule instance, SignContractLogic signInteractor,
            KNWalletAnalytics analytics) {
        // Throws a NullPointerException when the module returns null, so consumers always get a
        // non-null view model.
        return Preconditions.checkNotNullFromProvides(instance.provideSignFinalScreenViewModel(signInteractor, analytics));
    }
}
