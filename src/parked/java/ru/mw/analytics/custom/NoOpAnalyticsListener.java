package ru.mw.analytics.custom;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.payments.PaymentMethod2;
import ru.mw.authentication.errors.AuthError;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;

/**
 * Tracker that accepts every call and does nothing. No argument is read, so null Contexts, strings
 * and Long amounts are all accepted, and nothing is sent or stored.
 */
public class NoOpAnalyticsListener extends CustomAnalyticsTracker {

    /**
     * Every override in this class has an empty body. Adding an abstract method to
     * CustomAnalyticsTracker requires an empty override here too.
     */
    @Override
    public void trackFourStrings(Context context, String name, String value, String extra, String detail) {

    }

    @Override
    public void trackIntFourStrings(Context context, int index, String name, String value, @Nullable String extra, @Nullable String detail) {

    }

    @Override
    public void trackStringPair(Context context, String name, String value) {

    }

    @Override
    public void trackStringFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackActionDetail(Context context, String name, String value) {

    }

    @Override
    public void trackStringLong(Context context, String name, long value) {

    }

    @Override
    public void trackScreen(Context context, String name) {

    }

    @Override
    public void trackStringTriple(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackAction(Context context, String name) {

    }

    @Override
    public void trackSelect(Context context, String name) {

    }

    /**
     * The Activity is neither read nor kept, so no reference to it outlives the call.
     */
    @Override
    public void trackActivity(Activity activity) {

    }

    @Override
    public void trackClick(Context context, String name) {

    }

    @Override
    public void trackToggle(Context context, String name, boolean flag) {

    }

    @Override
    public void trackNotice(Context context, String name) {

    }

    /**
     * The Account is not read, so nothing about it is recorded.
     */
    @Override
    public void trackAccount(Context context, Account account) {

    }

    @Override
    public void trackSetFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackSubmit(Context context, String name) {

    }

    @Override
    public void trackHint(Context context, String name) {

    }

    @Override
    public void trackIntTriple(Context context, int index, String name, String value, String extra) {

    }

    @Override
    public void trackReset(Context context, String name) {

    }

    @Override
    public void trackAuthError(Context context, AuthError authError, String name) {

    }

    @Override
    public void trackClose(Context context, String name) {

    }

    @Override
    public void trackLaunch(Context context, String name) {

    }

    @Override
    public void trackResultFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackOver(Context context, String name) {

    }

    @Override
    public void trackSelectTriple(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackFieldType(Context context, StringField stringField, boolean flag, String name) {

    }

    @Override
    public void trackLoadPair(Context context, String name, String value) {

    }

    @Override
    public void trackPress(Context context, String name) {

    }

    @Override
    public void trackIndex(Context context, int index) {

    }

    @Override
    public void trackEntry(Context context, String name) {

    }

    @Override
    public void trackCheck(Context context, String name) {

    }

    /**
     * Neither the amount nor the Uri is read, so a null Long causes no unboxing error.
     */
    @Override
    public void trackLinkAmount(Context context, String name, Long amount, String value, String extra, Uri uri) {

    }

    @Override
    public void trackVisibility(Context context, String name, boolean flag) {

    }

    @Override
    public void trackTwoFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    /**
     * Takes no Context and, like the rest, does nothing.
     */
    @Override
    public void trackStringQuad(String name, String value, String extra, String detail) {

    }

    @Override
    public void trackOpen(Context context, String name) {

    }

    @Override
    public void trackRemove(Context context, String name) {

    }

    /**
     * Start, stop and end calls do nothing, so no session state exists to begin or flush.
     */
    @Override
    public void trackStart(Context context) {

    }

    @Override
    public void trackStatusFlag(Context context, String name, boolean flag, String value) {

    }

    @Override
    public void trackBack(Context context, String name) {

    }

    @Override
    public void trackUrlEvent(Context context, String name, String value, String extra, Uri uri, String detail) {

    }

    @Override
    public void trackOption(Context context, String name) {

    }

    @Override
    public void trackDetail(Context context, String name) {

    }

    @Override
    public void trackQuad(String name, String value, String extra, String detail) {

    }

    @Override
    public void trackFeeEvent(Context context, String name, String value, Long amount, Long secondAmount, String extra) {

    }

    @Override
    public void trackSwitch(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackDetailPair(Context context, String name, String value) {

    }

    @Override
    public void trackCancel(Context context, String name) {

    }

    @Override
    public void trackOpenFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackPlain(Context context, String name) {

    }

    @Override
    public void trackQuadAmount(Context context, String name, String value, String extra, Long amount) {

    }

    @Override
    public void trackSixWithFlag(Context context, String name, String value, String extra, String detail, String label, boolean flag) {

    }

    @Override
    public void trackShow(Context context, String name) {

    }

    @Override
    public void trackSelectPair(Context context, String name, String value) {

    }

    @Override
    public void trackAmountFlag(Context context, String name, String value, Long amount, boolean flag, String extra) {

    }

    @Override
    public void trackView(Context context, String name) {

    }

    @Override
    public void trackIntDetail(Context context, int index, String name, int position, String value, String extra) {

    }

    @Override
    public void trackNotePair(Context context, String name, String value) {

    }

    @Override
    public void trackDismiss(Context context, String name) {

    }

    @Override
    public void trackOptionFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackSwipe(Context context, String name) {

    }

    @Override
    public void trackEvent(Context context, String name, String value, String extra, String detail) {

    }

    @Override
    public void trackEventAmount(Context context, String name, String value, Long amount, Long secondAmount, String extra) {

    }

    @Override
    public void trackMarker(Context context, String name) {

    }

    @Override
    public void trackIndexString(Context context, int index, String name) {

    }

    @Override
    public void trackAmountEvent(Context context, String name, String category, Long amount, Long secondAmount, String extra) {

    }

    @Override
    public void trackSelectFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackAddTriple(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackShowItem(Context context, String name) {

    }

    @Override
    public void trackNext(Context context, String name) {

    }

    @Override
    public void trackFindAmount(Context context, String name, String value, Long amount) {

    }

    @Override
    public void trackCheckItem(Context context, String name) {

    }

    @Override
    public void trackFind(Context context, String name) {

    }

    @Override
    public void trackNote(Context context, String name) {

    }

    @Override
    public void trackPressItem(Context context, String name) {

    }

    @Override
    public void trackRemoveRow(Context context, String name) {

    }

    /**
     * The timing values are ignored, and a null customId is accepted.
     */
    @Override
    public void trackTimingEvent(Context context, long timingVariable, long timingTime, Long customId, String timingCategory, String timingLabel, String trackAction) {

    }

    @Override
    public void trackLinkPair(Context context, String name, String value) {

    }

    @Override
    public void trackKeyValue(Context context, String name, String value) {

    }

    @Override
    public void trackCheckFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackLongEvent(Context context, String name, String value, String extra, Long amount, String detail) {

    }

    @Override
    public void trackStop(Context context) {

    }

    @Override
    public void trackLabelPair(Context context, String name, String value) {

    }

    @Override
    public void trackBoolTriple(Context context, boolean flag, String name, String value, String extra) {

    }

    @Override
    public void trackFlagString(Context context, boolean flag, String name) {

    }

    @Override
    public void trackFlagTiming(Context context, boolean flag, long value, String name, Long amount, String extra) {

    }

    @Override
    public void trackFocusItem(Context context, String name) {

    }

    @Override
    public void trackLoad(Context context, String name) {

    }

    @Override
    public void trackNamePair(Context context, String name, String value) {

    }

    @Override
    public void trackNavigationFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackPairFlag(Context context, String name, String value, boolean flag) {

    }

    @Override
    public void trackTap(Context context, String name) {

    }

    @Override
    public void trackOptionFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackStateFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackAccountEvent(Context context, Account account, String name, String value, String extra) {

    }

    @Override
    public void trackQueryAmount(Context context, String name, String value, Long amount) {

    }

    @Override
    public void trackQueryTriple(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackLongValue(Context context, String name, long value) {

    }

    @Override
    public void trackRow(Context context, String name) {

    }

    @Override
    public void trackResultFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackRefreshItem(Context context, String name) {

    }

    @Override
    public void trackPairState(Context context, String name, String value, boolean flag) {

    }

    @Override
    public void trackEnd(Context context) {

    }

    /**
     * The payment method object is not read, so null is accepted.
     */
    @Override
    public void trackPaymentMethod(Context context, PaymentMethod2 paymentMethod, String name) {

    }

    @Override
    public void trackTextPair(Context context, String name, String value) {

    }

    @Override
    public void trackAmountLabel(Context context, String name, String value, Long amount, String extra) {

    }

    @Override
    public void trackTitle(Context context, String name) {

    }

    @Override
    public void trackSwipeUp(Context context, String name) {

    }

    @Override
    public void trackUpdateFlag(Context context, String name, boolean flag) {

    }

    @Override
    public void trackRetry(Context context, String name) {

    }

    @Override
    public void trackSkip(Context context, String name) {

    }

    @Override
    public void trackViewFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackOpened(Context context, String name) {

    }

    @Override
    public void trackOpenWindow(Context context, String name) {

    }

    @Override
    public void trackCloseWindow(Context context, String name) {

    }

    @Override
    public void trackFocus(Context context, String name) {

    }

    @Override
    public void trackRefresh(Context context, String name) {

    }

    @Override
    public void trackDismissAll(Context context) {

    }

    @Override
    public void trackShare(Context context, String name) {

    }

    @Override
    public void trackCopy(Context context, String name) {

    }

    @Override
    public void trackTripleAmount(Context context, String name, String value, String extra, Long amount) {

    }

    @Override
    public void trackScroll(Context context, String name) {

    }

    @Override
    public void trackExpand(Context context, String name) {

    }

    @Override
    public void trackCollapse(Context context, String name) {

    }

}
