/*
 * Wraps InsuranceModule's provideInsuranceApi as a Factory, so every get call asks the module
 * again and rejects a null result.
 */
package ru.mw.insurance.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.insurance.api.InsuranceApi;

public final class InsuranceModule_ProvideInsuranceApiFactory implements Factory<InsuranceApi> {
    private final InsuranceModule module;

    public InsuranceModule_ProvideInsuranceApiFactory(InsuranceModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public InsuranceApi get() {
        return createInsuranceApi();
    }

    public InsuranceApi createInsuranceApi() {
        // A null from the module throws NullPointerException with this message instead of reaching
        // the consumer.
        return Preconditions.checkNotNull(
                module.provideInsuranceApi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InsuranceApi> create(InsuranceModule module) {
        return new InsuranceModule_ProvideInsuranceApiFactory(module);
    }
}
