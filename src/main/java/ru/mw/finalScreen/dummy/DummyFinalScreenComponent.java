/*
 * A Dagger component typed to DummyFinalScreenPresenter through PresenterComponent that also
 * offers field injection into DummyFinalScreenFragment.
 */
package ru.mw.finalScreen.dummy;

import dagger.Component;

import jalremex.PresenterComponent;

import app.marker2.RuntimeMarkerB;

@Component
@RuntimeMarkerB
public interface DummyFinalScreenComponent extends PresenterComponent<DummyFinalScreenPresenter> {
    void inject(DummyFinalScreenFragment fragment);

}
