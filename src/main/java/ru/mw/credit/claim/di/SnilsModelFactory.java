/*
 * Supplies a ClaimSnilsModel by taking a ClaimBusinessLogic from a provider and passing it to
 * ClaimModule.provideSnilsModel. get() delegates to the static provideSnilsModel, which throws if
 * the module returns null.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.snils.ClaimSnilsModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class SnilsModelFactory implements Factory<ClaimSnilsModel> {
    private final ClaimModule module;
    /**
     * Provides the ClaimBusinessLogic argument, resolved once per get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Stores references only; no dependency is resolved yet.
     */
    public SnilsModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static SnilsModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new SnilsModelFactory(module, screenDataProvider);
    }

    /**
     * Callable without a factory instance. checkNotNullFromProvides turns a null module result
     * into a NullPointerException.
     */
    public static ClaimSnilsModel provideSnilsModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideSnilsModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimSnilsModel get() {
        // Every call queries the provider and then the module again; this class keeps no result.
        return provideSnilsModel(this.module, this.screenDataProvider.get());
    }
}
