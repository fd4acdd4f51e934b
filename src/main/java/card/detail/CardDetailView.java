/*
 * Dagger component for the card detail screen, exposing a CardDetailPresenter through
 * PresenterComponent.
 */
package card.detail;

import dagger.Component;

import jalremex.PresenterComponent;

import ru.mw.cards.detail.presenter.CardDetailPresenter;
import ru.mw.cards.detail.view.CardDetailFragment;

import app.marker2.RuntimeMarkerB;

@Component
@RuntimeMarkerB
public interface CardDetailView extends PresenterComponent<CardDetailPresenter> {
    /**
     * A void method with one argument, so Dagger injects the members of the given fragment.
     */
    void showCardDetail(CardDetailFragment cardDetailFragment);
}
