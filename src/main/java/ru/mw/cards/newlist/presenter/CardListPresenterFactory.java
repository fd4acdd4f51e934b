/*
 * Dagger factory that builds a MyQiwiCardsPresenter from a CardListModel, a PackageRepository and
 * a WebMasterPackageModel, then injects the logger, scheduler, account provider and context
 * provider with the same static helpers CardListMembersInjector calls. All seven providers are
 * kept from construction and read only inside get(), three for the constructor and four for the
 * members; newPresenter() is the single constructor call.
 */
package ru.mw.cards.newlist.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import premium.PackageRepository;

import ru.mw.cards.list.model.CardListModel;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel;

/**
 * CardListScope is recorded only as metadata; get() itself makes a fresh presenter every time, so
 * sharing one within that scope rests on the component that uses this factory.
 */
@ScopeMetadata("ru.mw.cards.list.di.CardListScope")
@QualifierMetadata
@DaggerGenerated
public final class CardListPresenterFactory implements Factory<MyQiwiCardsPresenter> {
    private final Provider2<CardListModel> cardListModelProvider;
    private final Provider2<Logger2> analyticsProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> viewStateProvider;

    /**
     * Supplies the PackageRepository passed as the constructor's second argument.
     */
    private final Provider2<PackageRepository> routerProvider;
    /**
     * Supplies the WebMasterPackageModel passed as the constructor's third argument.
     */
    private final Provider2<WebMasterPackageModel> vasSubscriptionProvider;

    public CardListPresenterFactory(Provider2<CardListModel> provider, Provider2<PackageRepository> provider2, Provider2<WebMasterPackageModel> provider3, Provider2<Logger2> analyticsProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> viewStateProvider) {
        this.cardListModelProvider = provider;
        this.routerProvider = provider2;
        this.vasSubscriptionProvider = provider3;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.viewStateProvider = viewStateProvider;
    }

    @Override
    public MyQiwiCardsPresenter get() {
        // All three constructor arguments are read before any member is injected, so the
        // constructor runs without the logger, scheduler, account provider or context provider
        // set.
        MyQiwiCardsPresenter newPresenter = newPresenter(cardListModelProvider.get(), routerProvider.get(), vasSubscriptionProvider.get());
        BasePresenterMembersInjector.injectMLogger(newPresenter, analyticsProvider.get());
        MviInjector.injectScheduler(newPresenter, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(newPresenter, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(newPresenter, viewStateProvider.get());
        return newPresenter;
    }

    public static MyQiwiCardsPresenter newPresenter(CardListModel cardListModel, PackageRepository packageRouter, WebMasterPackageModel vasSubscriptionModel) {
        return new MyQiwiCardsPresenter(cardListModel, packageRouter, vasSubscriptionModel);
    }

    /**
     * Arguments go to the constructor in the same order: the three constructor inputs first, then
     * the four injected members.
     */
    public static CardListPresenterFactory create(Provider2<CardListModel> provider, Provider2<PackageRepository> provider2, Provider2<WebMasterPackageModel> vasSubscriptionModel, Provider2<Logger2> provider22, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> viewStateProvider) {
        return new CardListPresenterFactory(provider, provider2, vasSubscriptionModel, provider22, schedulerProvider, interactorProvider, viewStateProvider);
    }
}
