/*
 * Produces a ClaimClientJobDataModel by taking a ClaimBusinessLogic from one provider and passing
 * it to ClaimModule.provideClientJobDataModel. The instance get() and the static helper share this
 * single path, and the helper turns a null module result into an exception.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ClientJobDataModelFactory implements Factory<ClaimClientJobDataModel> {
    private final ClaimModule module;
    /**
     * Supplies the ClaimBusinessLogic that the module method takes. It is read only inside get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Keeps the module and provider without calling either, so construction has no side effects on
     * the dependency graph.
     */
    public ClientJobDataModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static ClientJobDataModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new ClientJobDataModelFactory(module, screenDataProvider);
    }

    /**
     * Wraps the module call so that a null return fails fast with a NullPointerException rather
     * than reaching the screen code.
     */
    public static ClaimClientJobDataModel provideClientJobDataModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideClientJobDataModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimClientJobDataModel get() {
        // Holds no instance between calls. Each get() asks the provider for the business logic and
        // calls the module again.
        return provideClientJobDataModel(this.module, this.screenDataProvider.get());
    }
}
