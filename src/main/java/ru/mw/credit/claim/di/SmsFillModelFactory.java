/*
 * Builds a ClaimSmsFillModel from two dependencies, a ClaimBusinessLogic and a ClaimTitled, each
 * taken from its own provider and passed to ClaimModule.provideSmsFillModel. get() resolves both
 * providers and then delegates to the static provideSmsFillModel, which rejects a null module
 * result.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.claim.screen.sms_fill.ClaimSmsFillModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class SmsFillModelFactory implements Factory<ClaimSmsFillModel> {
    private final ClaimModule module;
    /**
     * Supplies the ClaimTitled argument. get() resolves it second, after screenDataProvider.
     */
    private final Provider2<ClaimTitled> claimDataProvider;
    private final Provider2<ClaimBusinessLogic> screenDataProvider;
    
    /**
     * Takes the business-logic provider before the ClaimTitled one, unlike the field declaration
     * order. Callers must pass them in this parameter order, because both are Provider2 and a swap
     * would be caught only by their type arguments.
     */
    public SmsFillModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider, Provider2<ClaimTitled> claimDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
        this.claimDataProvider = claimDataProvider;
    }

    public static SmsFillModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider, Provider2<ClaimTitled> claimDataProvider) {
        return new SmsFillModelFactory(module, screenDataProvider, claimDataProvider);
    }

    /**
     * Argument order here matches the module call: business logic, then ClaimTitled. A null from
     * the module becomes a NullPointerException.
     */
    public static ClaimSmsFillModel provideSmsFillModel(ClaimModule module, ClaimBusinessLogic businessLogic, ClaimTitled claimTitled) {
        return Preconditions.checkNotNullFromProvides(module.provideSmsFillModel(businessLogic, claimTitled));
    }

    @Override // app.di2.Provider2
    public ClaimSmsFillModel get() {
        // Left-to-right evaluation means screenDataProvider.get() runs before
        // claimDataProvider.get(). Both run again on every call, since nothing is cached.
        return provideSmsFillModel(this.module, this.screenDataProvider.get(), this.claimDataProvider.get());
    }
}
