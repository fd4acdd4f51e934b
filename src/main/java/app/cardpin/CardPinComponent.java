/*
 * Dagger component at PresenterScope, typed to CardPinRequestPresenter through PresenterComponent,
 * that also declares an inject method for a CardPinRequestActivity's injected members.
 */
package app.cardpin;

import dagger.Component;

import jalremex.PresenterComponent;

import ru.mw.cards.pinold.presenter.CardPinRequestPresenter;
import ru.mw.cards.pinold.view.CardPinRequestActivity;

import scope.PresenterScope;

@PresenterScope
@Component
public interface CardPinComponent extends PresenterComponent<CardPinRequestPresenter> {
    void inject(CardPinRequestActivity cardPinRequestActivity);
}
