/*
 * Drives the final identification screen: it supplies a model set to "IN_PROGRESS" and a
 * close-button header, and turns view events into navigation plus analytics. Collaborators arrive
 * after construction through field injection, so mIdentificationModel and mResult stay null until
 * a factory or members injector fills them. Every analytics item reads the status, navigation
 * source and application id from the injected mResult.
 */
package ru.mw.identification.finalScreen.presenter;

import javax.inject.Inject;

import events.ApplicationRequestsEvent;
import app.finalscreen.events.CloseEvent;
import app.finalscreen.events.ExitViaImageEvent;
import app.text3.TextHolder;
import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.authentication.di.scopes.ActivityScope;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.view.ColorEvent;
import ru.mw.finalScreen.ui.FinalScreenPresenter;
import ru.mw.identification.finalScreen.model.FinalScreenModel;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.identification.model.IdentificationModel;

@ActivityScope
public class IdentificationFinalPresenter extends FinalScreenPresenter<FinalScreenModel> {

    @Inject
    IdentificationModel mIdentificationModel;
    @Inject
    IdentificationFinalResult mResult;

    /**
     * One model instance lives as long as the presenter, and getModel returns this same object
     * each time, so the status applied on first bind stays on it.
     */
    FinalScreenModel model = new FinalScreenModel();

    @Inject
    public IdentificationFinalPresenter() {
    }

    @Override
    protected void onEvent(MessageEvent event) {
        // The base class handles every event first; the branches below only add behaviour for
        // these four types, and any other event gets the base handling alone.
        super.onEvent(event);
        if ( event instanceof ColorEvent) {
            mView.setStatusBarColor(((ColorEvent) event).getColorRes());

        } else if (event instanceof CloseEvent)
        {
            // Closing and exiting through the image behave the same: go back, then log the same
            // close-button click.
            mView.navigateBack();
            sendClickAnalytics();
        }
        else if (event instanceof ExitViaImageEvent)
        {
            mView.navigateBack();
            sendClickAnalytics();
        } else if (event instanceof ApplicationRequestsEvent)
        {
                    // Logged before the list opens, with the same screen name and mResult fields
                    // as the close click but with the requests label.
                    mView.trackEvent(new AnalyticsItem()
                    .setActivityClassName("Данные на проверке")
                    .setEventAction("Click")
                    .setEventCategory("Button")
                    .setEventLabel("Заявки на идентификацию")
                    .setEventValue(mResult.getCurrentIdentificationStatus())
                    .setNavSource(mResult.getNavSource())
                    .withRequestId(mResult.getIdentificationApplicationId()));

            mView.openIdRequestList();
        }
    }
    private void sendClickAnalytics(){
        mView.trackEvent(new AnalyticsItem()
        .setActivityClassName("Данные на проверке")
        .setEventAction("Click")
        .setEventCategory("Button")
        .setEventLabel("Закрыть")
        .setEventValue(mResult.getCurrentIdentificationStatus())
        .setNavSource(mResult.getNavSource())
        .withRequestId(mResult.getIdentificationApplicationId()));
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();
        // The screen opens for an application in review or accepted (IdentificationQiwiFragment), which
        // show the same header; the result's status is the identification type, for analytics.
        model.applyStatus("IN_PROGRESS");
    }

    @Override
    protected FinalScreenModel getModel() {
        return model;
    }

    @Override
    public TextHolder getHeaderProvider() {
        return new TextHolder(mAuthenticatedApplicationWrapper.getContext().getString(R.string.btClose));
    }
}
