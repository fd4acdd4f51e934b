/*
 * Fills three fields of an InsuranceCreatePresenter, the session, the insurance storage and the
 * API, from providers supplied at construction. injectMembers takes a raw Object, casts it and
 * delegates to injectPresenter.
 */
package ru.mw.insurance.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.insurance.api.InsuranceApi;

public final class InsuranceCreatePresenter_MembersInjector implements MembersInjector {
    /**
     * Supplies the AuthSession that is stored into the presenter's mAccountStorage field.
     */
    private final Provider<AuthSession> accountStorageProvider;
    private final Provider<InsuranceStorage> insuranceStorageProvider;
    private final Provider<InsuranceApi> insuranceApiProvider;

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not an InsuranceCreatePresenter throws ClassCastException here.
        injectPresenter((InsuranceCreatePresenter) instance);
    }

    public InsuranceCreatePresenter_MembersInjector(Provider<AuthSession> accountStorageProvider, Provider<InsuranceStorage> insuranceStorageProvider, Provider<InsuranceApi> insuranceApiProvider) {
        assert accountStorageProvider != null;
        this.accountStorageProvider = accountStorageProvider;
        assert insuranceStorageProvider != null;
        this.insuranceStorageProvider = insuranceStorageProvider;
        assert insuranceApiProvider != null;
        this.insuranceApiProvider = insuranceApiProvider;
    }

    public static MembersInjector<InsuranceCreatePresenter> create(Provider<AuthSession> accountStorageProvider, Provider<InsuranceStorage> insuranceStorageProvider, Provider<InsuranceApi> insuranceApiProvider) {
        return new InsuranceCreatePresenter_MembersInjector(accountStorageProvider, insuranceStorageProvider, insuranceApiProvider);
    }

    /**
     * A null instance fails fast with NullPointerException before any provider is touched.
     * Otherwise each provider is called once per injection, in the order session, storage, API,
     * and the results are written straight into the fields.
     */
    public void injectPresenter(InsuranceCreatePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mAccountStorage = accountStorageProvider.get();
        instance.mInsuranceStorage = insuranceStorageProvider.get();
        instance.mApi = insuranceApiProvider.get();
    }
}
