/*
 * Turns a ClaimBusinessLogic into a ClaimFillAdditionalContactModel. It pulls the business logic
 * from a provider and passes it to ClaimModule.provideFillAdditionalContactModel. get() is the
 * instance entry point and forwards to the static provideFillAdditionalContactModel, which refuses
 * a null module result.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.fill_additional_contact.ClaimFillAdditionalContactModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class FillAdditionalContactModelFactory implements Factory<ClaimFillAdditionalContactModel> {
    private final ClaimModule module;
    /**
     * Provides the ClaimBusinessLogic argument. It is consulted once per get() and never at
     * construction.
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Assigns fields only, so creating the factory cannot fail on a missing dependency.
     */
    public FillAdditionalContactModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static FillAdditionalContactModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new FillAdditionalContactModelFactory(module, screenDataProvider);
    }

    /**
     * checkNotNullFromProvides converts a null from the module into a NullPointerException, so the
     * returned model is never null.
     */
    public static ClaimFillAdditionalContactModel provideFillAdditionalContactModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideFillAdditionalContactModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimFillAdditionalContactModel get() {
        // The provider runs first, then the module. This order is fixed by Java argument
        // evaluation, and nothing is kept between calls.
        return provideFillAdditionalContactModel(this.module, this.screenDataProvider.get());
    }
}
