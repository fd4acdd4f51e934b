/*
 * Dagger factory for the account-scoped ClaimStaticApi binding: get() resolves a FeatureManager
 * from featureToggleProvider and hands it to CreditModule.provideClaimStaticApi through the static
 * proxy. The factory caches nothing, so each get() builds the value again from the module.
 */
package app.credit.di2;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import ru.mw.common.credit.claim.api.ClaimStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ClaimStaticApi_Factory implements Factory<ClaimStaticApi> {
    private final CreditModule module;
    private final Provider2<FeatureManager> featureToggleProvider;

    public ClaimStaticApi_Factory(CreditModule module, Provider2<FeatureManager> featureToggleProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static ClaimStaticApi_Factory create(CreditModule module, Provider2<FeatureManager> featureToggleProvider) {
        return new ClaimStaticApi_Factory(module, featureToggleProvider);
    }

    /**
     * Public and static, so code that already holds a module and a FeatureManager can build the
     * value without a provider; a null result from the module throws NullPointerException.
     */
    public static ClaimStaticApi proxyProvideClaimStaticApi(CreditModule instance, FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideClaimStaticApi(featureManager));
    }

    @Override
    public ClaimStaticApi get() {
        return proxyProvideClaimStaticApi(this.module, this.featureToggleProvider.get());
    }
}
