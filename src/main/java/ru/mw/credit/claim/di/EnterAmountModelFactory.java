/*
 * Supplies ClaimEnterAmountModel instances by asking a provider for a ClaimBusinessLogic and
 * giving it to ClaimModule.provideEnterAmountModel. get() delegates to the static
 * provideEnterAmountModel, and that static method is where a null result from the module is
 * rejected.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.enter_amount.ClaimEnterAmountModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class EnterAmountModelFactory implements Factory<ClaimEnterAmountModel> {
    private final ClaimModule module;
    /**
     * Source of the ClaimBusinessLogic handed to the module on every get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Stores dependencies only; nothing is resolved at construction.
     */
    public EnterAmountModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static EnterAmountModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new EnterAmountModelFactory(module, screenDataProvider);
    }

    /**
     * Usable without a factory instance when the business logic is already at hand. A null from
     * the module raises a NullPointerException here.
     */
    public static ClaimEnterAmountModel provideEnterAmountModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideEnterAmountModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimEnterAmountModel get() {
        // Each call resolves the provider anew and calls the module again, with no caching in this
        // class.
        return provideEnterAmountModel(this.module, this.screenDataProvider.get());
    }
}
