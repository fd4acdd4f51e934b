/*
 * Builds ConfirmationPresenter instances for the dependency graph. get asks each of the six
 * providers for one value. It passes the timer, interactor and result module to the constructor
 * through newInstance, then fills three inherited fields through the base presenter injectors.
 * Because injection follows construction, those fields are not yet set while the constructor runs.
 * The scope metadata records the activity scope name for the graph.
 */
package ru.mw.identification.idrequest.confirmation.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.identification2.IdentificationPresenter;

import app.di2.Provider2;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;
import jalremex.AuthorizedPresenterMembersInjector;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ConfirmationPresenter_Factory implements Factory<ConfirmationPresenter> {
    /**
     * Each provider is matched by its type in get: the ContextProvider value goes to the
     * authenticated application wrapper, the AccountProvider value to the account storage wrapper,
     * and the Logger2 value to the logger.
     */
    private final Provider2<ContextProvider> analyticsProvider;
    private final Provider2<AccountProvider> settingsProvider;
    private final Provider2<CountdownTimer> timerProvider;
    private final Provider2<IdentificationPresenter> interactorProvider;
    private final Provider2<IdRequestResultModule> resultRepositoryProvider;
    private final Provider2<Logger2> storageProvider;

    /**
     * Parameter order is timer, interactor, result module, logger, account, context; create takes
     * the same order.
     */
    public ConfirmationPresenter_Factory(Provider2<CountdownTimer> timerProvider,
                                         Provider2<IdentificationPresenter> interactorProvider,
                                         Provider2<IdRequestResultModule> resultRepositoryProvider,
                                         Provider2<Logger2> storageProvider,
                                         Provider2<AccountProvider> settingsProvider,
                                         Provider2<ContextProvider> analyticsProvider) {
        this.timerProvider = timerProvider;
        this.interactorProvider = interactorProvider;
        this.resultRepositoryProvider = resultRepositoryProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ConfirmationPresenter get() {
        // Each call creates a new presenter and calls every provider once, so any sharing of
        // instances depends on the providers.
        ConfirmationPresenter confirmationPresenterNewInstance = newInstance(this.timerProvider.get(), this.interactorProvider.get(), this.resultRepositoryProvider.get());
        // The logger is set first, then the account storage wrapper, then the authenticated
        // application wrapper. All three are set after the constructor has already subscribed to
        // timer events.
        BasePresenterMembersInjector.injectMLogger(confirmationPresenterNewInstance, this.storageProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(confirmationPresenterNewInstance, this.settingsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(confirmationPresenterNewInstance, this.analyticsProvider.get());
        return confirmationPresenterNewInstance;
    }

    public static ConfirmationPresenter_Factory create(Provider2<CountdownTimer> timerProvider,
                                                       Provider2<IdentificationPresenter> interactorProvider,
                                                       Provider2<IdRequestResultModule> resultRepositoryProvider,
                                                       Provider2<Logger2> storageProvider,
                                                       Provider2<AccountProvider> settingsProvider,
                                                       Provider2<ContextProvider> analyticsProvider) {
        return new ConfirmationPresenter_Factory(timerProvider, interactorProvider, resultRepositoryProvider, storageProvider, settingsProvider, analyticsProvider);
    }

    /**
     * Static, so other generated code can build the presenter from already-resolved arguments; it
     * does no member injection.
     */
    public static ConfirmationPresenter newInstance(CountdownTimer countdownTimer,
                                                    IdentificationPresenter identificationPresenter,
                                                    IdRequestResultModule idRequestResultModule) {
        return new ConfirmationPresenter(countdownTimer, identificationPresenter, idRequestResultModule);
    }
}
