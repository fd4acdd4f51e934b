/*
 * Supplies a ClaimFillAdditionalPassportDataModel by fetching a ClaimBusinessLogic from its
 * provider and forwarding it to ClaimModule.provideFillAdditionalPassportDataModel. The instance
 * get() and the static helper form one chain, in which the helper null-checks what the module
 * returns.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.fill_additional_passport_data.ClaimFillAdditionalPassportDataModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class FillAdditionalPassportDataModelFactory implements Factory<ClaimFillAdditionalPassportDataModel> {
    private final ClaimModule module;
    /**
     * Gives the ClaimBusinessLogic needed by the module method. It is read lazily, inside get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Keeps references only; the provider is not called here.
     */
    public FillAdditionalPassportDataModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    /**
     * Static constructor counterpart with the same argument order as the constructor: module
     * first, then the provider.
     */
    public static FillAdditionalPassportDataModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new FillAdditionalPassportDataModelFactory(module, screenDataProvider);
    }

    public static ClaimFillAdditionalPassportDataModel provideFillAdditionalPassportDataModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        // Fails with a NullPointerException from checkNotNullFromProvides when the module yields
        // null. Otherwise the module's object is returned as is.
        return Preconditions.checkNotNullFromProvides(module.provideFillAdditionalPassportDataModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimFillAdditionalPassportDataModel get() {
        // Because this factory stores no result, repeated get() calls each go to the provider and
        // the module again.
        return provideFillAdditionalPassportDataModel(this.module, this.screenDataProvider.get());
    }
}
