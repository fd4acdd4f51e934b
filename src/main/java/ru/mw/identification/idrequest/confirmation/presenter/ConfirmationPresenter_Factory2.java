/*
 * Builds ConfirmationPresenter2 instances for Dagger. get() calls the three-argument constructor
 * with values from the first three providers, then fills the inherited logger, account storage
 * wrapper and authenticated application wrapper from the last three. Every get() call asks each
 * provider again and returns a new presenter. The static create and newInstance methods offer the
 * same wiring without an existing factory.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.identification2.IdentificationPresenter;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ConfirmationPresenter_Factory2 implements Factory<ConfirmationPresenter2> {
    private final Provider2<CountdownTimer> interactorProvider;

    private final Provider2<IdentificationPresenter> serviceProvider;

    private final Provider2<IdRequestResultModule> resultSubjectProvider;

    /**
     * Field names do not match their types here: analyticsProvider supplies the Logger2,
     * navigatorProvider the AccountProvider and schedulerProvider the ContextProvider.
     */
    private final Provider2<Logger2> analyticsProvider;

    private final Provider2<AccountProvider> navigatorProvider;

    private final Provider2<ContextProvider> schedulerProvider;

    public ConfirmationPresenter_Factory2(Provider2<CountdownTimer> interactorProvider,
                                          Provider2<IdentificationPresenter> serviceProvider,
                                          Provider2<IdRequestResultModule> resultSubjectProvider, Provider2<Logger2> analyticsProvider,
                                          Provider2<AccountProvider> navigatorProvider,
                                          Provider2<ContextProvider> schedulerProvider) {
        this.interactorProvider = interactorProvider;
        this.serviceProvider = serviceProvider;
        this.resultSubjectProvider = resultSubjectProvider;
        this.analyticsProvider = analyticsProvider;
        this.navigatorProvider = navigatorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ConfirmationPresenter2 get() {
        // Construction comes first, so the constructor, which already subscribes to the timer
        // events, runs before any of the three inherited members is injected.
        ConfirmationPresenter2 instance = newInstance(interactorProvider.get(), serviceProvider.get(), resultSubjectProvider.get());
        // The logger is set through BasePresenterMembersInjector, then the two remaining members
        // through AuthorizedPresenterMembersInjector, each from a fresh provider get().
        jalremex.BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        jalremex.AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance,
                navigatorProvider.get());
        jalremex.AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance,
                schedulerProvider.get());
        return instance;
    }

    public static ConfirmationPresenter_Factory2 create(Provider2<CountdownTimer> interactorProvider,
                                                        Provider2<IdentificationPresenter> serviceProvider,
                                                        Provider2<IdRequestResultModule> resultSubjectProvider, Provider2<Logger2> analyticsProvider,
                                                        Provider2<AccountProvider> navigatorProvider,
                                                        Provider2<ContextProvider> schedulerProvider) {
        return new ConfirmationPresenter_Factory2(interactorProvider, serviceProvider, resultSubjectProvider, analyticsProvider,
                navigatorProvider, schedulerProvider);
    }

    /**
     * Calls the constructor directly with no member injection, so a caller using it must inject
     * the inherited members itself, for instance with ConfirmationPresenter_MembersInjector2.
     */
    public static ConfirmationPresenter2 newInstance(CountdownTimer interactor,
                                                     IdentificationPresenter service,
                                                     IdRequestResultModule resultSubject) {
        return new ConfirmationPresenter2(interactor, service, resultSubject);
    }
}
