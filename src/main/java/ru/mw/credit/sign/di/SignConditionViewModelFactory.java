/*
 * Creates the SignConditionViewModel from SignContractLogic, KNWalletAnalytics, Logger2 and a
 * CreditWishedConditionFlagKey through SignModule.provideSignConditionViewModel. Among the sign
 * view models built by these factories, it is the only one that also takes the flag key. get()
 * resolves the four providers in parameter order and passes the values to the module in that same
 * order. The module's result is checked for null.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.sign.condition.SignConditionViewModel;
import ru.mw.common.credit.sign.logic.SignContractLogic;
import ru.mw.qlogger.Logger2;
import flags2.CreditWishedConditionFlagKey;

@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class SignConditionViewModelFactory implements Factory<SignConditionViewModel> {
    /**
     * The same module object is used by every get() call for the factory's lifetime.
     */
    private final SignModule module;

    private final Provider2<SignContractLogic> signInteractorProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    private final Provider2<Logger2> qloggerProvider;

    /**
     * This is the same type that FeatureTogglesFactory produces under AccountScope, while this
     * view model's binding is marked FeatureModuleScope.
     */
    private final Provider2<CreditWishedConditionFlagKey> featureTogglesProvider;

    public SignConditionViewModelFactory(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<CreditWishedConditionFlagKey> featureTogglesProvider) {
        this.module = module;
        this.signInteractorProvider = signInteractorProvider;
        this.analyticsProvider = analyticsProvider;
        this.qloggerProvider = qloggerProvider;
        this.featureTogglesProvider = featureTogglesProvider;
    }

    @Override 
    public SignConditionViewModel get() {
        // All four providers are looked up on each call. The constructor only stores them, so none
        // is resolved before the first get().
        return proxyProvideSignConditionViewModel(module, signInteractorProvider.get(), analyticsProvider.get(), qloggerProvider.get(), featureTogglesProvider.get());
    }

    public static SignConditionViewModelFactory create(SignModule module,
            Provider2<SignContractLogic> signInteractorProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<CreditWishedConditionFlagKey> featureTogglesProvider) {
        // create only wraps the constructor; it resolves nothing.
        return new SignConditionViewModelFactory(module, signInteractorProvider, analyticsProvider, qloggerProvider, featureTogglesProvider);
    }

    public static SignConditionViewModel proxyProvideSignConditionViewModel(SignModule instance,
            SignContractLogic signInteractor, KNWalletAnalytics analytics, Logger2 qlogger,
            CreditWishedConditionFlagKey featureToggles) {
        // The argument order must match the module method's parameters: logic, analytics, logger,
        // then flag key. A null result raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSignConditionViewModel(signInteractor, analytics, qlogger, featureToggles));
    }
}
