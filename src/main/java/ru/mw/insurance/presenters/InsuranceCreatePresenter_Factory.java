/*
 * Builds an InsuranceCreatePresenter in two steps: it constructs the presenter with the
 * AuthenticatedApplication from its provider, then hands it to the members injector to fill its
 * fields. Each get or createPresenter call returns a new presenter, and create is a static
 * shortcut to the constructor.
 */
package ru.mw.insurance.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;


import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;

public final class InsuranceCreatePresenter_Factory implements Factory<InsuranceCreatePresenter> {
    private final MembersInjector<InsuranceCreatePresenter> membersInjector;
    private final Provider<AuthenticatedApplication> authenticatedApplicationProvider;

    @Override
    public InsuranceCreatePresenter get() {
        return createPresenter();
    }

    public InsuranceCreatePresenter_Factory(MembersInjector<InsuranceCreatePresenter> membersInjector, Provider<AuthenticatedApplication> authenticatedApplicationProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert authenticatedApplicationProvider != null;
        this.authenticatedApplicationProvider = authenticatedApplicationProvider;
    }

    public InsuranceCreatePresenter createPresenter() {
        InsuranceCreatePresenter presenter = new InsuranceCreatePresenter(authenticatedApplicationProvider.get());
        // Field injection comes after construction, so fields set here are not yet available
        // inside the constructor and overwrite anything the constructor put in them.
        membersInjector.injectMembers(presenter);
        return presenter;

    }

    public static Factory<InsuranceCreatePresenter> create(MembersInjector<InsuranceCreatePresenter> membersInjector, Provider<AuthenticatedApplication> authenticatedApplicationProvider) {
        return new InsuranceCreatePresenter_Factory(membersInjector, authenticatedApplicationProvider);
    }
}
