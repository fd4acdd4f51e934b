/*
 * Supplies a CreditWishedConditionFlagKey by handing a FeatureManager to
 * SignNetworkModule.provideWishedConditionFeature. Its output type is the one
 * SignConditionViewModelFactory and SignFlowComponentFactory take as a dependency, so this flag
 * object feeds both the condition screen and the flow dependencies.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import flags2.CreditWishedConditionFlagKey;

/**
 * The scope string is metadata for Dagger; the class keeps no built instance, so each get() calls
 * the module method again.
 */
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class FeatureTogglesFactory implements Factory<CreditWishedConditionFlagKey> {
    private final SignNetworkModule module;

    private final Provider2<com.valrilix.featuretoggle.FeatureManager> featureToggleServiceProvider;

    public FeatureTogglesFactory(SignNetworkModule module,
            Provider2<com.valrilix.featuretoggle.FeatureManager> featureToggleServiceProvider) {
        this.module = module;
        this.featureToggleServiceProvider = featureToggleServiceProvider;
    }

    @Override 
    public CreditWishedConditionFlagKey get() {
        // The FeatureManager is resolved at call time, not when the factory is created.
        return proxyProvideFeatureToggles(module, featureToggleServiceProvider.get());
    }

    public static FeatureTogglesFactory create(SignNetworkModule module,
            Provider2<com.valrilix.featuretoggle.FeatureManager> featureToggleServiceProvider) {
        return new FeatureTogglesFactory(module, featureToggleServiceProvider);
    }

    public static CreditWishedConditionFlagKey proxyProvideFeatureToggles(SignNetworkModule instance,
            com.valrilix.featuretoggle.FeatureManager featureToggleService) {
        // A null return from the module method throws here instead of reaching the view model or
        // the flow dependencies.
        return Preconditions.checkNotNullFromProvides(instance.provideWishedConditionFeature(featureToggleService));
    }
}
