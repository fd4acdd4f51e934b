/*
 * Declares a set of void reporting methods for implementations to fill in; the interface holds no
 * state and no default bodies, so an implementing class must supply every method. Most methods
 * take an Android Context first, then an event string, followed by extra strings, flags, numbers,
 * or domain objects such as an Account, an AuthError, a StringField, a PaymentMethod2 or a Uri.
 * Many methods share the same parameter types and differ only in name, so the compiler cannot
 * catch a call made to the wrong one. Nothing in the interface itself requires calls to come in a
 * particular order.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.payments.PaymentMethod2;
import ru.mw.authentication.errors.AuthError;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;

public interface AnalyticsTracker {

    /**
     * Takes the same argument types as trackCloseQuad, so a call meant for one of the two still
     * compiles against the other.
     */
    void trackFourStrings(Context context, String event, String value, String label, String extra);

    /**
     * Only label and extra carry the @Nullable annotation; trackFourStrings, the same shape without the
     * int code, carries none.
     */
    void trackIntFourStrings(Context context, int code, String event, String value, @Nullable String label, @Nullable String extra);

    /**
     * Shares the exact (Context, String, String) shape with trackPairValue, trackPair2,
     * trackPairY, trackLoadPair, trackDetailPair and the other Pair-named methods, so argument
     * types alone cannot catch a call to the wrong one.
     */
    void trackStringPair(Context context, String event, String value);

    void trackStringFlag(Context context, String event, boolean flag);

    void trackPairValue(Context context, String event, String value);

    /**
     * Takes a primitive long, unlike the Long-taking methods below, so a null Long passed here
     * fails on auto-unboxing with a NullPointerException.
     */
    void trackStringLong(Context context, String event, long number);

    /**
     * Has the (Context, String) shape that most single-event methods here share, such as
     * trackNotice, trackEntry and trackTitle; only the method name separates them.
     */
    void trackString(Context context, String event);

    void trackStringTriple(Context context, String event, String value, String label);

    void trackNotice(Context context, String event);

    void trackEntry(Context context, String event);

    /**
     * Takes the Activity itself and no event string. An Activity is also a Context, so it can be
     * passed to the Context-first methods too.
     */
    void trackActivity(Activity activity);

    void trackTitle(Context context, String event);

    void trackToggle(Context context, String event, boolean flag);

    void trackOpened(Context context, String event);

    /**
     * The android.accounts.Account carries a name and a type, and no event string travels with it;
     * trackAccountEvent is the variant that also takes strings.
     */
    void trackAccount(Context context, Account account);

    void trackStateFlag(Context context, String event, boolean flag);

    void trackAction(Context context, String event);

    void trackScreen(Context context, String event);

    void trackIntTriple(Context context, int code, String event, String value, String label);

    /**
     * Overloaded with the flag variant below. Java picks the overload at compile time by argument
     * count, so dropping the boolean argument switches the call to this one.
     */
    void trackClick(Context context, String event);

    void trackClick(Context context, String event, boolean flag);

    void trackService(Context context, String event);

    /**
     * Puts the domain object before the event string, as trackFieldType and trackPoField do, while
     * most methods take the event string second.
     */
    void trackAuthError(Context context, AuthError error, String event);

    void trackLaunch(Context context, String event);

    void trackFocus(Context context, String event);

    void trackVisibility(Context context, String event, boolean flag);

    void trackSelect(Context context, String event);

    void trackSelectTriple(Context context, String event, String value, String label);

    void trackFieldType(Context context, StringField field, boolean flag, String event);

    void trackPair2(Context context, String event, String value);

    void trackSwipe(Context context, String event);

    /**
     * Takes only an int code after the Context, with no event string; trackIndexString adds one.
     */
    void trackIndex(Context context, int code);

    void trackDismiss(Context context, String event);

    void trackCancel(Context context, String event);

    /**
     * The amount is a boxed Long, so callers may pass null here, unlike the primitive long in
     * trackStringLong.
     */
    void trackAmountAndLink(Context context, String event, Long amount, String value, String label, Uri uri);

    void trackResultFlag(Context context, String event, boolean flag);

    void trackTwoFlags(Context context, String event, boolean flag, boolean state);

    /**
     * Has the same parameter list as trackStringQuad and, like it, takes no Context, so these two
     * are the only string-only methods that can be called without one.
     */
    void trackQuad(String event, String value, String label, String extra);

    void trackSubmit(Context context, String event);

    void trackRetry(Context context, String event);

    /**
     * Takes only a Context, as do trackEnd, trackStop and trackDismissAll.
     */
    void trackStart(Context context);

    void trackStatusFlag(Context context, String event, boolean flag, String value);

    void trackHint(Context context, String event);

    void trackLinkEvent(Context context, String event, String value, String label, Uri uri, String extra);

    void trackBack(Context context, String event);

    void trackNext(Context context, String event);

    void trackStringQuad(String event, String value, String label, String extra);

    /**
     * trackAmountEvent, trackEventAmount and trackFeeEvent declare identical parameter lists, and
     * their two Long values sit side by side, so swapping amount and total still compiles.
     */
    void trackAmountEvent(Context context, String event, String value, Long amount, Long total, String label);

    /**
     * Same (Context, String, boolean, boolean) shape as trackTwoFlags and the Flags-named methods;
     * passing the two booleans in the wrong order is not a compile error.
     */
    void trackSwitch(Context context, String event, boolean flag, boolean state);

    void trackPairY(Context context, String event, String value);

    void trackOption(Context context, String event);

    void trackOptionFlag(Context context, String event, boolean flag);

    void trackPlain(Context context, String event);

    void trackQuadAmount(Context context, String event, String value, String label, Long amount);

    void trackSixWithFlag(Context context, String event, String value, String label, String extra, String details, boolean flag);

    void trackLoad(Context context, String event);

    void trackLoadPair(Context context, String event, String value);

    void trackSumEvent(Context context, String event, String value, Long amount, boolean flag, String label);

    void trackDetail(Context context, String event);

    /**
     * code and index are both int, so passing them in each other's slots compiles without
     * complaint.
     */
    void trackIntDetail(Context context, int code, String event, int index, String value, String label);

    void trackDetailPair(Context context, String event, String value);

    void trackOpen(Context context, String event);

    void trackOpenFlag(Context context, String event, boolean flag);

    void trackClose(Context context, String event);

    void trackCloseQuad(Context context, String event, String value, String label, String extra);

    void trackEventAmount(Context context, String event, String value, Long amount, Long total, String label);

    void trackRemove(Context context, String event);

    /**
     * The int code comes before the event string here, the reverse of the String-then-number order
     * used by trackStringLong.
     */
    void trackIndexString(Context context, int code, String event);

    void trackFeeEvent(Context context, String event, String value, Long amount, Long total, String label);

    void trackSetFlag(Context context, String event, boolean flag);

    void trackAddTriple(Context context, String event, String value, String label);

    void trackChoose(Context context, String event);

    void trackFind(Context context, String event);

    void trackFindAmount(Context context, String event, String value, Long amount);

    void trackReveal(Context context, String event);

    void trackClear(Context context, String event);

    void trackReset(Context context, String event);

    void trackRefresh(Context context, String event);

    void trackRefreshOne(Context context, String event);

    /**
     * start and end are primitive longs that cannot be null, while amount is a boxed Long that may
     * be; swapping start and end compiles.
     */
    void trackTimingEvent(Context context, long start, long end, Long amount, String event, String value, String label);

    void trackPairJ(Context context, String event, String value);

    void trackPairK(Context context, String event, String value);

    void trackFlagK(Context context, String event, boolean flag);

    void trackLongEvent(Context context, String event, String value, String label, Long amount, String extra);

    void trackEnd(Context context);

    void trackPairL(Context context, String event, String value);

    /**
     * The boolean comes before the event string here and in the next two methods, whereas most
     * flag methods take it after.
     */
    void trackBoolTriple(Context context, boolean flag, String event, String value, String label);

    void trackBoolPair(Context context, boolean flag, String event);

    /**
     * Mixes a primitive long number with a boxed Long amount; only the amount slot can take null.
     */
    void trackBoolAmount(Context context, boolean flag, long number, String event, Long amount, String value);

    void trackMarker(Context context, String event);

    void trackNote(Context context, String event);

    void trackPairN(Context context, String event, String value);

    void trackFlagsN(Context context, String event, boolean flag, boolean state);

    /**
     * Same parameter types as trackPairS, so the compiler cannot tell a call to one from a call to
     * the other.
     */
    void trackPairFlag(Context context, String event, String value, boolean flag);

    void trackOver(Context context, String event);

    void trackFlagsO(Context context, String event, boolean flag, boolean state);

    void trackFlagP(Context context, String event, boolean flag);

    /**
     * Pairs an Account with three strings, the only method that reports an account together with
     * event text.
     */
    void trackAccountEvent(Context context, Account account, String event, String value, String label);

    void trackPairAmount(Context context, String event, String value, Long amount);

    void trackQuadQ(Context context, String event, String value, String label);

    void trackLongQ(Context context, String event, long number);

    void trackRemoveRow(Context context, String event);

    void trackFlagsR(Context context, String event, boolean flag, boolean state);

    void trackRowR(Context context, String event);

    void trackPairS(Context context, String event, String value, boolean flag);

    void trackStop(Context context);

    void trackPoField(Context context, PaymentMethod2 paymentMethod, String event);

    void trackPairT(Context context, String event, String value);

    void trackAmountT(Context context, String event, String value, Long amount, String label);

    void trackTap(Context context, String event);

    void trackSkip(Context context, String event);

    void trackFlagU(Context context, String event, boolean flag);

    void trackSwipeU(Context context, String event);

    void trackShow(Context context, String event);

    void trackFlagsV(Context context, String event, boolean flag, boolean state);

    void trackShowOne(Context context, String event);

    void trackHide(Context context, String event);

    void trackOpenW(Context context, String event);

    void trackCloseW(Context context, String event);

    void trackPress(Context context, String event);

    void trackDismissAll(Context context);

    void trackPressOne(Context context, String event);

    void trackFocusOne(Context context, String event);

    void trackQuadY(Context context, String event, String value, String label, Long amount);

    void trackView(Context context, String event);

    void trackCheck(Context context, String event);

    void trackCheckOne(Context context, String event);
}
