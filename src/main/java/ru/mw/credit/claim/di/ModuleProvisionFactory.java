/*
 * Exposes a CreditClaimApi by calling ClaimModule.provideDefaultTools, with no other dependencies.
 * get() delegates to the static provideModuleObject, which null-checks the module's result.
 */
package ru.mw.credit.claim.di;

import credit.claim.CreditClaimApi;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ModuleProvisionFactory implements Factory<CreditClaimApi> {
    /**
     * The only dependency; every result comes from this module.
     */
    private final ClaimModule module;

    public ModuleProvisionFactory(ClaimModule module) {
        this.module = module;
    }

    public static ModuleProvisionFactory create(ClaimModule module) {
        return new ModuleProvisionFactory(module);
    }

    /**
     * Calls provideDefaultTools, whatever its name suggests, and throws a NullPointerException
     * through checkNotNullFromProvides if that returns null.
     */
    public static CreditClaimApi provideModuleObject(ClaimModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDefaultTools());
    }

    @Override // app.di2.Provider2
    public CreditClaimApi get() {
        // No provider is involved, so each call goes straight to the module again.
        return provideModuleObject(this.module);
    }
}
