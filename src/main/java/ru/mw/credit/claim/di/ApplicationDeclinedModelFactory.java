/*
 * Supplies ClaimApplicationDeclinedModel by passing the ClaimBusinessLogic from
 * claimCommonProvider to ClaimModule.provideApplicationDeclinedModel. The scope annotation is
 * metadata only: this factory caches nothing, and every get() asks the provider and the module
 * again. DaggerClaimComponent wraps it in DoubleCheck so that one component keeps a single
 * instance.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedModel;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ApplicationDeclinedModelFactory implements Factory<ClaimApplicationDeclinedModel> {
    private final ClaimModule claimModule;
    private final Provider2<ClaimBusinessLogic> claimCommonProvider;

    public ApplicationDeclinedModelFactory(ClaimModule claimModule, Provider2<ClaimBusinessLogic> claimCommonProvider) {
        this.claimModule = claimModule;
        this.claimCommonProvider = claimCommonProvider;
    }

    public static ApplicationDeclinedModelFactory create(ClaimModule claimModule, Provider2<ClaimBusinessLogic> claimCommonProvider) {
        return new ApplicationDeclinedModelFactory(claimModule, claimCommonProvider);
    }

    /**
     * Lets callers build the model without a factory instance; a null return from the module
     * throws NullPointerException here.
     */
    public static ClaimApplicationDeclinedModel provideApplicationDeclinedModel(ClaimModule instance, ClaimBusinessLogic claimCommon) {
        return Preconditions.checkNotNullFromProvides(instance.provideApplicationDeclinedModel(claimCommon));
    }

    @Override
    public ClaimApplicationDeclinedModel get() {
        // The logic is fetched right before the module call, so a failing provider stops creation
        // before the module runs.
        return provideApplicationDeclinedModel(this.claimModule, this.claimCommonProvider.get());
    }
}
