/*
 * A Dagger subcomponent for ConfirmationPresenter2 that uses the same ConfirmationRequestModule as
 * ConfirmationPresenterComponent to get its CountdownTimer.
 */
package identification.request;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter2;

@Subcomponent(modules = ConfirmationRequestModule.class)
@RuntimeMarkerB
public interface ConfirmationViewPresenterComponent extends
		PresenterComponent<ConfirmationPresenter2> {

}
