/*
 * Dagger members injector for InsuranceTestActivity. It keeps a Provider, and each injectMembers
 * call sets mInsuranceStorage to a value fetched from that provider.
 */
package ru.mw.insurance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsuranceTestActivity_MembersInjector
implements MembersInjector<InsuranceTestActivity> {
    private final Provider<InsuranceStorage> provider;

    public InsuranceTestActivity_MembersInjector(Provider<InsuranceStorage> provider) {
        // This assert only fires when JVM assertions are enabled.
        assert (provider != null);
        this.provider = provider;
    }

    public static MembersInjector<InsuranceTestActivity> create(Provider<InsuranceStorage> provider) {
        return new InsuranceTestActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(InsuranceTestActivity insuranceTestActivity) {
        if (insuranceTestActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // provider.get() runs on every injection, so whether instances are shared depends on the
        // provider's scope.
        insuranceTestActivity.mInsuranceStorage = this.provider.get();
    }
}
