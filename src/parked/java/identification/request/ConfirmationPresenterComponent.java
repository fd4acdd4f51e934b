package identification.request;

import f7.k_2;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.presenter.ConfirmationPresenter;

/**
 * Component for ConfirmationPresenter; it shares ConfirmationRequestModule with the view presenter
 * component.
 */
@k_2(modules = ConfirmationRequestModule.class)
@RuntimeMarkerB
public interface ConfirmationPresenterComponent extends
        PresenterComponent<ConfirmationPresenter> {

}
