/*
 * Declares the full set of tracking calls an analytics backend must provide: screens, payments,
 * sessions, accounts, errors, timings, flags and plain named events. Every method except
 * startActivityTracking and endActivityTracking takes a Context as its first argument; those two
 * require an Activity. Every method returns void, so callers get no result or error back through
 * this contract. Session and activity lifecycle are spread over startSession, stopSession,
 * endSession, startActivityTracking and endActivityTracking.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;

import ru.mw.authentication.errors.AuthError;
import ru.mw.payment.methods.PaymentMethod;

public interface IAnalytics {

    /**
     * No separate screen name is passed here; trackScreenWithAction takes one ahead of the event
     * id.
     */
    void trackScreen(Context activity, String eventId);

    void trackScreenWithAction(Context activity, String screenName, String eventId);

    void trackPurchase(Context activity, String eventId);

    void trackRefill(Context activity, String eventId);

    void trackWithdraw(Context activity, String eventId);

    void trackWithdrawDetails(Context activity, String eventId, String label);

    void trackTransfer(Context activity, String eventId);

    void trackLogin(Context activity, String eventId);

    void trackLogout(Context activity, String eventId);

    void trackSignUp(Context activity, String eventId);

    void startSession(Context context);

    /**
     * Carries a numeric status code alongside its text form, plus source and app strings;
     * trackFullStatus takes a second int code and a reason as well.
     */
    void trackStatus(Context activity, int statusCode, String status, String source, String app);

    void setAccount(Context activity, Account account);

    void trackPage(Context activity, String eventId);

    /**
     * The value is a primitive long, so it is always present; trackEventWithValue and
     * trackEventFull take a boxed Long, whose type admits null.
     */
    void trackTiming(Context activity, String eventId, long value);

    void trackEvent(Context activity, String category, String action);

    void trackEventWithValue(Context activity, String category, String action, Long value);

    void trackEventWithLabel(Context activity, String eventId, String category, String action);

    void trackEventFull(Context activity, String eventId, String category, String action, Long value);

    void trackEventDetails(Context activity, String eventId, String category, String actgion, String label);

    void trackFlag(Context activity, String eventId, boolean flagValue);

    /**
     * Both the flag name and its value are booleans here, the same as in trackMarkFlagPair.
     */
    void trackFlagPair(Context activity, String eventId, boolean flagName, boolean flagValue);

    /**
     * The only call that takes a PaymentMethod; stateName travels with it as text.
     */
    void trackPaymentMethod(Context activity, PaymentMethod method, String stateName);

    void trackToggle(Context activity, boolean state, String eventId);

    void trackOpen(Context activity, String eventId);

    void trackClose(Context activity, String eventId);

    void trackSubmit(Context activity, String eventId);

    void trackSubmitDetails(Context activity, String eventId, String details);

    void trackSubmitFlag(Context activity, String eventId, boolean status);

    void trackCancel(Context activity, String eventId);

    void trackCode(Context activity, int code);

    /**
     * The caller passes both endpoints as raw long values instead of an elapsed time.
     */
    void trackDuration(Context activity, long startTime, long endTime, String eventId);

    void trackTap(Context activity, String eventId);

    void trackCount(Context activity, String name, long count);

    void trackNamed(Context activity, String taskName, String name);

    void trackTriple(Context activity, String taskName, String folderName, String name);

    void trackValued(Context activity, String taskName, String folderName, String name, Long value);

    void trackValuedWithExtra(Context activity, String taskName, String folderName, String name, Long value, String extra);

    /**
     * Reports one outcome flag for a task name; trackBooleanPair adds a second flag named ended.
     */
    void trackBoolean(Context activity, String taskName, boolean success);

    void trackBooleanPair(Context activity, String taskName, boolean success, boolean ended);

    void trackRetry(Context activity, String eventId);

    void trackReset(Context activity, String eventId);

    void trackInit(Context activity, String eventId);

    void trackInitDetails(Context activity, String eventId, String details);

    void trackDismiss(Context activity, String eventId);

    void trackHide(Context activity, String eventId);

    void trackShow(Context activity, String eventId);

    /**
     * Takes an Activity rather than a Context; endActivityTracking is its counterpart with the
     * same parameter type.
     */
    void startActivityTracking(Activity activity);

    void trackCodeMessage(Context context, int code, String action);

    void trackErrorDetails(Context context, int code, String status, String field, @Nullable String application, @Nullable String hint);

    void trackView(Context activity, String eventId);

    void trackEventLong(Context activity, String eventId, Long value, String errFolder, String message);

    void trackPair(Context activity, String eventId, String details);

    /**
     * start and dest are boxed Long values, so unlike trackTiming they admit null.
     */
    void trackMetrics(Context activity, String eventId, String details, Long start, Long dest, String extra);

    void trackPairFlag(Context activity, String eventId, String details, boolean status);

    void trackFlagOnly(Context activity, String eventId, boolean status);

    void trackBoolText(Context activity, boolean success, String message);

    void trackAction(Context activity, String eventId);

    void trackSelect(Context activity, String selectionName);

    /**
     * Takes only a Context, like startSession and endSession.
     */
    void stopSession(Context context);

    void trackFullStatus(Context activity, int statusCode, String eventName, int fullStatusCode, String reason, String details);


    /**
     * Takes an android.accounts.Account, the same type setAccount receives, plus three free-form
     * strings.
     */
    void trackAccount(Context activity, Account profile, String status, String details, String extra);

    void trackMark(Context activity, String eventId);

    void trackMarkDetails(Context activity, String eventId, String details);

    void trackMarkTriple(Context activity, String eventId, String details, String extra);

    /**
     * The only method that receives a Throwable; the error comes with an event id and a details
     * text.
     */
    void trackException(Context activity, String eventId, Throwable error, String details);

    void trackMarkFlag(Context activity, String eventId, boolean status);

    void trackMarkFlagText(Context activity, String eventId, boolean status, String text);

    void trackMarkFlagPair(Context activity, String eventId, boolean flagName, boolean flagValue);

    void trackEnd(Context activity, String eventId);

    void trackStart(Context activity, String eventId);

    void trackFinish(Context activity, String eventId);

    void trackFinishDetails(Context activity, String eventId, String details);

    void trackLoad(Context activity, String eventId);

    void trackSave(Context activity, String eventId);

    void trackSaveDetails(Context activity, String eventId, String details);

    void trackUpdate(Context activity, String eventId);

    void trackDelete(Context activity, String eventId);

    void endActivityTracking(Activity activity);

    void endSession(Context context);

    void trackRaw(Context userIdContext, String eventId);

    void trackRawDetails(Context userIdContext, String eventId, String details);

    void trackRawValued(Context userIdContext, String eventId, String value, Long details);

    void trackRawFour(Context activity, String eventId, String folder, String eventName, String eventCategory);

    void trackRawFull(Context activity, String eventId, String folder, String eventName, String eventCategory, String customData , boolean triesCount);

    void trackRawFlag(Context userIdContext, String eventId, boolean flagValue);

    /**
     * Takes an AuthError directly, with one extra string beside it.
     */
    void trackAuthError(Context activity, AuthError error, String extra);

    /**
     * Combines a boolean outcome, a primitive time in milliseconds, a method name, a boxed Long
     * named errors and a folder name in one call.
     */
    void trackBoolTiming(Context activity, boolean condition, long timeInMillis, String method, Long errors, String folderName);

    void trackRecord(Context activity, String eventId);

    void trackNotice(Context activity, String eventId);

    void trackAlert(Context activity, String eventId);

    void trackWarning(Context activity, String eventId);

    void trackWarningDetails(Context activity, String eventId, String details);

    void trackInfo(Context activity, String eventId);

    void trackInfoDetails(Context activity, String eventId, String details);

    void trackLog(Context activity, String eventId);

    void trackMessage(Context activity, String eventId);

    void trackAppState(Context activity, String eventId);

    void trackBanner(Context activity, String eventId);

    void trackNotification(Context activity, String eventId);

    void trackShare(Context activity, String eventId);

    void trackPrompt(Context activity, String eventId);
}
