/*
 * Builds a fully injected CardBlockPresenter for Dagger. get() creates the presenter with its
 * empty constructor, then fills the logger and the two authorized-presenter dependencies through
 * the base-class injectors, and finally the presenter's own three fields through
 * CardBlockPresenterMembersInjector's static setters. The presenter's fields stay null until get()
 * has run every step.
 */
package ru.mw.cards.block.presenter;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import premium.PackageRepository;

import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
@QualifierMetadata
public final class CardBlockPresenterFactory implements Factory<CardBlockPresenter> {
    private final Provider<AccountProvider> authProvider;
    private final Provider<ContextProvider> analyticsProvider;
    private final Provider<CardListModel> cardListModelProvider;
    private final Provider<CardListInteractor> cardListProviderProvider;
    /**
     * Holds the Logger2 provider, the first constructor argument, whatever its name.
     */
    private final Provider<Logger2> cardPresenterProvider;
    private final Provider<PackageRepository> showcaseCardModelProvider;

    /**
     * Arguments must come in this order: logger, account, context, card list model, interactor,
     * package repository. Each Provider has a distinct type, so a swapped order fails to compile.
     */
    public CardBlockPresenterFactory(Provider<Logger2> provider, Provider<AccountProvider> provider2, Provider<ContextProvider> provider3, Provider<CardListModel> provider4, Provider<CardListInteractor> provider5, Provider<PackageRepository> provider6) {
        this.cardPresenterProvider = provider;
        this.authProvider = provider2;
        this.analyticsProvider = provider3;
        this.cardListModelProvider = provider4;
        this.cardListProviderProvider = provider5;
        this.showcaseCardModelProvider = provider6;
    }

    @Override
    public CardBlockPresenter get() {
        CardBlockPresenter instance = newPresenter();
        // Each get() call asks every provider for a value once, so scoping is left to the
        // providers themselves.
        BasePresenterMembersInjector.injectMLogger(instance, this.cardPresenterProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, this.authProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, this.analyticsProvider.get());
        // Field setters are shared with the members injector, so both paths write the same fields.
        CardBlockPresenterMembersInjector.setCardListModel(instance, this.cardListModelProvider.get());
        CardBlockPresenterMembersInjector.setCardListProvider(instance, this.cardListProviderProvider.get());
        CardBlockPresenterMembersInjector.setShowcaseCardModel(instance, this.showcaseCardModelProvider.get());
        return instance;
    }

    public static CardBlockPresenterFactory create(Provider<Logger2> provider, Provider<AccountProvider> provider2, Provider<ContextProvider> provider3, Provider<CardListModel> provider4, Provider<CardListInteractor> provider5, Provider<PackageRepository> provider6) {
        return new CardBlockPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Returns a presenter with no dependencies set; callers using it directly must inject members
     * themselves.
     */
    public static CardBlockPresenter newPresenter() {
        return new CardBlockPresenter();
    }
}
