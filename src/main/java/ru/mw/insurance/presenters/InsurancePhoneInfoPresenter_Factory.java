/*
 * Creates an InsurancePhoneInfoPresenter by passing the AuthenticatedApplication and
 * InsuranceStorage from their providers to its constructor, then letting the members injector set
 * the remaining fields. Each get or createPresenter call builds a new presenter, and create is a
 * static shortcut to the constructor.
 */
package ru.mw.insurance.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;


import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.InsuranceStorage;

public final class InsurancePhoneInfoPresenter_Factory implements Factory<InsurancePhoneInfoPresenter> {
    private final MembersInjector<InsurancePhoneInfoPresenter> membersInjector;
    private final Provider<AuthenticatedApplication> authenticatedApplicationProvider;
    /**
     * Unlike the create-screen factory, storage here is a constructor argument rather than an
     * injected field.
     */
    private final Provider<InsuranceStorage> insuranceStorageProvider;

    @Override
    public InsurancePhoneInfoPresenter get() {
        return createPresenter();
    }

    public InsurancePhoneInfoPresenter_Factory(MembersInjector<InsurancePhoneInfoPresenter> membersInjector, Provider<AuthenticatedApplication> authenticatedApplicationProvider, Provider<InsuranceStorage> insuranceStorageProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert authenticatedApplicationProvider != null;
        this.authenticatedApplicationProvider = authenticatedApplicationProvider;
        assert insuranceStorageProvider != null;
        this.insuranceStorageProvider = insuranceStorageProvider;
    }

    public InsurancePhoneInfoPresenter createPresenter() {
        // Both providers are called on every presenter created, the application one first.
        InsurancePhoneInfoPresenter presenter = new InsurancePhoneInfoPresenter(authenticatedApplicationProvider.get(), insuranceStorageProvider.get());
        // Injection runs only after the constructor returns, so fields set by the injector are
        // still unset while the constructor executes.
        membersInjector.injectMembers(presenter);
        return presenter;

    }

    public static Factory<InsurancePhoneInfoPresenter> create(MembersInjector<InsurancePhoneInfoPresenter> membersInjector, Provider<AuthenticatedApplication> authenticatedApplicationProvider, Provider<InsuranceStorage> insuranceStorageProvider) {
        return new InsurancePhoneInfoPresenter_Factory(membersInjector, authenticatedApplicationProvider, insuranceStorageProvider);
    }
}
