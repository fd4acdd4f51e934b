/*
 * Sends IAnalytics events to Google Analytics through one lazily built Tracker. A few methods turn
 * their string argument into the label of a "user_action" event with a fixed action name, via
 * sendEvent. trackEventLong sends a timing hit, and startActivityTracking sends a screen view
 * named after the activity class. Every other override has an empty body and sends nothing. The
 * tracker is created on the first call that needs it and reused afterwards, so only that first
 * call's context is used to build it.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ru.mw.authentication.errors.AuthError;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.utils.Utils;

final class GAnalytics implements IAnalytics {

    /**
     * Null until the first hit; after that, every method shares it.
     */
    private Tracker tracker;

    /**
     * Builds the tracker from the application context rather than the given one, and configures it
     * only on this first creation.
     */
    private Tracker getTracker(Context context) {
        if (tracker == null) {
            // The tracking ID is fixed here, so every instance reports to the same property.
            tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker("UA-00000000-0");
            // Per the Google Analytics API, these settings report uncaught exceptions, track
            // activity screens automatically, and let only 50 percent of clients send hits.
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
            tracker.setSampleRate(50.0);
        }

        return tracker;
    }

    /**
     * Builds an event hit from category and action, setting label and value only when they are
     * non-null. Example: ("user_action", "select_value", "amount", null) yields an event with
     * label "amount" and no value.
     */
    private void sendEvent(Context context, String category, String action, @Nullable String label, @Nullable Long value) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(category, action);

        if (label != null) {
            builder = builder.setLabel(label);
        }

        if (value != null) {
            builder = builder.setValue(value);
        }

        // Goes through getTracker, so the first event also creates and configures the tracker.
        getTracker(context).send(builder.build());
    }

    @Override
    public void trackMarkFlag(Context context, String category, boolean flagWhere) {

    }

    @Override
    public void trackPair(Context context, String category, String where) {

    }

    /**
     * Status reports send no Google Analytics hit from this class.
     */
    @Override
    public void trackStatus(Context context, int status, String category, String action, String label) {

    }

    /**
     * Logs the selected value, then sends it as the label of a select_value event with no numeric
     * value.
     */
    @Override
    public void trackMark(Context context, String where) {
        Utils.logDebug(getClass().getSimpleName(), "SelectValue:" + where);
        sendEvent(context, "user_action", "select_value", where, null);
    }

    @Override
    public void trackDuration(Context context, long value, long eventName, String category) {

    }

    @Override
    public void trackInit(Context context, String eventName) {

    }

    @Override
    public void trackFullStatus(Context context, int status, String eventName, int code, String category, String action) {

    }

    /**
     * Same pattern as trackMark, with the action choice_pressed.
     */
    @Override
    public void trackView(Context context, String where) {
        Utils.logDebug(getClass().getSimpleName(), "Choice Pressed: " + where);
        sendEvent(context, "user_action", "choice_pressed", where, null);
    }

    @Override
    public void trackFinish(Context context, String where) {

    }

    @Override
    public void trackBoolText(Context context, boolean textStatus, String eventName) {

    }

    @Override
    public void trackWarning(Context context, String category) {

    }

    /**
     * The argument becomes the label of a dashboard_item_clicked event.
     */
    @Override
    public void trackRaw(Context context, String what) {
        Utils.logDebug(getClass().getSimpleName(), "Dashboard item clicked: " + what);
        sendEvent(context, "user_action", "dashboard_item_clicked", what, null);
    }

    /**
     * Focus gained: the argument is the label of a get_focus event.
     */
    @Override
    public void trackTap(Context context, String category) {
        Utils.logDebug(getClass().getSimpleName(), "Get Focus: " + category);
        sendEvent(context, "user_action", "get_focus", category, null);
    }

    /**
     * Focus lost: the counterpart of trackTap, with the action lost_focus.
     */
    @Override
    public void trackPage(Context context, String category) {
        Utils.logDebug(getClass().getSimpleName(), "Lost Focus: " + category);
        sendEvent(context, "user_action", "lost_focus", category, null);
    }

    @Override
    public void trackAction(Context context, String logWhat) {

    }

    @Override
    public void trackOpen(Context context, String category) {

    }

    @Override
    public void trackWithdraw(Context context, String category) {

    }

    @Override
    public void trackNotice(Context context, String category) {

    }

    @Override
    public void trackRetry(Context context, String where) {

    }

    @Override
    public void trackRawDetails(Context context, String where, String what) {

    }

    @Override
    public void trackInfo(Context context, String category) {

    }

    @Override
    public void trackEventWithValue(Context context, String who, String category, Long value) {

    }

    @Override
    public void trackSubmit(Context context, String where) {

    }

    @Override
    public void trackToggle(Context context, boolean newState, String category) {

    }

    @Override
    public void trackRawFull(Context context, String category, String who, String where, String label, String action, boolean isTwoFactor) {

    }

    @Override
    public void trackReset(Context context, String category) {

    }

    /**
     * None of the name, value or count arguments reach the tracker.
     */
    @Override
    public void trackMetrics(Context context, String category, String name, Long value, Long count, String action) {

    }

    @Override
    public void trackMarkDetails(Context context, String where, String what) {

    }

    @Override
    public void trackWithdrawDetails(Context context, String where, String what) {

    }

    @Override
    public void trackMarkTriple(Context context, String where, String one, String who) {

    }

    @Override
    public void trackRawValued(Context context, String where, String what, Long value) {

    }

    /**
     * Session start and end (below) send nothing; screen views come only from
     * startActivityTracking and the tracker's automatic activity tracking.
     */
    @Override
    public void startSession(Context context) {
    }

    @Override
    public void trackShare(Context context, String where) {

    }

    @Override
    public void endSession(Context context) {
    }

    @Override
    public void trackValuedWithExtra(Context context, String category, String where, String who, Long value, String label) {

    }

    @Override
    public void trackPairFlag(Context context, String one, String who, boolean whereFlag) {

    }

    @Override
    public void trackSubmitDetails(Context context, String where, String details) {

    }

    @Override
    public void trackSubmitFlag(Context context, String where, boolean details) {

    }

    @Override
    public void trackMarkFlagPair(Context context, String where, boolean isWhat, boolean one) {

    }

    @Override
    public void trackFlag(Context context, String what, boolean where) {

    }

    @Override
    public void trackMarkFlagText(Context context, String where, boolean status, String one) {

    }

    /**
     * Only who is used, as the label; name is ignored.
     */
    @Override
    public void trackEvent(Context context, String who, String name) {
        Utils.logDebug(getClass().getSimpleName(), "Choice Contact Pressed: " + who);
        sendEvent(context, "user_action", "choice_contact_from_phonebook_pressed", who, null);
    }

    @Override
    public void trackValued(Context context, String category, String action, String where, Long value) {

    }

    @Override
    public void trackInitDetails(Context context, String logWhat, String where) {

    }

    @Override
    public void trackCancel(Context context, String where) {

    }

    @Override
    public void trackSignUp(Context context, String what) {

    }

    @Override
    public void trackBoolean(Context context, String category, boolean status) {

    }

    /**
     * No timing hit is sent here; timings go only through trackEventLong.
     */
    @Override
    public void trackTiming(Context context, String category, long status) {

    }

    /**
     * The argument is the label of a contact_picked_from_phonebook event.
     */
    @Override
    public void trackScreen(Context context, String category) {
        Utils.logDebug(getClass().getSimpleName(), "Contact Picked: " + category);
        sendEvent(context, "user_action", "contact_picked_from_phonebook", category, null);
    }

    @Override
    public void trackWarningDetails(Context context, String where, String what) {

    }

    /**
     * Sends a timing hit, not an event. who becomes the timing category, category the variable
     * name, where the duration and label the label. where is unboxed to long, so it must not be
     * null. Example: ("load", 250L, "screen", "main") records 250 for variable "screen" in
     * category "load".
     */
    @Override
    public void trackEventLong(Context context, String who, Long where, String category, String label) {
        getTracker(context).send(new HitBuilders.TimingBuilder(who, category, where).setLabel(label).build());
    }

    @Override
    public void trackLogin(Context context, String where) {

    }

    @Override
    public void trackUpdate(Context context, String where) {

    }

    @Override
    public void trackSelect(Context context, String where) {

    }

    @Override
    public void trackNotification(Context context, String category) {

    }

    /**
     * Sends a switch_value event labelled with the argument.
     */
    @Override
    public void trackPurchase(Context context, String category) {
        Utils.logDebug(getClass().getSimpleName(), "Switch: " + category);
        sendEvent(context, "user_action", "switch_value", category, null);
    }

    @Override
    public void trackHide(Context context, String where) {

    }

    @Override
    public void trackRecord(Context context, String where) {

    }

    @Override
    public void trackEnd(Context context, String category) {

    }

    @Override
    public void trackPaymentMethod(Context context, PaymentMethod paymentMethod, String where) {

    }

    @Override
    public void trackSaveDetails(Context context, String where, String who) {

    }

    @Override
    public void trackBooleanPair(Context context, String one, boolean who, boolean where) {

    }

    @Override
    public void trackLoad(Context context, String category) {

    }

    @Override
    public void trackShow(Context context, String where) {

    }

    @Override
    public void trackCode(Context context, int code) {

    }

    @Override
    public void trackScreenWithAction(Context context, String who, String where) {

    }

    @Override
    public void trackTriple(Context context, String type, String who, String category) {

    }

    /**
     * Sets the tracker's screen name to the activity's simple class name and sends a screen view.
     * The tracker keeps that name for later hits until another activity replaces it.
     */
    @Override
    public void startActivityTracking(final Activity activity) {
        Tracker activityTracker = getTracker(activity);
        activityTracker.setScreenName(activity.getClass().getSimpleName());
        activityTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Nothing is undone here: the screen name set by startActivityTracking stays on the tracker.
     */
    @Override
    public void endActivityTracking(Activity activity) {
    }

    @Override
    public void trackLogout(Context context, String category) {

    }

    @Override
    public void trackFinishDetails(Context context, String where, String who) {

    }

    @Override
    public void trackBoolTiming(Context context, boolean type, long value, String category, Long where, String who) {

    }

    @Override
    public void trackClose(Context context, String where) {

    }

    /**
     * Exceptions passed here are not sent; only uncaught ones, through enableExceptionReporting,
     * reach Google Analytics from this class.
     */
    @Override
    public void trackException(Context context, String action, Throwable what, String where) {

    }

    /**
     * The account is not passed on to the tracker.
     */
    @Override
    public void setAccount(Context context, Account account) {

    }

    @Override
    public void trackMessage(Context context, String what) {

    }

    @Override
    public void trackAuthError(Context context, AuthError what, String where) {

    }

    @Override
    public void trackStart(Context context, String where) {

    }

    @Override
    public void trackLog(Context context, String logWhat) {

    }

    @Override
    public void trackRefill(Context context, String where) {

    }

    /**
     * The autopayment switch event built by AnalyticsFieldsManager produces no Google Analytics
     * hit from this class.
     */
    @Override
    public void trackEventWithLabel(Context context, String category, String label, String action) {

    }

    @Override
    public void trackSave(Context context, String where) {

    }

    @Override
    public void trackNamed(Context context, String clicked, String where) {

    }

    @Override
    public void trackInfoDetails(Context context, String category, String data) {

    }

    @Override
    public void trackDelete(Context context, String where) {

    }

    @Override
    public void trackCodeMessage(Context context, int code, String where) {

    }

    @Override
    public void trackPrompt(Context context, String where) {

    }

    @Override
    public void trackEventFull(Context context, String category, String where, String who, Long value) {

    }

    @Override
    public void trackDismiss(Context context, String where) {

    }

    @Override
    public void trackAlert(Context context, String where) {

    }

    @Override
    public void trackCount(Context context, String category, long interval) {

    }

    @Override
    public void trackAccount(Context context, Account account, String category, String who, String where) {

    }

    @Override
    public void trackFlagOnly(Context context, String category, boolean who) {

    }

    @Override
    public void trackTransfer(Context context, String where) {

    }

    @Override
    public void trackEventDetails(Context context, String logWhat, String where, String what, String who) {

    }

    @Override
    public void trackErrorDetails(Context context, int action, String category, String where, @Nullable String what, @Nullable String who) {

    }

    @Override
    public void trackFlagPair(Context context, String category, boolean where, boolean one) {

    }

    @Override
    public void trackBanner(Context context, String where) {

    }

    /**
     * Quick-contact pick: the argument is the label of a contact_picked_from_quick_contact event.
     */
    @Override
    public void trackAppState(Context context, String category) {
        Utils.logDebug(getClass().getSimpleName(), "Quick Contact Picked: " + category);
        sendEvent(context, "user_action", "contact_picked_from_quick_contact", category, null);
    }

    @Override
    public void trackRawFlag(Context context, String where, boolean state) {

    }

    @Override
    public void stopSession(Context context) {

    }

    /**
     * The autopayment day event built by AnalyticsFieldsManager sends no hit from this class.
     */
    @Override
    public void trackRawFour(Context context, String category, String where, String what, String who) {

    }
}
