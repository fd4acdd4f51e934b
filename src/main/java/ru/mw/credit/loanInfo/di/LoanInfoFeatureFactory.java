/*
 * Produces the FlagProvider for loan info by giving the FeatureManager from its provider to
 * LoanInfoNetworkModule.provideLoanInfoFeature. Each get() resolves the FeatureManager again and
 * asks the module for a new result. The scope annotation is only metadata, and this class holds no
 * cached value.
 */
package ru.mw.credit.loanInfo.di;

import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.credit.info.loanInfo.FlagProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LoanInfoFeatureFactory implements Factory<FlagProvider> {
    private final LoanInfoNetworkModule module;
    private final Provider2<FeatureManager> featureToggleProvider;

    public LoanInfoFeatureFactory(LoanInfoNetworkModule module,  Provider2<FeatureManager> featureToggleProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static LoanInfoFeatureFactory create(LoanInfoNetworkModule module,
                                                Provider2<FeatureManager> featureToggleProvider) {
        return new LoanInfoFeatureFactory(module, featureToggleProvider);
    }

    /**
     * Rejects a null FlagProvider with NullPointerException; the FeatureManager argument is passed
     * through unchecked.
     */
    public static FlagProvider provideLoanInfoFeature(LoanInfoNetworkModule instance, FeatureManager featureToggle) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoanInfoFeature(featureToggle));
    }

    @Override
    public FlagProvider get() {
        return provideLoanInfoFeature(module, featureToggleProvider.get());
    }
}
