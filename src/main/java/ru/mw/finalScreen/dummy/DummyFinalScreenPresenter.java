/*
 * Presenter for the dummy final screen. It owns one DummyFinalScreenModule as its model and labels
 * the header with a fixed text. After the base class has handled an event, it navigates back on
 * either a CloseEvent or an ExitViaImageEvent.
 */
package ru.mw.finalScreen.dummy;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;

import app.di2.Bindable;

import app.marker2.RuntimeMarkerB;

import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.ui.FinalScreenPresenter;

import app.text3.TextHolder;

@RuntimeMarkerB
public class DummyFinalScreenPresenter extends FinalScreenPresenter<DummyFinalScreenModule> {

    @Bindable
    public DummyFinalScreenPresenter() {
        super();
    }

    /**
     * This initializer runs only after super() returns, so getModel() yields null if it is called
     * during the base constructor.
     */
    DummyFinalScreenModule module = new DummyFinalScreenModule();

    @Override
    protected void onEvent(MessageEvent event) {
        super.onEvent(event);
        // The base handler has already seen the event before either check navigates back.
        if (event instanceof CloseEvent) {
            mView.navigateBack();
        }
        if (event instanceof ExitViaImageEvent) {
            mView.navigateBack();
        }
    }

    @Override
    public TextHolder getHeaderProvider() {
        return new TextHolder("Закрыть");
    }

    @Override
    protected DummyFinalScreenModule getModel() {
        return module;
    }
}
