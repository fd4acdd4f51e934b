/*
 * Produces a ClaimWeAreCheckingYourDataModel by reading a ClaimBusinessLogic from a provider and
 * forwarding it to ClaimModule.provideWeAreCheckingYourDataModel. get() is the instance path and
 * calls the static provideWeAreCheckingYourDataModel, where a null result from the module is
 * turned into an exception.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class WeAreCheckingYourDataModelFactory implements Factory<ClaimWeAreCheckingYourDataModel> {
    private final ClaimModule module;
    /**
     * Supplies the ClaimBusinessLogic consumed by the module method. It is only read within get().
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Assigns the module and provider without invoking them, so construction cannot trigger
     * dependency resolution.
     */
    public WeAreCheckingYourDataModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static WeAreCheckingYourDataModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new WeAreCheckingYourDataModelFactory(module, screenDataProvider);
    }

    /**
     * Throws a NullPointerException via checkNotNullFromProvides if the module returns null.
     * Otherwise it returns the module's object unchanged.
     */
    public static ClaimWeAreCheckingYourDataModel provideWeAreCheckingYourDataModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideWeAreCheckingYourDataModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimWeAreCheckingYourDataModel get() {
        // The provider is resolved before the module call, and both happen again on each get(),
        // because nothing is stored here.
        return provideWeAreCheckingYourDataModel(this.module, this.screenDataProvider.get());
    }
}
