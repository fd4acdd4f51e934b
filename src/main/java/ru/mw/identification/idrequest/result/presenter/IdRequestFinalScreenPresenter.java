/*
 * Presenter for the identification-request result screen: it passes the injected result model to
 * the generic final-screen presenter through getModel, and asks the view to refresh its content
 * after a close or exit-via-image event.
 */
package ru.mw.identification.idrequest.result.presenter;

import javax.inject.Inject;

import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;
import ru.mw.authentication.di.scopes.ActivityScope;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.ui.FinalScreenPresenter;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;
import app.text3.TextHolder;

@ActivityScope
public class IdRequestFinalScreenPresenter extends FinalScreenPresenter<IdRequestResultModule> {

    /**
     * This field is filled twice: first by the constructor, then again by field injection, so the
     * value from field injection is the one that stays.
     */
    @Inject
    IdRequestResultModule mIdRequestFinalScreenModel;

    @Inject
    public IdRequestFinalScreenPresenter(IdRequestResultModule model) {
        this.mIdRequestFinalScreenModel = model;
    }

    @Override
    protected void onEvent(final MessageEvent event) {
        super.onEvent(event);
        if (event instanceof CloseEvent || event instanceof ExitViaImageEvent) {
            mView.refreshContent();
        }
    }

    @Override
    public TextHolder getHeaderProvider() {
        return new TextHolder("На главный экран");
    }

    @Override
    protected IdRequestResultModule getModel() {
        return this.mIdRequestFinalScreenModel;
    }

}
