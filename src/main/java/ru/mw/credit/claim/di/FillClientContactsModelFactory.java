/*
 * Builds a ClaimFillClientContactsModel from a ClaimBusinessLogic. The business logic comes from a
 * provider and goes into ClaimModule.provideFillClientContactsModel. get() forwards to the static
 * provideFillClientContactsModel, which guards against the module returning null.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.fill_client_contacts.ClaimFillClientContactsModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class FillClientContactsModelFactory implements Factory<ClaimFillClientContactsModel> {
    private final ClaimModule module;
    /**
     * Supplies the ClaimBusinessLogic dependency. It is resolved on each get() call.
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Stores the module and provider without calling them, so dependency resolution is deferred to
     * get().
     */
    public FillClientContactsModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static FillClientContactsModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new FillClientContactsModelFactory(module, screenDataProvider);
    }

    /**
     * A null result from the module makes checkNotNullFromProvides throw a NullPointerException
     * instead of handing null to the caller.
     */
    public static ClaimFillClientContactsModel provideFillClientContactsModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideFillClientContactsModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimFillClientContactsModel get() {
        // The provider is queried before the module method runs. Nothing is cached, so every get()
        // repeats both steps.
        return provideFillClientContactsModel(this.module, this.screenDataProvider.get());
    }
}
