package identification.request;

import f7.k_2;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter2;

/**
 * Uses the same module as ConfirmationPresenterComponent, so both take their timer from one
 * provider method.
 */
@k_2(modules = ConfirmationRequestModule.class)
@RuntimeMarkerB
public interface ConfirmationViewPresenterComponent extends
		PresenterComponent<ConfirmationPresenter2> {

}
