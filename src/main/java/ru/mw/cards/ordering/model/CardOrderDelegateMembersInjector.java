/*
 * Dagger members injector that fills two fields of a CardOrderFormPresenter from two providers.
 * injectMembers fetches one WelraRixPresenter and one OrderFlowStrategy at injection time and
 * passes them to the static injectors, which only assign fields. The static helpers can also be
 * called directly with values already at hand, without going through the providers.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.cards.ordering.OrderFlowStrategy;

@DaggerGenerated
@QualifierMetadata
public final class CardOrderDelegateMembersInjector implements MembersInjector<CardOrderFormPresenter> {
    private final Provider2<WelraRixPresenter> modelProvider;
    private final Provider2<OrderFlowStrategy> deliveryFeatureProvider;

    public CardOrderDelegateMembersInjector(Provider2<WelraRixPresenter> provider2,
                                            Provider2<OrderFlowStrategy> provider22) {
        this.modelProvider = provider2;
        this.deliveryFeatureProvider = provider22;
    }

    @Override
    public void injectMembers(CardOrderFormPresenter cardOrderFormPresenter) {
        // The model goes in before the strategy, and each provider's get runs only here, so a
        // provider that builds new objects yields a fresh one for every presenter injected.
        injectMModel(cardOrderFormPresenter, this.modelProvider.get());
        injectCardDeliveryExtraFeature(cardOrderFormPresenter, this.deliveryFeatureProvider.get());
    }

    public static MembersInjector<CardOrderFormPresenter> create(Provider2<WelraRixPresenter> provider2, Provider2<OrderFlowStrategy> provider22) {
        return new CardOrderDelegateMembersInjector(provider2, provider22);
    }

    @InjectedFieldSignature("ru.mw.cards.ordering.model.CardOrderDelegate.cardDeliveryExtraFeature")
    public static void injectCardDeliveryExtraFeature(CardOrderFormPresenter cardOrderFormPresenter, OrderFlowStrategy orderFlowStrategy) {
        // Stores the strategy in the presenter's validator field with no check, so a null from the
        // provider is stored as is.
        cardOrderFormPresenter.validator = orderFlowStrategy;
    }

    @InjectedFieldSignature("ru.mw.cards.ordering.model.CardOrderDelegate.mModel")
    public static void injectMModel(CardOrderFormPresenter cardOrderFormPresenter, WelraRixPresenter welraRixPresenter) {
        // Stores the WelraRixPresenter in the presenter's router field.
        cardOrderFormPresenter.router = welraRixPresenter;
    }
}
