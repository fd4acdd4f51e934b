/*
 * Dagger factory that builds a PaymentHistoryPresenter by passing the model and session from their
 * providers to its constructor. It then injects the logger, account provider and context provider
 * into the base presenter's members. Each get call asks every provider once and returns a new
 * presenter.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.model.PaymentHistoryModel;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.ActivityScope")
public final class PaymentHistoryPresenterFactory implements Factory<PaymentHistoryPresenter> {
    private final Provider2<PaymentHistoryModel> modelProvider;

    private final Provider2<AuthSession> userProvider;

    /**
     * Field names do not follow their types: this field supplies the Logger2, lifecycleProvider
     * supplies the AccountProvider and errorProvider supplies the ContextProvider.
     */
    private final Provider2<Logger2> analyticsProvider;

    private final Provider2<AccountProvider> lifecycleProvider;

    private final Provider2<ContextProvider> errorProvider;

    public PaymentHistoryPresenterFactory(Provider2<PaymentHistoryModel> modelProvider, Provider2<AuthSession> userProvider, Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> lifecycleProvider, Provider2<ContextProvider> errorProvider) {
        this.modelProvider = modelProvider;
        this.userProvider = userProvider;
        this.analyticsProvider = analyticsProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.errorProvider = errorProvider;
    }

    @Override
    public PaymentHistoryPresenter get() {
        // The constructor runs first, so its display-list subscription exists before the base
        // members are injected.
        PaymentHistoryPresenter instance = newInstance(modelProvider.get(), userProvider.get());
        BasePresenterMembersInjector.injectMLogger(instance, analyticsProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, lifecycleProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, errorProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public static PaymentHistoryPresenterFactory create(Provider2<PaymentHistoryModel> modelProvider, Provider2<AuthSession> userProvider, Provider2<Logger2> analyticsProvider, Provider2<AccountProvider> lifecycleProvider, Provider2<ContextProvider> errorProvider) {
        return new PaymentHistoryPresenterFactory(modelProvider, userProvider, analyticsProvider, lifecycleProvider, errorProvider);
    }

    public static PaymentHistoryPresenter newInstance(PaymentHistoryModel model, AuthSession accountSource) {
        return new PaymentHistoryPresenter(model, accountSource);
    }
}
