/*
 * Dagger component that exposes the CardOrderFinalPresenter through PresenterComponent and can
 * inject a CardOrderFinalFragment.
 */
package cardorder;

import dagger.Component;

import jalremex.PresenterComponent;

import app.marker.RuntimeMarker;

import ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenter;
import ru.mw.cards.ordering.result.view.CardOrderFinalFragment;

@Component
@RuntimeMarker
public interface CardOrderFinalView extends PresenterComponent<CardOrderFinalPresenter> {

    /**
     * A void method with one parameter is a Dagger members-injection method that fills the
     * fragment's injectable members.
     */
    void showFinalScreen(CardOrderFinalFragment fragment);

}
