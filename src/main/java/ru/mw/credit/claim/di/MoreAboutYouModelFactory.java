/*
 * Produces a ClaimMoreAboutYouModel by fetching a ClaimBusinessLogic from its provider and handing
 * it to ClaimModule.provideMoreAboutYouModel. get() routes through the static
 * provideMoreAboutYouModel, which checks that the module did not return null.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.more_about_you.ClaimMoreAboutYouModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class MoreAboutYouModelFactory implements Factory<ClaimMoreAboutYouModel> {
    private final ClaimModule module;
    /**
     * Supplies the ClaimBusinessLogic that the module method takes. It is resolved inside get()
     * only.
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Construction stores references and triggers no provider call.
     */
    public MoreAboutYouModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static MoreAboutYouModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new MoreAboutYouModelFactory(module, screenDataProvider);
    }

    /**
     * If the module returns null, a NullPointerException is thrown here, so callers can rely on a
     * non-null model.
     */
    public static ClaimMoreAboutYouModel provideMoreAboutYouModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideMoreAboutYouModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimMoreAboutYouModel get() {
        // Resolves the provider and calls the module on every invocation; no instance is kept
        // between calls.
        return provideMoreAboutYouModel(this.module, this.screenDataProvider.get());
    }
}
