/*
 * Turns each IAnalytics callback into an event on the Event helper, with fixed labels mixed with
 * the caller's values. Each call goes either through a one-shot helper (sendEvent, trackClick,
 * trackOnOff, trackError, trackRegistration, trackAuthentication) or through a builder chain:
 * createEvent, then optional put calls for TrackingParam extras, then send. The class keeps no
 * state, so each call stands alone and the order of calls does not matter. Some callbacks have
 * empty bodies and record nothing. trackInitDetails also logs to the platform's mobile-services
 * analytics.
 */
package ru.mw.analytics.custom;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import android.os.Bundle;

import mobileservices.MobileServices;

import ru.mw.analytics.IAnalytics;
import ru.mw.authentication.errors.AuthError;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.utils.Utils;

/**
 * Has no fields. Each method builds its event only from its arguments, fixed strings and the
 * passed Context or Activity.
 */
public class TestAnalytics implements IAnalytics {

    @Override
    public void trackRaw(Context context, String fromAppsStart) {
        // The caller's fromAppsStart string becomes the label of an "icon" click.
        Event.trackClick(context, "icon", fromAppsStart);
    }

    @Override
    public void trackTap(Context context, String screenName) {

    }

    @Override
    public void trackPage(Context context, String currentClassName) {

    }

    @Override
    public void trackMark(Context context, String resultUri) {
        // The same fixed string fills both of the first two fields, and resultUri is the third.
        Event.sendEvent(context, "sendSelectValueEvent", "sendSelectValueEvent", resultUri, null);
    }

    @Override
    public void trackView(Context context, String serviceName) {
        Event.sendEvent(context, "user_action", "choice_pressed", serviceName, null);
    }

    @Override
    public void trackEvent(Context context, String screenName, String detail) {
        // The event is fixed: every call records the same icon click, whatever screen or detail is
        // passed.
        Event.trackClick(context, "icon", "select contact");
    }

    @Override
    public void trackScreen(Context context, String screenName) {
        // trackScreen and trackAppState send identical events, so the data cannot tell these two
        // callbacks apart.
        Event.sendEvent(context, "Contact", "Select from phonebook", screenName, null);
    }

    @Override
    public void trackAppState(Context context, String screenName) {
        Event.sendEvent(context, "Contact", "Select from phonebook", screenName, null);
    }

    @Override
    public void trackPurchase(Context context, String screenName) {
        // The on/off state is always false here, so each call records the checkbox as off under
        // the given screen name.
        Event.trackOnOff(context, "checkbox", screenName, false);
    }

    @Override
    public void trackBoolean(Context context, String screenName, boolean isOn) {
        // isOn only chooses between a registration event and an authentication event; both carry
        // the same label.
        if (isOn) {
            Event.trackRegistration(context, "Create PIN code", screenName);
        } else {
            Event.trackAuthentication(context, "Create PIN code", screenName);
        }
    }

    @Override
    public void trackMarkFlag(Context context, String screenName, boolean isTouchIdEnabled) {
        // Unlike trackBoolean, the label changes with the branch as well: the registration branch
        // and the authentication branch each use their own completion text.
        if (isTouchIdEnabled) {
            Event.trackRegistration(context, "Registration is completed", screenName);
        } else {
            Event.trackAuthentication(context, "Authentication is completed", screenName);
        }
    }

    @Override
    public void trackRawFull(Context context, String actionType, String actionClass, String answerVariant, String request, String currentClassName, boolean isWillError) {
        // Each pair is joined with one space. For example, actionType "pay" and actionClass "card"
        // give "pay card". A null part becomes the text "null" through string concatenation.
        Event.trackError(context, actionType + " " + actionClass, answerVariant + " " + request);
    }

    @Override
    public void trackException(Context context, String screenName, Throwable t, String request) {
        // With a null Throwable, the title is the fixed marker and the detail falls back to
        // request. Otherwise the title is the class's canonical name and the detail is its
        // message. Either of these can be null, for example the name of an anonymous class or an
        // exception built without a message.
        Event.trackError(context, t == null ? "exception == null" : t.getClass().getCanonicalName(), t == null ? request : t.getMessage());
    }

    @Override
    public void startActivityTracking(Activity activity) {
        // Pairs with endActivityTracking as "Open" and "Close". A null activity title is replaced
        // by an empty string, so the third field is never null.
        Event.sendEvent(activity, "Open", ListenerWrappers.getScreenName(activity, null),
                activity.getTitle() == null ? "" : activity.getTitle().toString(),
                null);
    }

    @Override
    public void endActivityTracking(Activity activity) {
        // Uses the same screen-name lookup and title fallback as startActivityTracking, so an open
        // and a close of one activity carry matching fields.
        Event.sendEvent(activity, "Close", ListenerWrappers.getScreenName(activity, null),
                (activity.getTitle() == null ? "" : activity.getTitle().toString()),
                null);
    }

    @Override
    public void trackEventLong(Context context, String category, Long action, String label, String name) {
        // The arguments are reordered: label and name take the second and third places, and the
        // Long action goes last as the numeric value.
        Event.createEvent(context, category, label, name, action).send();
    }

    @Override
    public void trackSubmit(Context context, String screenName) {

    }

    @Override
    public void trackMarkDetails(Context context, String screenName, String pinType) {

    }

    @Override
    public void trackRawDetails(Context context, String screenName, String request) {

    }

    @Override
    public void trackPair(Context context, String bundle, String name) {
        // Received and opened pushes share the "Push" second field and differ only in the first
        // field.
        Event.sendEvent(context, "Received", "Push", name, null);
    }

    @Override
    public void trackNamed(Context context, String bundle, String name) {
        Event.sendEvent(context, "Open", "Push", name, null);
    }

    @Override
    public void trackStatus(Context context, int currentVersion, String actionType, String bundle, String name) {

    }

    @Override
    public void trackErrorDetails(Context context, int currentAppVersion, String currentClassName, String request, @Nullable String answerVariant, @Nullable String actionClass) {

    }

    @Override
    public void trackDuration(Context context, long duration, long value, String label) {
        // value travels twice: as decimal text in the third field and, through duration, there is
        // a numeric field too. For example, value 500 and duration 1200 give "500" and 1200.
        Event.createEvent(context, label, "payment success!", String.valueOf(value), duration).send();
    }

    @Override
    public void trackFullStatus(Context context, int statusCode, String name, int minRequiredVersion, String lastNotificationDate, String packageInstaller) {
        // The reported detail is packageInstaller, under a fixed title.
        Event.trackError(context, "On WU pay", packageInstaller);
    }

    @Override
    public void trackCode(Context context, int statusCode) {
        // The status code is embedded in the text. For example, 403 gives "error 403, show balance
        // limit popup".
        Event.trackError(context, "Offer ident", "error " + statusCode + ", show balance limit popup");
    }

    @Override
    public void startSession(Context context) {
        // startSession, stopSession and trackCodeMessage share the first two fields and differ
        // only in the third, marking the form shown, the data sent and an error.
        Event.sendEvent(context, "Offer ident", "User is agreed to identification", "Show ident form", null);
    }

    @Override
    public void trackWithdraw(Context context, String errorData) {

    }

    @Override
    public void stopSession(Context context) {
        Event.sendEvent(context, "Offer ident", "User is agreed to identification", "User sent ident data", null);
    }

    @Override
    public void trackCodeMessage(Context context, int statusCode, String errorMessage) {
        Event.sendEvent(context, "Offer ident", "User is agreed to identification", "Error at ident", null);
    }

    @Override
    public void trackWarning(Context context, String message) {
        // The caller's message is the second field, followed by a fixed marker in the third.
        Event.sendEvent(context, "Open", message, "*** OLD ***", null);
    }

    @Override
    public void trackInfo(Context context, String clazz) {
        // Both middle fields are null, so the only caller data in the event is the class name
        // attached as ACTIVITY_CLASSNAME.
        Event.createEvent(context, "Open", null, null, null)
                .put(TrackingParam.ACTIVITY_CLASSNAME, clazz)
                .send();
    }

    @Override
    public void trackFinish(Context context, String screenName) {
        Event.trackClick(context, "button", "Pay");
    }

    @Override
    public void trackRawValued(Context context, String amountTo, String currency, Long value) {
        // The Long value is passed through as given and may be null.
        Event.sendEvent(context, "serverError", amountTo, currency, value);
    }

    @Override
    public void trackEventWithValue(Context context, String linkPinError, String linkUrl, Long value) {
        Event.sendEvent(context, "userError", linkPinError, linkUrl, value);
    }

    @Override
    public void setAccount(Context context, Account account) {
        Event.trackClick(context, "button", "Enable NFC");
    }

    @Override
    public void trackPaymentMethod(Context context, PaymentMethod account, String screenName) {
        // A null payment method gives a null second field instead of a NullPointerException. The
        // third field is an empty string, not null.
        Event.sendEvent(context, "Pay", account == null ? null : account.getSelectionTitle(context), "", null);
    }

    @Override
    public void trackMarkFlagText(Context context, String accountName, boolean isSmsNotification, String errorMessage) {
        // ACTIVITY_CLASSNAME is attached only when errorMessage is non-null. Otherwise the same
        // event is sent without it. The boolean picks "On" or "Off" as the first field.
        if (errorMessage != null) {
            Event.createEvent(context, isSmsNotification ? "On" : "Off", "Slider", accountName, null)
                    .put(TrackingParam.ACTIVITY_CLASSNAME, errorMessage)
                    .send();
        } else {
            Event.createEvent(context, isSmsNotification ? "On" : "Off", "Slider", accountName, null).send();
        }
    }

    @Override
    public void trackRawFour(Context context, String ActionRefill, String requestCard, String version, String stringExtra) {
        // Same pattern as trackMarkFlagText: stringExtra is attached as ACTIVITY_CLASSNAME only
        // when it is non-null.
        if (stringExtra != null) {
            Event.createEvent(context, ActionRefill, requestCard, version, null)
                    .put(TrackingParam.ACTIVITY_CLASSNAME, stringExtra)
                    .send();
        } else
            Event.createEvent(context, ActionRefill, requestCard, version, null).send();
    }

    @Override
    public void trackMetrics(Context context, String message, String error_related, Long message1, Long message_extra, String text) {
        // Both extras must be non-null before PRV_ID and PRV_NAME are attached. For example,
        // message_extra 42 with a null text falls back to sendEvent with the same four fields and
        // no extras.
        if (message_extra != null && text != null) {
            Event.createEvent(context, message, "Pop-up", error_related, message1)
                    .put(TrackingParam.PRV_ID, message_extra)
                    .put(TrackingParam.PRV_NAME, text)
                    .send();
        } else
            Event.sendEvent(context, message, "Pop-up", error_related, message1);
    }

    @Override
    public void trackBoolTiming(Context context, boolean actionCodeError, long actionOpen, String error_related, Long message1, String rawRequest) {
        // The boolean picks the third field. actionOpen is boxed into PRV_ID. All three put calls
        // run even when error_related or rawRequest is null.
        Event.createEvent(context, "Add", "Button", actionCodeError ? "isRegular" : "isNotRegular", message1)
                .put(TrackingParam.PRV_ID, actionOpen)
                .put(TrackingParam.PRV_NAME, error_related)
                .put(TrackingParam.ACTIVITY_CLASSNAME, rawRequest)
                .send();
    }

    @Override
    public void trackValuedWithExtra(Context context, String actionRefill, String categoryError, String accountName, Long value, String stringExtra) {
        // ACTIVITY_CLASSNAME is added only for a non-null stringExtra. Both branches share the
        // same positional fields and value.
        if (stringExtra != null) {
            Event.createEvent(context, actionRefill, categoryError, accountName, value)
                    .put(TrackingParam.ACTIVITY_CLASSNAME, stringExtra)
                    .send();
        } else
            Event.createEvent(context, actionRefill, categoryError, accountName, value).send();

    }

    @Override
    public void trackToggle(Context context, boolean isSaveCard, String value_careds_manage) {
        // The recorded switch state is isSaveCard, under a fixed checkbox label.
        Event.trackOnOff(context, "checkbox", "Save card", isSaveCard);
    }

    @Override
    public void trackScreenWithAction(Context context, String actionError, String categoryError) {

    }

    @Override
    public void trackAccount(Context context, Account getAccount, String screenName, String screenName1, String bundle) {
        // The three strings are forwarded in order as the event's three text fields, with no
        // numeric value.
        Event.sendEvent(context, screenName, screenName1, bundle, null);
    }

    @Override
    public void trackBoolText(Context context, boolean isOn, String pinError) {
        // true records "confirm" and false records "decline".
        Event.trackClick(context, "button", isOn ? "confirm"
                : "decline");
    }

    @Override
    public void trackSave(Context context, String stringExtra) {
        Event.trackClick(context, "button", "Add card");
    }

    @Override
    public void trackPairFlag(Context context, String categoryMM, String actionMM, boolean payment) {
        // A false payment flag gives an empty string, not null, as the third field.
        Event.sendEvent(context, "Card", "Card added", payment ? "after pay" : "", null);
    }

    @Override
    public void trackBooleanPair(Context context, String actionId, boolean response, boolean categoryId) {
        // The two booleans choose their texts independently. For example, response true and
        // categoryId false give "enabled" and "unpayed".
        Event.sendEvent(context, "SMS notifications", response ? "enabled" : "disabled", categoryId ? "payed" : "unpayed", null);
    }

    @Override
    public void trackCount(Context context, String actionId, long response) {
        // The same number goes out twice, as text and as the numeric value. For example, 3500
        // gives "3500" and 3500.
        Event.sendEvent(context, "SMS notifications", "Landing time", String.valueOf(response), response);
    }

    @Override
    public void trackFlagPair(Context context, String categoryId, boolean isDefault, boolean isRegular) {

    }

    @Override
    public void trackWithdrawDetails(Context context, String categoryId, String details) {
        // The caller's details string is used directly as the button label.
        Event.trackClick(context, "button", details);
    }

    @Override
    public void trackFlag(Context context, String actionOffer, boolean description) {
        // The switch state comes from the description flag.
        Event.trackOnOff(context, "switch", "Sms notification", description);
    }

    @Override
    public void trackInit(Context context, String stringExtra) {
        Event.trackClick(context, "icon", "Sms notifications detail");
    }

    @Override
    public void trackShare(Context context, String detailsLendingAll) {
    }

    @Override
    public void trackTiming(Context context, String actionNewTx, long timeSet) {
        // timeSet is sent only as decimal text in the third field. The numeric value is null.
        Event.sendEvent(context, "\u0421\u0447\u0435\u0442", "\u0412\u044b\u0441\u0442\u0430\u0432\u043b\u0435\u043d", String.valueOf(timeSet), null);
    }

    @Override
    public void trackValued(Context context, String ActionRefill, String CATEGORY_PERMISSION, String CATEGORY_Denied, Long value) {
        Event.createEvent(context, ActionRefill, CATEGORY_PERMISSION, CATEGORY_Denied, value).send();
    }

    @Override
    public void trackLogin(Context context, String s) {
        // trackLogin, trackSubmitDetails, trackTransfer, trackRefill and trackMarkFlagPair all use
        // the same escaped literal as their first field, so their events group under one category.
        Event.createEvent(context, "\u0421\u043e\u0442\u043e\u0432\u0430\u044f \u0441\u0432\u044f\u0437\u044c", "\u041a\u043d\u043e\u043f\u043a\u0430", "\u0421\u043f\u0438\u0441\u043e\u043a \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432", null).send();
    }

    @Override
    public void trackSubmitDetails(Context context, String exampleNumber, String number) {
        // Only this call and trackTransfer share the second literal. Here the third field is the
        // caller's exampleNumber, while trackTransfer uses a fixed literal.
        Event.createEvent(context, "\u0421\u043e\u0442\u043e\u0432\u0430\u044f \u0441\u0432\u044f\u0437\u044c", "\u0412\u044b\u0431\u043e\u0440", exampleNumber, null).send();
    }

    @Override
    public void trackTransfer(Context context, String exampleNumber) {
        Event.createEvent(context, "\u0421\u043e\u0442\u043e\u0432\u0430\u044f \u0441\u0432\u044f\u0437\u044c", "\u0412\u044b\u0431\u043e\u0440", "\u0420\u0443\u0447\u043d\u043e\u0439 \u0432\u0432\u043e\u0434", null).send();
    }

    @Override
    public void trackRefill(Context context, String message) {
        Event.createEvent(context, "\u0421\u043e\u0442\u043e\u0432\u0430\u044f \u0441\u0432\u044f\u0437\u044c", "\u041a\u043d\u043e\u043f\u043a\u0430", "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430", null).send();
    }

    @Override
    public void trackMarkFlagPair(Context context, String servicePayId, boolean isError, boolean b1) {
        // isError picks the second field and b1 picks the third, giving four possible combinations
        // under one category.
        final String pay = isError ? "\u041e\u043f\u043b\u0430\u0442\u0438\u0442\u044c" : "\u041e\u0442\u043c\u0435\u043d\u0430";
        final String withVerification = b1 ? "\u0421 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u043e\u0439" : "\u0411\u0435\u0437 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438";
        Event.createEvent(context, "\u0421\u043e\u0442\u043e\u0432\u0430\u044f \u0441\u0432\u044f\u0437\u044c", pay, withVerification, null).send();
    }

    @Override
    public void trackEventDetails(Context context, String error_related, String message, String message_extra, String isDebtPay) {
        // The order changes: message becomes the first field and error_related the second.
        Event.createEvent(context, message, error_related, message_extra, null).send();
    }

    @Override
    public void trackTriple(Context context, String message, String message_extra, String text) {
        // Only the first two strings are sent. The third field and the numeric value are null.
        Event.createEvent(context, message, message_extra, null, null).send();
    }

    @Override
    public void trackEventFull(Context context, String error_related, String message, String message_extra, Long uuid) {
        // All four values are passed through in the same order.
        Event.createEvent(context, error_related, message, message_extra, uuid).send();
    }

    @Override
    public void endSession(Context context) {
        Event.createEvent(context, "Auth/Reg", "\u0412\u0432\u043e\u0434 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430", null, null).send();
    }

    @Override
    public void trackCancel(Context context, String message) {
        // trackCancel and trackHide send identical events.
        Event.createEvent(context, "Click", "Button", "\u0414\u0430\u043b\u0435\u0435", null).send();
    }

    @Override
    public void trackRetry(Context context, String phoneNumber) {
        // The phone number itself is the second field of the event.
        Event.createEvent(context, "Input number", phoneNumber, "\u041d\u043e\u043c\u0435\u0440 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430", null).send();
    }

    @Override
    public void trackOpen(Context context, String actionForgot) {
        Event.createEvent(context, "Click", "Link", "\u041f\u0440\u043e\u0447\u0438\u0442\u0430\u0439\u0442\u0435 \u043e\u0444\u0435\u0440\u0442\u0443", null).send();
    }

    @Override
    public void trackLogout(Context context, String actionLeaveAnyway) {
        Event.createEvent(context, "Click", "Link", "\u041f\u043e\u043c\u043e\u0449\u044c", null).send();
    }

    @Override
    public void trackShow(Context context, String message) {
        Event.createEvent(context, "Auth/Reg", "Input SMS code", null, null).send();
    }

    @Override
    public void trackReset(Context context, String message) {
        Event.createEvent(context, "Click", "Link", "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0421\u041c\u0421 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e", null).send();
    }

    @Override
    public void trackFlagOnly(Context context, String actionReg, boolean user) {
        String identification = user ? "Registration" : "Authentication";
        // user picks the first field. trackRawFlag differs only in its second field and its
        // ACTIVITY_CLASSNAME literal, which marks the repeat step.
        Event.createEvent(context, identification, "Create PIN code", null, null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u041f\u0440\u0438\u0434\u0443\u043c\u0430\u0442\u044c \u043a\u043e\u0434").send();
    }

    @Override
    public void trackRawFlag(Context context, String actionReg, boolean user) {
        String identification = user ? "Registration" : "Authentication";
        Event.createEvent(context, identification, "Repeat PIN code", null, null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u043a\u043e\u0434").send();
    }

    @Override
    public void trackAction(Context context, String screenInput) {
        Event.createEvent(context, "Authentication", "Input password", null, null).send();
    }

    @Override
    public void trackHide(Context context, String message) {
        Event.createEvent(context, "Click", "Button", "\u0414\u0430\u043b\u0435\u0435", null).send();
    }

    @Override
    public void trackDismiss(Context context, String s) {
        Event.createEvent(context, "Click", "Button", "\u041d\u0435 \u043f\u043e\u043c\u043d\u044e \u043f\u0430\u0440\u043e\u043b\u044c", null).send();
    }

    @Override
    public void trackSignUp(Context context, String confirmEmail) {
        Event.createEvent(context, "Authentication", "SMS password", null, null).send();
    }

    @Override
    public void trackUpdate(Context context, String message) {
        Event.createEvent(context, "Authentication", "email code", null, null).send();
    }

    @Override
    public void trackLoad(Context context, String message) {
        Event.createEvent(context, "Click", "Link", "\u041d\u0435 \u043c\u043e\u0433\u0443 \u0437\u0430\u0439\u0442\u0438 \u0432 \u043f\u043e\u0447\u0442\u0443", null).send();
    }

    @Override
    public void trackSelect(Context context, String message) {
        Event.createEvent(context, "Click", "Link", "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 \u043f\u043e\u0432\u0442\u043e\u0440\u043d\u043e", null).send();
    }

    @Override
    public void trackSubmitFlag(Context context, String actionRe, boolean isTouchIdEnabled) {
        // The touch-id suffix is appended to the ACTIVITY_CLASSNAME text only when
        // isTouchIdEnabled is true. Otherwise the base literal is sent alone.
        Event.createEvent(context, "pincode", "Open", null, null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0412\u0432\u043e\u0434 \u043f\u0438\u043d-\u043a\u043e\u0434\u0430" + (isTouchIdEnabled ? " - touch id" : "")).send();
    }

    @Override
    public void trackEnd(Context context, String screenName) {
        Event.createEvent(context, "Click", "Button", "Забыли код", null).put(TrackingParam.ACTIVITY_CLASSNAME, "Ввод пин-кода").send();
    }

    @Override
    public void trackLog(Context context, String label) {
        Event.createEvent(context, "pincode", "success", null, null).put(TrackingParam.ACTIVITY_CLASSNAME, "Ввод пин-кода").send();
    }

    @Override
    public void trackMarkTriple(Context context, String label, String screenInfo, String screenName) {
        // label is the third field, and screenName is attached as ACTIVITY_CLASSNAME.
        Event.createEvent(context, "Show", "Pop-up", label, null)
                .put(TrackingParam.ACTIVITY_CLASSNAME, screenName)
                .send();
    }

    @Override
    public void trackEventWithLabel(Context context, String message, String name, String screenName) {
        // message becomes the button label, and screenName is attached as ACTIVITY_CLASSNAME.
        Event.createEvent(context, "Click", "Button", message, null).put(TrackingParam.ACTIVITY_CLASSNAME, screenName).send();
    }

    @Override
    public void trackAuthError(Context context, AuthError exception, String request) {
        // Any exception thrown inside the try is logged instead of reaching the caller. An example
        // is a NumberFormatException from Long.valueOf when the code is "12a". In that case no
        // numeric event is built.
        try {
            Utils.logException(exception);
            // An empty or null code gives a null value, and "401" gives 401. The text joins
            // message and description with a space, and null parts show as "null".
            Event.createEvent(context, "Error", "AuthError", exception.getMessage() + " " + exception.getErrorDescription(), !TextUtils.isEmpty(exception.getCode()) ? Long.valueOf(exception.getCode()) : null).send();
        } catch (Exception e) {
            Utils.logException(e);
        }
    }

    @Override
    public void trackStart(Context context, String message) {
        // trackStart, trackClose, trackAlert and trackDelete attach the same escaped
        // ACTIVITY_CLASSNAME literal, which groups them under one screen.
        Event.createEvent(context, "Click", "button", "\u0412\u0441\u0435 \u0443\u0441\u043b\u0443\u0433\u0438", null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f").send();
    }

    @Override
    public void trackClose(Context context, String message) {
        Event.createEvent(context, "Click", "button", "\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c \u0444\u0438\u043b\u044c\u0442\u0440\u044b", null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f").send();
    }

    @Override
    public void trackSaveDetails(Context context, String message, String screenName) {
        // trackSaveDetails and trackWarningDetails send identical events for the same message.
        Event.createEvent(context, "Click", "button", message, null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0424\u0438\u043b\u044c\u0442\u0440").send();
    }

    @Override
    public void trackNotice(Context context, String message) {
        Event.createEvent(context, "Click", "button", "\u041e\u0442\u043c\u0435\u043d\u0430", null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0424\u0438\u043b\u044c\u0442\u0440").send();
    }

    @Override
    public void trackWarningDetails(Context context, String message, String screenName) {
        Event.createEvent(context, "Click", "button", message, null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0424\u0438\u043b\u044c\u0442\u0440").send();
    }

    @Override
    public void trackRecord(Context context, String screenName) {
        // Uses createActivityEvent with a fixed screen name and no context. The passed screenName is
        // not used.
        Event.createActivityEvent("\u0418\u0441\u0442\u043e\u0440\u0438\u044f", "Click", "button", "\u0424\u0438\u043b\u044c\u0442\u0440", null).send();
    }

    @Override
    public void trackAlert(Context context, String screenUpdate) {
        Event.createEvent(context, "Click", "button", "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0435\u0440\u0438\u043e\u0434", null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f").send();
    }

    @Override
    public void trackDelete(Context context, String exampleNumber) {
        Event.createEvent(context, "Show", "list", "new part", null).put(TrackingParam.ACTIVITY_CLASSNAME, "\u0418\u0441\u0442\u043e\u0440\u0438\u044f").send();
    }

    @Override
    public void trackInfoDetails(Context context, String exampleNumber, String number) {
        // The deeplink event records number as its third field.
        Event.createEvent(context, "Deeplink", "Open", number, null).send();
    }

    @Override
    public void trackInitDetails(Context context, String action, String label) {
        // The event goes to two sinks: the regular Event pipeline here and the mobile services'
        // analytics below.
        Event.createEvent(context, "token_auth", action, null, null).send();

        // The analytics event carries the app version name as well as the action. label is not
        // sent to either sink.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("version", Utils.getAppVersionName(context));
        // Uses the same "token_auth" name as the first field of the Event call above, so entries
        // in both sinks share one name.
        MobileServices.INSTANCE.getDefaultService().getSupportFactory().logEvent(context, "token_auth", bundle);
    }

    @Override
    public void trackPrompt(Context context, String offerError) {
        Event.createEvent(context, "Show", "pop-up touchid", null, null).send();
    }

    @Override
    public void trackFinishDetails(Context context, String message, String screenName) {
        // screenName becomes the first field, in place of the fixed "Show" that trackPrompt uses.
        Event.createEvent(context, screenName, "pop-up touchid", null, null).send();
    }

    @Override
    public void trackMessage(Context context, String offerError) {
        Event.createEvent(context, "success", "pincode - touchid", null, null).send();
    }

    @Override
    public void trackNotification(Context context, String notificationName) {
        // trackNotification and trackBanner differ only in the button literal that forms the third
        // field.
        Event.createEvent(context, "Click", "button", "\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c", null).send();
    }

    @Override
    public void trackBanner(Context context, String error) {
        Event.createEvent(context, "Click", "button", "\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436", null).send();
    }
}
