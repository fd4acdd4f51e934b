/*
 * Dagger component interface built from IdentificationInteractorModule. It exposes the
 * UpdatePassportModel through getInteractor and injects an IdentificationStatusView2 through
 * inject31, on top of what PresenterComponent declares for UpdatePassportPresenter.
 */
package ru.mw.identification.di;

import dagger.Component;
import jalremex.PresenterComponent;
import app.marker2.RuntimeMarkerB;
import ru.mw.identification.model.UpdatePassportModel;
import ru.mw.identification.presenter.UpdatePassportPresenter;
import ru.mw.identification.view.IdentificationStatusView2;

@RuntimeMarkerB
@Component(modules = IdentificationInteractorModule.class)
public interface IdentificationComponent2 extends PresenterComponent<UpdatePassportPresenter> {
    UpdatePassportModel getInteractor();

    void inject31(IdentificationStatusView2 statusView2);
}
