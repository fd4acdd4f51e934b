/*
 * A Dagger subcomponent that builds ConfirmationPresenter from ConfirmationRequestModule's
 * bindings and is annotated with RuntimeMarkerB.
 */
package identification.request;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter;

@Subcomponent(modules = ConfirmationRequestModule.class)
@RuntimeMarkerB
public interface ConfirmationPresenterComponent extends
        PresenterComponent<ConfirmationPresenter> {

}
