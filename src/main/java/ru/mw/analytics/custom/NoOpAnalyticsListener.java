/*
 * Provides a CustomAnalyticsTracker whose overrides all have empty bodies, so handing it to code
 * that expects that tracker turns each call below into an immediate return. No argument is read,
 * stored or forwarded, and the class declares no fields, so null contexts or values passed to
 * these methods raise no exception here. Nothing reaches EventBuilder, EventTracker or an executor
 * from this class.
 */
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
 * Members of CustomAnalyticsTracker that are not overridden here keep the parent's behaviour; only
 * the methods listed below are guaranteed to do nothing.
 */
public class NoOpAnalyticsListener extends CustomAnalyticsTracker {

    /**
     * name, value, extra and detail are discarded without any null or empty check, so any
     * combination of strings is accepted.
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
    public void trackPairValue(Context context, String name, String value) {

    }

    @Override
    public void trackStringLong(Context context, String name, long value) {

    }

    /**
     * A screen name passed here produces no hit and updates no current-screen state, because the
     * class holds none.
     */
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
     * The Activity is not read or retained, so no reference to it outlives the call.
     */
    @Override
    public void trackActivity(Activity activity) {

    }

    /**
     * trackClick has a second overload taking a boolean further down; both are empty, so which
     * overload a call resolves to never changes the outcome.
     */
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
     * The Account is not inspected, and nothing about it is recorded.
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

    /**
     * The AuthError and the name are ignored, so an authentication failure reported here leaves no
     * trace.
     */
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

    /**
     * The StringField is neither read nor modified, so its state after the call is what it was
     * before.
     */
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
     * The Long amount is never unboxed, so a null amount causes no exception; the Uri is not
     * parsed or opened.
     */
    @Override
    public void trackAmountAndLink(Context context, String name, Long amount, String value, String extra, Uri uri) {

    }

    @Override
    public void trackVisibility(Context context, String name, boolean flag) {

    }

    @Override
    public void trackTwoFlags(Context context, String name, boolean flag, boolean secondFlag) {

    }

    /**
     * One of two methods here that take no Context, trackQuad below being the other, so both can
     * be called where no Context is at hand.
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
     * Takes only a Context; trackStop, trackEnd and trackDismissAll have the same shape and
     * likewise do nothing.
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

    /**
     * The Uri and the four strings are all dropped; no link is resolved.
     */
    @Override
    public void trackLinkEvent(Context context, String name, String value, String extra, Uri uri, String detail) {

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

    /**
     * Neither Long is unboxed, so null amounts are accepted without error.
     */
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
    public void trackPair2(Context context, String name, String value) {

    }

    /**
     * The boolean flag and the Long amount are ignored along with the strings.
     */
    @Override
    public void trackSumEvent(Context context, String name, String value, Long amount, boolean flag, String extra) {

    }

    @Override
    public void trackView(Context context, String name) {

    }

    /**
     * Both ints, index and position, are ignored, so no range check is made on them.
     */
    @Override
    public void trackIntDetail(Context context, int index, String name, int position, String value, String extra) {

    }

    @Override
    public void trackPairY(Context context, String name, String value) {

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
    public void trackCloseQuad(Context context, String name, String value, String extra, String detail) {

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

    /**
     * Overload of trackClick with a flag; empty like the single-string version above.
     */
    @Override
    public void trackClick(Context context, String name, boolean flag) {

    }

    @Override
    public void trackAddTriple(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackString(Context context, String name) {

    }

    @Override
    public void trackNext(Context context, String name) {

    }

    @Override
    public void trackFindAmount(Context context, String name, String value, Long amount) {

    }

    @Override
    public void trackService(Context context, String name) {

    }

    @Override
    public void trackFind(Context context, String name) {

    }

    @Override
    public void trackNote(Context context, String name) {

    }

    @Override
    public void trackChoose(Context context, String name) {

    }

    @Override
    public void trackRemoveRow(Context context, String name) {

    }

    /**
     * Timing values are not measured or compared: both longs and the customId are discarded, and
     * the nullable customId is never unboxed.
     */
    @Override
    public void trackTimingEvent(Context context, long timingVariable, long timingTime, Long customId, String timingCategory, String timingLabel, String trackAction) {

    }

    @Override
    public void trackPairJ(Context context, String name, String value) {

    }

    @Override
    public void trackPairK(Context context, String name, String value) {

    }

    @Override
    public void trackFlagK(Context context, String name, boolean flag) {

    }

    @Override
    public void trackLongEvent(Context context, String name, String value, String extra, Long amount, String detail) {

    }

    /**
     * Counterpart of trackStart; since neither keeps state, calling one without the other leaves
     * nothing unbalanced.
     */
    @Override
    public void trackStop(Context context) {

    }

    @Override
    public void trackPairL(Context context, String name, String value) {

    }

    @Override
    public void trackBoolTriple(Context context, boolean flag, String name, String value, String extra) {

    }

    @Override
    public void trackBoolPair(Context context, boolean flag, String name) {

    }

    /**
     * The primitive long and the Long amount are both unused; a null amount is never unboxed.
     */
    @Override
    public void trackBoolAmount(Context context, boolean flag, long value, String name, Long amount, String extra) {

    }

    @Override
    public void trackReveal(Context context, String name) {

    }

    @Override
    public void trackLoad(Context context, String name) {

    }

    @Override
    public void trackPairN(Context context, String name, String value) {

    }

    @Override
    public void trackFlagsN(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackPairFlag(Context context, String name, String value, boolean flag) {

    }

    @Override
    public void trackTap(Context context, String name) {

    }

    @Override
    public void trackFlagsO(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackStateFlag(Context context, String name, boolean flag) {

    }

    /**
     * The Account is ignored together with its three strings.
     */
    @Override
    public void trackAccountEvent(Context context, Account account, String name, String value, String extra) {

    }

    @Override
    public void trackPairAmount(Context context, String name, String value, Long amount) {

    }

    @Override
    public void trackQuadQ(Context context, String name, String value, String extra) {

    }

    @Override
    public void trackLongQ(Context context, String name, long value) {

    }

    @Override
    public void trackClear(Context context, String name) {

    }

    @Override
    public void trackFlagsR(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackRefreshOne(Context context, String name) {

    }

    @Override
    public void trackPairS(Context context, String name, String value, boolean flag) {

    }

    /**
     * No session is kept, so repeated calls to trackEnd have no effect.
     */
    @Override
    public void trackEnd(Context context) {

    }

    /**
     * The PaymentMethod2 is not read, so its contents do not matter to this call.
     */
    @Override
    public void trackPoField(Context context, PaymentMethod2 paymentMethod, String name) {

    }

    @Override
    public void trackPairT(Context context, String name, String value) {

    }

    @Override
    public void trackAmountT(Context context, String name, String value, Long amount, String extra) {

    }

    @Override
    public void trackTitle(Context context, String name) {

    }

    @Override
    public void trackRowR(Context context, String name) {

    }

    @Override
    public void trackFlagP(Context context, String name, boolean flag) {

    }

    @Override
    public void trackRetry(Context context, String name) {

    }

    @Override
    public void trackSkip(Context context, String name) {

    }

    @Override
    public void trackFlagsV(Context context, String name, boolean flag, boolean secondFlag) {

    }

    @Override
    public void trackOpened(Context context, String name) {

    }

    @Override
    public void trackSwipeU(Context context, String name) {

    }

    @Override
    public void trackShowOne(Context context, String name) {

    }

    @Override
    public void trackFocus(Context context, String name) {

    }

    @Override
    public void trackRefresh(Context context, String name) {

    }

    /**
     * No record of shown items exists here, so dismissing all of them does nothing.
     */
    @Override
    public void trackDismissAll(Context context) {

    }

    @Override
    public void trackHide(Context context, String name) {

    }

    @Override
    public void trackOpenW(Context context, String name) {

    }

    /**
     * Same parameter shape as trackQuadAmount above and, like it, discards the Long without
     * unboxing.
     */
    @Override
    public void trackQuadY(Context context, String name, String value, String extra, Long amount) {

    }

    @Override
    public void trackCloseW(Context context, String name) {

    }

    @Override
    public void trackPressOne(Context context, String name) {

    }

    @Override
    public void trackFocusOne(Context context, String name) {

    }

    @Override
    public void trackFlagU(Context context, String name, boolean flag) {

    }

    /**
     * If a new abstract method is added to CustomAnalyticsTracker, this class needs a matching
     * empty override to keep compiling.
     */
    @Override
    public void trackCheckOne(Context context, String name) {

    }
}
