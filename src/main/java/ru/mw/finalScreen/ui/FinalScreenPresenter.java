/*
 * Connects a FinalScreenModule to the view. On first bind it subscribes to the module's item list
 * and message stream on io, delivers both on the main thread, then sends CardOrderDoneEvent. Items
 * update the status bar and the list. Messages become error display, analytics tracking or back
 * navigation. View input goes back to the module through sendEvent.
 */
package ru.mw.finalScreen.ui;

import androidx.annotation.ColorRes;

import java.util.List;

import app.finalscreen.events.CardOrderDoneEvent;
import app.finalscreen.events.CardOrderResultEvent;
import app.text3.TextHolder;

import jalremex.AuthorizedPresenter;

import ru.mw.analytics.modern.AnalyticsTracker;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.finalScreen.model.events.business.AnalyticsEvent;
import ru.mw.finalScreen.model.events.business.ErrorEvent;
import ru.mw.finalScreen.model.module.FinalScreenModule;
import ru.mw.postpay.adapter.animation.AnimationChecker;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class FinalScreenPresenter<MODEL extends FinalScreenModule> extends AuthorizedPresenter<FinalScreenView> {

    private AnalyticsTracker analytics = AnalyticsHolder.getTracker();
    private AnimationChecker animationHelper = new AnimationChecker();

    private void onItemsLoaded(List<ViewEvent> viewEvents) {
        // Null or empty lists are dropped, including the null that the pool's refresh emits before
        // anything has loaded and lists where every actor sent an empty view.
        if (viewEvents == null || viewEvents.isEmpty()) {
            return;
        }
        // The color is reapplied on each update, so a ColorEvent received in the meantime shows.
        mView.setStatusBarColor(getColorRes());
        mView.showItems(viewEvents);
    }

    protected void onEvent(MessageEvent messageEvent) {

        if (messageEvent instanceof ErrorEvent) {
            // The module replays its latest message to new subscribers; the consumed flag set by
            // getError keeps the same error from being shown twice.
            if (!messageEvent.isConsumed())
                mView.showError(((ErrorEvent) messageEvent).getError());
            return;
        }


        if (messageEvent instanceof AnalyticsEvent) {
            analytics.trackWithParams(mAuthenticatedApplicationWrapper.getContext(),
                    ((AnalyticsEvent) messageEvent).getEventName(),
                    ((AnalyticsEvent) messageEvent).getParams());
            return;
        }

        if (messageEvent instanceof CardOrderResultEvent) {
            mView.navigateBack();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the module's own subscription to its pool.
        getModel().clear();
    }

    @Override
    protected void onFirstViewBound() {
        super.onFirstViewBound();

        analytics = AnalyticsHolder.getTracker();

        getCompositeSubscription().add(
                getModel().observeItems()
                        .subscribeOn(Schedulers.io())
                        .lift(liftToViewDependant())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onItemsLoaded)
        );

        getCompositeSubscription().add(
                getModel().observeEvents()
                        .subscribeOn(Schedulers.io())
                        .lift(liftToViewDependant())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onEvent)
        );

        // Sent after both subscriptions are in place, so anything the module emits in response is
        // observed.
        sendEvent(new CardOrderDoneEvent());
    }

    @Override
    protected void onRecreated() {
        super.onRecreated();
        // On recreation the view restarts the app rather than rebuilding the screen.
        mView.refreshContent();
    }

    public abstract TextHolder getHeaderProvider();

    protected abstract MODEL getModel();

    public boolean isAnimated(String viewKey) {
        return animationHelper.addOnce(viewKey);
    }

    @ColorRes
    public int getColorRes() {
        return getModel().getColorRes();
    }

    public void sendEvent(MessageEvent messageEvent) {
        getModel().tell(messageEvent);
    }
}
