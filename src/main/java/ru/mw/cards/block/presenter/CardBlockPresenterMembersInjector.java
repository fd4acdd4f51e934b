/*
 * Injects an already built CardBlockPresenter. injectMembers first sets the logger and the two
 * authorized-presenter dependencies through the base-class injectors, then assigns the presenter's
 * three package-private fields through the static setters here. The factory reuses those setters,
 * so both creation paths set the same fields in the same order.
 */
package ru.mw.cards.block.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import premium.PackageRepository;

import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.cards.list.model.CardListModel;

@DaggerGenerated
@QualifierMetadata
public final class CardBlockPresenterMembersInjector implements MembersInjector<CardBlockPresenter> {
    private final Provider<AccountProvider> authProvider;
    private final Provider<ContextProvider> analyticsProvider;
    private final Provider<CardListModel> cardListModelProvider;
    private final Provider<CardListInteractor> cardListProviderProvider;
    private final Provider<Logger2> cardPresenterProvider;
    private final Provider<PackageRepository> showcaseCardModelProvider;

    public CardBlockPresenterMembersInjector(Provider<Logger2> provider, Provider<AccountProvider> provider2, Provider<ContextProvider> provider3, Provider<CardListModel> provider4, Provider<CardListInteractor> provider5, Provider<PackageRepository> provider6) {
        this.cardPresenterProvider = provider;
        this.authProvider = provider2;
        this.analyticsProvider = provider3;
        this.cardListModelProvider = provider4;
        this.cardListProviderProvider = provider5;
        this.showcaseCardModelProvider = provider6;
    }

    @Override
    public void injectMembers(CardBlockPresenter cardBlockPresenter) {
        // Base-class members are injected before the subclass's own fields, matching the factory's
        // order.
        BasePresenterMembersInjector.injectMLogger(cardBlockPresenter, this.cardPresenterProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(cardBlockPresenter, this.authProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(cardBlockPresenter, this.analyticsProvider.get());
        setCardListModel(cardBlockPresenter, this.cardListModelProvider.get());
        setCardListProvider(cardBlockPresenter, this.cardListProviderProvider.get());
        setShowcaseCardModel(cardBlockPresenter, this.showcaseCardModelProvider.get());
    }

    /**
     * Takes providers in the same order as the constructor and the factory: logger, account,
     * context, model, interactor, repository.
     */
    public static MembersInjector<CardBlockPresenter> create(Provider<Logger2> provider, Provider<AccountProvider> provider2, Provider<ContextProvider> provider3, Provider<CardListModel> provider4, Provider<CardListInteractor> provider5, Provider<PackageRepository> provider6) {
        return new CardBlockPresenterMembersInjector(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Writes the field directly, which works only because this class shares the presenter's
     * package; the annotation records which field is written.
     */
    @InjectedFieldSignature("ru.mw.cards.block.presenter.CardBlockPresenter.mCardListModel")
    public static void setCardListModel(CardBlockPresenter cardBlockPresenter, CardListModel cardListModel) {
        cardBlockPresenter.mCardListModel = cardListModel;
    }

    @InjectedFieldSignature("ru.mw.cards.block.presenter.CardBlockPresenter.mCardListProvider")
    public static void setCardListProvider(CardBlockPresenter cardBlockPresenter, CardListInteractor cardListInteractor) {
        cardBlockPresenter.mCardListProvider = cardListInteractor;
    }

    @InjectedFieldSignature("ru.mw.cards.block.presenter.CardBlockPresenter.mShowcaseCardModel")
    public static void setShowcaseCardModel(CardBlockPresenter cardBlockPresenter, PackageRepository packageRepository) {
        cardBlockPresenter.mShowcaseCardModel = packageRepository;
    }
}
