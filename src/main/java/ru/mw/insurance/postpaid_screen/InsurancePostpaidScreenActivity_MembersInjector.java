/*
 * Sets an activity's mInsuranceStorage from a provider: injectMembers takes a raw Object, casts it
 * and forwards to injectActivity, which does the work.
 */
package ru.mw.insurance.postpaid_screen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.insurance.InsuranceStorage;

public final class InsurancePostpaidScreenActivity_MembersInjector implements MembersInjector {
    private final Provider<InsuranceStorage> insuranceStorageProvider;

    @Override
    public void injectMembers(Object instance) {
        // An object that is not an InsurancePostpaidScreenActivity fails here with
        // ClassCastException, since the raw MembersInjector type accepts any Object.
        injectActivity((InsurancePostpaidScreenActivity) instance);
    }

    public InsurancePostpaidScreenActivity_MembersInjector(Provider<InsuranceStorage> insuranceStorageProvider) {
        assert insuranceStorageProvider != null;
        this.insuranceStorageProvider = insuranceStorageProvider;
    }

    public static MembersInjector<InsurancePostpaidScreenActivity> create(Provider<InsuranceStorage> insuranceStorageProvider) {
        return new InsurancePostpaidScreenActivity_MembersInjector(insuranceStorageProvider);
    }

    public void injectActivity(InsurancePostpaidScreenActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is called on each injection, so whether activities share one storage
        // depends on how that provider is scoped.
        instance.mInsuranceStorage = insuranceStorageProvider.get();
    }
}
