package idrequestlist;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.list.presenter.IdRequestListPresenter;

/**
 * The id-request list screen's graph, a child of IdRequestComponent (listComponent()):
 * IdRequestListFragment takes its presenter from it.
 */
@Subcomponent
@RuntimeMarkerB
public interface ListComponent extends PresenterComponent<IdRequestListPresenter> {
}
