/*
 * Dagger factory that builds a NewListPresenter from a CardListModel and a WalletConfigApi, then
 * sets its logger, scheduler, account provider and context provider through the same static
 * helpers ActivityMembersInjector uses. The six providers are stored at construction and read only
 * inside get(), two for the constructor and four for member injection; newActivityPresenter() is
 * the one constructor call and create() only forwards its arguments.
 */
package ru.mw.cards.newlist.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.config.api.WalletConfigApi;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.list.model.CardListModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * The scope here is metadata only: get() builds a new presenter on every call, so one presenter
 * per activity holds only if the component caches this factory's result.
 */
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class ActivityPresenterFactory implements Factory<NewListPresenter> {
    private final Provider2<CardListModel> cardListModelProvider;
    private final Provider2<WalletConfigApi> routerProvider;
    private final Provider2<Logger2> analyticsProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> viewStateProvider;

    public ActivityPresenterFactory(Provider2<CardListModel> provider, Provider2<WalletConfigApi> provider2, Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> viewStateProvider) {
        this.cardListModelProvider = provider;
        this.routerProvider = provider2;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.viewStateProvider = viewStateProvider;
    }

    @Override
    public NewListPresenter get() {
        // Construction comes first and injection after, so the presenter's constructor cannot use
        // any of the four injected members; they are set only once it returns.
        NewListPresenter newListPresenter = newActivityPresenter(cardListModelProvider.get(), routerProvider.get());
        BasePresenterMembersInjector.injectMLogger(newListPresenter, analyticsProvider.get());
        MviInjector.injectScheduler(newListPresenter, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(newListPresenter, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(newListPresenter, viewStateProvider.get());
        return newListPresenter;
    }

    /**
     * Passes the model and the config API to the constructor in that order.
     */
    public static NewListPresenter newActivityPresenter(CardListModel cardListModel, WalletConfigApi cardsModel) {
        return new NewListPresenter(cardListModel, cardsModel);
    }

    public static ActivityPresenterFactory create(Provider2<CardListModel> provider, Provider2<WalletConfigApi> provider2, Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> viewStateProvider) {
        return new ActivityPresenterFactory(provider, provider2, analyticsProvider, schedulerProvider, interactorProvider, viewStateProvider);
    }
}
