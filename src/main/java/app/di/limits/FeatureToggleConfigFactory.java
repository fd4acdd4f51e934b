/*
 * Supplies a LimitTypesProvider to Dagger by passing the current FeatureManager from
 * featureToggleProvider to accountModule.limitsConfig. get() fetches the FeatureManager and
 * delegates to the static provideLimitsConfig, which a caller that already holds a FeatureManager
 * can also call directly.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.valrilix.featuretoggle.FeatureManager;
import app.di2.Provider2;
import veltefen.provider.LimitTypesProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FeatureToggleConfigFactory implements Factory<LimitTypesProvider> {
    private final AccountModule accountModule;
    private final Provider2<FeatureManager> featureToggleProvider;

    public FeatureToggleConfigFactory(AccountModule accountModule, Provider2<FeatureManager> featureToggleProvider) {
        this.accountModule = accountModule;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static FeatureToggleConfigFactory create(AccountModule accountModule, Provider2<FeatureManager> featureToggleProvider) {
        return new FeatureToggleConfigFactory(accountModule, featureToggleProvider);
    }

    /**
     * Throws NullPointerException if limitsConfig returns null, so callers never receive a null
     * LimitTypesProvider.
     */
    public static LimitTypesProvider provideLimitsConfig(AccountModule accountModule, FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(accountModule.limitsConfig(featureManager));
    }

    @Override
    public LimitTypesProvider get() {
        // The provider is read on every call and nothing is cached here, so each get() invokes
        // limitsConfig again.
        return provideLimitsConfig(accountModule, featureToggleProvider.get());
    }
}
