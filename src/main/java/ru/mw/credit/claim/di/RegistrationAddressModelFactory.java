/*
 * Creates a ClaimRegistrationAddressModel by obtaining a ClaimBusinessLogic from a provider and
 * passing it to ClaimModule.provideRegistrationAddressModel. The instance get() and the static
 * helper make up one path, with the null check of the module's result in the helper.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.claim.screen.registration_address.ClaimRegistrationAddressModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class RegistrationAddressModelFactory implements Factory<ClaimRegistrationAddressModel> {
    private final ClaimModule module;
    /**
     * Source of the ClaimBusinessLogic argument, which is pulled each time get() is called.
     */
    private final Provider2<ClaimBusinessLogic> screenDataProvider;

    /**
     * Only assigns fields, so a factory can exist before its provider is able to deliver a value.
     */
    public RegistrationAddressModelFactory(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        this.module = module;
        this.screenDataProvider = screenDataProvider;
    }

    public static RegistrationAddressModelFactory create(ClaimModule module, Provider2<ClaimBusinessLogic> screenDataProvider) {
        return new RegistrationAddressModelFactory(module, screenDataProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module method returns null,
     * so a null model is never returned.
     */
    public static ClaimRegistrationAddressModel provideRegistrationAddressModel(ClaimModule module, ClaimBusinessLogic businessLogic) {
        return Preconditions.checkNotNullFromProvides(module.provideRegistrationAddressModel(businessLogic));
    }

    @Override // app.di2.Provider2
    public ClaimRegistrationAddressModel get() {
        // The provider call completes before the module method is entered. The factory stores
        // nothing, so repeated calls repeat both.
        return provideRegistrationAddressModel(this.module, this.screenDataProvider.get());
    }
}
