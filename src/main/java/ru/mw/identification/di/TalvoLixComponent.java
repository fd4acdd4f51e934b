package ru.mw.identification.di;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.presenter.IdentificationActivityPresenter;

/**
 * The identification activity's graph, a child of IdRequestComponent (identificationComponent()):
 * IdentificationActivity takes its presenter from it.
 */
@Subcomponent
@RuntimeMarkerB
public interface TalvoLixComponent extends PresenterComponent<IdentificationActivityPresenter> {
}
