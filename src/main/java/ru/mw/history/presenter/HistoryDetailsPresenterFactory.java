/*
 * Dagger factory that creates a HistoryDetailsPresenter through its no-argument constructor and
 * then fills its members from six providers. get calls each provider once and injects in a fixed
 * order: first the logger, account and context members of the base presenter classes, then the
 * application, model and history API of the presenter itself. create and the constructor only
 * store the providers; nothing is resolved until get runs.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.details.HistoryDetailsModel;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryDetailsPresenterFactory implements Factory<HistoryDetailsPresenter> {
    /**
     * Field names do not follow their types: this field supplies the Logger2 passed to
     * injectMLogger, lifecycleProvider supplies the AccountProvider, and trackerProvider supplies
     * the ContextProvider.
     */
    private final Provider2<Logger2> analyticsProvider;

    private final Provider2<AccountProvider> lifecycleProvider;

    private final Provider2<ContextProvider> trackerProvider;

    private final Provider2<AuthenticatedApplication> applicationProvider;

    private final Provider2<HistoryDetailsModel> modelProvider;

    private final Provider2<HistoryApi> historyApiProvider;

    public HistoryDetailsPresenterFactory(Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> lifecycleProvider, Provider2<ContextProvider> trackerProvider, Provider2<AuthenticatedApplication> applicationProvider, Provider2<HistoryDetailsModel> modelProvider, Provider2<HistoryApi> historyApiProvider) {
        this.analyticsProvider = analyticsProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.trackerProvider = trackerProvider;
        this.applicationProvider = applicationProvider;
        this.modelProvider = modelProvider;
        this.historyApiProvider = historyApiProvider;
    }

    @Override
    public HistoryDetailsPresenter get() {
        // newInstance does no injection, so every member stays null until the injector calls
        // below.
        HistoryDetailsPresenter instance = newInstance();
        BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, trackerProvider.get());
        // These three calls fill the presenter's application, model and history API fields, which
        // it reads in onCreate and subscribeToStreams.
        HistoryDetailsPresenterMembersInjector.injectContext(instance, applicationProvider.get());
        HistoryDetailsPresenterMembersInjector.injectModel(instance, modelProvider.get());
        HistoryDetailsPresenterMembersInjector.injectPaymentHistoryApi(instance, historyApiProvider.get());
        return instance;
    }

    public static HistoryDetailsPresenterFactory create(Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> lifecycleProvider, Provider2<ContextProvider> trackerProvider, Provider2<AuthenticatedApplication> applicationProvider, Provider2<HistoryDetailsModel> modelProvider, Provider2<HistoryApi> historyApiProvider) {
        return new HistoryDetailsPresenterFactory(analyticsProvider, lifecycleProvider, trackerProvider, applicationProvider, modelProvider, historyApiProvider);
    }

    public static HistoryDetailsPresenter newInstance() {
        return new HistoryDetailsPresenter();
    }
}
