/*
 * Sets an InsurancePhoneInfoPresenter's mApi from an InsuranceApi provider. injectMembers casts
 * its raw Object argument and delegates to injectPresenter.
 */
package ru.mw.insurance.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.insurance.api.InsuranceApi;

public final class InsurancePhoneInfoPresenter_MembersInjector implements MembersInjector {
    private final Provider<InsuranceApi> insuranceApiProvider;

    @Override
    public void injectMembers(Object instance) {
        // An argument of any other type fails with ClassCastException.
        injectPresenter((InsurancePhoneInfoPresenter) instance);
    }

    public InsurancePhoneInfoPresenter_MembersInjector(Provider<InsuranceApi> insuranceApiProvider) {
        assert insuranceApiProvider != null;
        this.insuranceApiProvider = insuranceApiProvider;
    }

    public static MembersInjector<InsurancePhoneInfoPresenter> create(Provider<InsuranceApi> insuranceApiProvider) {
        return new InsurancePhoneInfoPresenter_MembersInjector(insuranceApiProvider);
    }

    /**
     * Throws NullPointerException for a null presenter before touching the provider. Otherwise it
     * asks the provider for an API on each call and stores it.
     */
    public void injectPresenter(InsurancePhoneInfoPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mApi = insuranceApiProvider.get();
    }
}
