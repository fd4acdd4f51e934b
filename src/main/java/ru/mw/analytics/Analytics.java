/*
 * Fans out every tracking call to each IAnalytics listener held by one lazily created instance.
 * For each listener, the call is wrapped in its own Runnable and handed to a single static
 * AnalyticsExecutor. AnalyticsPopulator fills the listener list once, when getInstance first
 * builds the instance. Before forwarding, many methods pass one argument through encodeNumber,
 * which turns ASCII digits into letters and drops every other character. In a large group of
 * methods, that argument is the user id read from HitBuilder.getUserId inside the Runnable rather
 * than a caller value, and a one-entry cache shared by all Runnables, guarded by the instance
 * lock, backs the encoding.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.custom.AnalyticsExecutor;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.authentication.errors.AuthError;
import ru.mw.payment.methods.PaymentMethod;

/**
 * Every track method returns void after handing one Runnable per listener to execute, so nothing a
 * listener does comes back to the caller through a return value.
 */
public class Analytics implements IAnalytics {

    /**
     * Assigned once, inside the synchronized getInstance, and never reset afterwards.
     */
    private static Analytics instance;
    /**
     * Static and final, so it is created when the class loads and is shared by every Runnable this
     * class builds; all of them reach it through execute.
     */
    private static final AnalyticsExecutor executor = new AnalyticsExecutor();
    /**
     * Iterated on the caller's thread by each track method, so the list order decides the order in
     * which Runnables are handed to the executor. After populate, nothing in this class adds to or
     * removes from it. Each listener gets its own Runnable, so with two listeners an encoded
     * argument goes through encodeNumber twice.
     */
    private ArrayList<IAnalytics> listeners = new ArrayList<>();
    /**
     * Holds the latest encoded result with at least one digit, or the marker "no_number". Nothing
     * in this class ever clears it.
     */
    private String cachedNumber;
    /**
     * The input that produced cachedNumber when it holds a real result.
     */
    private String cachedSource;

    /**
     * Synchronized on the class, so two threads racing on first use cannot both create an instance
     * or both populate the list.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
            // Runs inside the lock before the first return, so callers get an instance whose list
            // has already been filled. Because instance is assigned first, populate is called at
            // most once, even if it throws.
            AnalyticsPopulator.populate(instance.listeners);
        }
        return instance;
    }

    // Replaces every digit with a letter; the latest real result is cached and reused for the same input
    private synchronized String encodeNumber(String sourceNumber) {
        // A cached real result is returned only when sourceNumber equals the input it came from.
        // Any other input is encoded again.
        if ((cachedNumber != null) && (!"no_number".equals(cachedNumber))
                && sourceNumber != null && sourceNumber.equals(cachedSource)) return cachedNumber;
        // The capacity of 16 is only a starting size; longer inputs grow the builder. Example: "+7
        // (912) 345" keeps the digits 7912345 and maps them to "giabcde".
        StringBuilder sb = new StringBuilder(16);
        // The null test sits in the loop condition, so a null input skips the loop, leaves the
        // builder empty and ends in the "no_number" branch instead of throwing.
        for (int i = 0; sourceNumber != null && i < sourceNumber.length(); i++) {
            char c = sourceNumber.charAt(i);
            // Only the ASCII characters '0' to '9' are kept; '+', spaces, brackets, dashes,
            // letters and non-ASCII digits are dropped without any marker.
            if (c <= '9' && c >= '0') {
                // Subtracting '0' gives an index from 0 to 9 into the ten-letter table: 0 gives
                // 'j', 1 gives 'a', 2 gives 'b', and so on, up to 9, which gives 'i'. The output
                // has one letter per kept digit, in the same order.
                char digit = "jabcdefghi".charAt(c - '0');
                sb.append(digit);
            }
        }
        // Reached for null, empty, or digit-free input, for example "abc". The marker is stored,
        // but cachedSource keeps its old value. Because the cache check rejects the marker, the
        // next call always encodes again.
        if (sb.length() == 0) {
            cachedNumber = "no_number";
            return "no_number";
        } else {
            // Both fields are updated together under the instance lock, so another Runnable never
            // sees a result paired with the wrong source. A second call with an equal input string
            // then returns this same object without looping.
            cachedNumber = sb.toString();
            cachedSource = sourceNumber;
        }
        return cachedNumber;
    }

    /**
     * Static and independent of the instance and its cache. It tries, in order, an explicit name
     * from the fragment arguments, then a string resource found by reflection, then the class
     * name.
     */
    public static String getScreenName(Fragment fragment) {
        try {
            String name = null;
            // A non-null "extra_screen_name" argument takes priority over the resource lookup.
            if(fragment.getArguments() != null
                    && fragment.getArguments().getString("extra_screen_name") != null){
                return fragment.getArguments().getString("extra_screen_name");
            }
            Field id = null;
            try {
                // The R.string field name is the fully qualified class name with dots turned into
                // underscores. For example, "a.b.PayFragment" looks up field "a_b_PayFragment"; a
                // nested class keeps its '$'.
                id = R.string.class.getField(fragment.getClass().getName().replace('.', '_'));
            } catch (Exception e) {
                id = R.string.class.getField(fragment.getClass().getName().replace('.', '_'));
            }
            // getInt(null) reads the static int resource id. getString resolves it through the
            // fragment, which needs the fragment to be attached; otherwise the exception goes to
            // the outer catch.
            name = fragment.getString(id.getInt(null));
            return name;
        } catch (Exception e) {
            // Any failure, such as a missing field, a non-int field or a detached fragment, falls
            // back to the class name. A null fragment makes the first getArguments call throw
            // NullPointerException, which lands here and yields null.
            return fragment != null ? fragment.getClass().getName() : null;
        }
    }

    /**
     * Forwards raw to each listener unchanged. Like nearly every method below, it loops on the
     * caller's thread and builds one Runnable per listener that captures the final arguments.
     */
    @Override
    public void trackRaw(final Context context, final String raw) {
        for (final IAnalytics listener : listeners) {
            // The anonymous Runnable keeps a reference to context until the executor runs it.
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRaw(context, raw);
                }
            });

        }
    }
    /**
     * resStringId goes to each listener as given; nothing is encoded.
     */
    @Override
    public void trackTap(final Context context, final String resStringId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackTap(context, resStringId);
                }
            });

        }
    }

    /**
     * Pass-through as well: resStringId reaches trackPage unchanged.
     */
    @Override
    public void trackPage(final Context context, final String resStringId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackPage(context, resStringId);
                }
            });

        }
    }

    /**
     * No encoding; each listener's trackMark gets the caller's values.
     */
    @Override
    public void trackMark(final Context context, final String resStringId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMark(context, resStringId);
                }
            });

        }
    }

    /**
     * Unchanged pass-through to trackView.
     */
    @Override
    public void trackView(final Context context, final String resStringId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackView(context, resStringId);
                }
            });

        }
    }

    /**
     * Only label is encoded, and the encoding runs inside each Runnable, so N listeners mean N
     * encodeNumber calls. The first call computes the result; the rest return the cached string if
     * label produced a real result and no other input was encoded in between. Example: "order 42"
     * becomes "db".
     */
    @Override
    public void trackEvent(final Context context, final String category, final String label) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // category passes as given. A label with no digits arrives at the listener as
                    // "no_number".
                    listener.trackEvent(context, category, encodeNumber(label));
                }
            });

        }
    }

    /**
     * Screen id forwarded unchanged.
     */
    @Override
    public void trackScreen(final Context context, final String resStringId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackScreen(context, resStringId);
                }
            });

        }
    }

    /**
     * startState reaches each listener's trackAppState as given.
     */
    @Override
    public void trackAppState(final Context context, final String startState) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackAppState(context, startState);
                }
            });

        }
    }

    /**
     * productName is forwarded without encoding.
     */
    @Override
    public void trackPurchase(final Context context, final String productName) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackPurchase(context, productName);
                }
            });

        }
    }

    /**
     * All six values pass through. fromId is a boxed Long and may reach listeners as null.
     */
    @Override
    public void trackBoolTiming(final Context context, final boolean success, final long time, final String tag, final Long fromId, final String toId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackBoolTiming(context, success, time, tag, fromId, toId);
                }
            });

        }
    }

    /**
     * No encoding; value is a boxed Long that may be null.
     */
    @Override
    public void trackValuedWithExtra(final Context context, final String category, final String label, final String details, final Long value, final String detailsTag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackValuedWithExtra(context, category, label, details, value, detailsTag);
                }
            });

        }
    }

    /**
     * The account number comes from HitBuilder.getUserId on the executor's thread and is encoded
     * for each call.
     */
    @Override
    public void trackBoolean(final Context context, final String key, final boolean value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // The listener gets the encoded user id in the position where key would go. A
                    // user id with no digits arrives as "no_number".
                    listener.trackBoolean(context, encodeNumber(HitBuilder.getUserId(context)), value);
                }
            });

        }
    }

    /**
     * category is replaced by the encoded user id, which is read when the Runnable runs, so it
     * reflects whatever getUserId returns at that moment.
     */
    @Override
    public void trackMarkFlag(final Context context, final String category, final boolean value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMarkFlag(context, encodeNumber(HitBuilder.getUserId(context)), value);
                }
            });

        }
    }

    @Override
    public void trackRawFull(final Context context, final String category, final String action, final String label, final String category1, final String action1, final boolean flag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // The sixth position carries the encoded user id; category, action, label,
                    // category1 and flag pass through as given.
                    listener.trackRawFull(context, category, action, label, category1, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });

        }
    }

    /**
     * message is reduced to its digit letters, so listeners never see its words. For example,
     * "Timeout 504" becomes "ejd". cause and encrypt are forwarded unchanged.
     */
    @Override
    public void trackException(final Context context, final String message, final Throwable cause, final String encrypt) {

        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackException(context, encodeNumber(message), cause, encrypt);
                }
            });

        }
    }

    /**
     * The Activity reference is captured and held until each Runnable has run.
     */
    @Override
    public void startActivityTracking(final Activity activity) {

        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.startActivityTracking(activity);
                }
            });

        }
    }

    /**
     * Passes the same Activity reference on, without encoding.
     */
    @Override
    public void endActivityTracking(final Activity activity) {

        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.endActivityTracking(activity);
                }
            });

        }
    }

    /**
     * Every argument passes through; value may be null.
     */
    @Override
    public void trackEventLong(final Context context, final String category, final Long value, final String label, final String details) {

        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventLong(context, category, value, label, details);
                }
            });

        }
    }

    /**
     * The encoded user id takes the category position.
     */
    @Override
    public void trackSubmit(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSubmit(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * text passes unchanged; the category position gets the encoded user id.
     */
    @Override
    public void trackMarkDetails(final Context context, final String category, final String text) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMarkDetails(context, encodeNumber(HitBuilder.getUserId(context)), text);
                }
            });

        }
    }

    /**
     * details is forwarded as is, after the encoded user id.
     */
    @Override
    public void trackRawDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRawDetails(context, encodeNumber(HitBuilder.getUserId(context)), details);
                }
            });

        }
    }

    /**
     * sessionResult passes through; the second position is the encoded user id.
     */
    @Override
    public void trackPair(final Context context, final String category, final String sessionResult) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackPair(context, encodeNumber(HitBuilder.getUserId(context)), sessionResult);
                }
            });

        }
    }

    /**
     * Same shape as trackPair: the encoded user id first, then details unchanged.
     */
    @Override
    public void trackNamed(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackNamed(context, encodeNumber(HitBuilder.getUserId(context)), details);
                }
            });

        }
    }

    /**
     * phone is encoded. For example, "+7 900 123-45-67" keeps 79001234567 and becomes
     * "gijjabcdefg". status, details and tag pass through.
     */
    @Override
    public void trackStatus(final Context context, final int status, final String phone, final String details, final String tag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackStatus(context, status, encodeNumber(phone), details, tag);
                }
            });

        }
    }

    /**
     * Only message is encoded. extraDetails and diagnosticURL are marked Nullable and may reach
     * listeners as null.
     */
    @Override
    public void trackErrorDetails(final Context context, final int code, final String message, final String details, @Nullable final String extraDetails, @Nullable final String diagnosticURL) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackErrorDetails(context, code, encodeNumber(message), details, extraDetails, diagnosticURL);
                }
            });

        }
    }

    /**
     * time, duration and fromId are forwarded unchanged.
     */
    @Override
    public void trackDuration(final Context context, final long time, final long duration, final String fromId) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackDuration(context, time, duration, fromId);
                }
            });

        }
    }

    /**
     * The category position carries the encoded user id; the int fromId, action and details pass
     * as given.
     */
    @Override
    public void trackFullStatus(final Context context, final int status, final String category, final int fromId, final String action, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFullStatus(context, status, encodeNumber(HitBuilder.getUserId(context)), fromId, action, details);
                }
            });

        }
    }

    /**
     * The int code is forwarded as is.
     */
    @Override
    public void trackCode(final Context context, final int code) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackCode(context, code);
                }
            });

        }
    }

    /**
     * No arguments besides context, which is captured per listener.
     */
    @Override
    public void startSession(final Context context) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.startSession(context);
                }
            });

        }
    }

    /**
     * status is not encoded here, unlike in trackWithdrawDetails below.
     */
    @Override
    public void trackWithdraw(final Context context, final String status) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackWithdraw(context, status);
                }
            });

        }
    }

    /**
     * Forwards only the context.
     */
    @Override
    public void stopSession(final Context context) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.stopSession(context);
                }
            });

        }
    }

    /**
     * message passes unencoded here, while trackErrorDetails encodes its message.
     */
    @Override
    public void trackCodeMessage(final Context context, final int code, final String message) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackCodeMessage(context, code, message);
                }
            });

        }
    }

    /**
     * reason is forwarded as given.
     */
    @Override
    public void trackWarning(final Context context, final String reason) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackWarning(context, reason);
                }
            });

        }
    }

    /**
     * status passes through unchanged.
     */
    @Override
    public void trackInfo(final Context context, final String status) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackInfo(context, status);
                }
            });

        }
    }

    /**
     * The name position receives the encoded user id.
     */
    @Override
    public void trackFinish(final Context context, final String name) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFinish(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * No encoding; value may be null.
     */
    @Override
    public void trackRawValued(final Context context, final String category, final String label, final Long value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRawValued(context, category, label, value);
                }
            });

        }
    }

    /**
     * All values pass through unchanged.
     */
    @Override
    public void trackEventWithValue(final Context context, final String category, final String label, final Long value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventWithValue(context, category, label, value);
                }
            });

        }
    }

    /**
     * The PaymentMethod object is passed by reference; the tag position gets the encoded user id.
     */
    @Override
    public void trackPaymentMethod(final Context context, final PaymentMethod method, final String tag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackPaymentMethod(context, method, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * onOff passes through; the details position carries the encoded user id.
     */
    @Override
    public void trackToggle(final Context context, final boolean onOff, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackToggle(context, onOff, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * eventLabel is unchanged; the details position gets the encoded user id.
     */
    @Override
    public void trackScreenWithAction(final Context context, final String eventLabel, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackScreenWithAction(context, eventLabel, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Same shape as trackToggle: the flag is unchanged and the text position is the encoded user
     * id.
     */
    @Override
    public void trackBoolText(final Context context, final boolean onOff, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackBoolText(context, onOff, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The category position is the encoded user id.
     */
    @Override
    public void trackSave(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSave(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    @Override
    public void trackPairFlag(final Context context, final String category, final String sessionResult, final boolean flag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // category passes unchanged; the third position, where sessionResult sits,
                    // receives the encoded user id.
                    listener.trackPairFlag(context, category, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });

        }
    }

    /**
     * Here the caller's category itself is encoded, not the user id; both flags pass through.
     */
    @Override
    public void trackBooleanPair(final Context context, final String category, final boolean amountVisible, final boolean balanceVisible) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackBooleanPair(context, encodeNumber(category), amountVisible, balanceVisible);
                }
            });

        }
    }

    /**
     * category is encoded; notificationsCount passes as a primitive long.
     */
    @Override
    public void trackCount(final Context context, final String category, final long notificationsCount) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackCount(context, encodeNumber(category), notificationsCount);
                }
            });

        }
    }

    /**
     * Encodes the caller's category, as trackBooleanPair does.
     */
    @Override
    public void trackFlagPair(final Context context, final String category, final boolean amountVisible, final boolean balanceVisible) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagPair(context, encodeNumber(category), amountVisible, balanceVisible);
                }
            });

        }
    }

    /**
     * status is encoded; details passes unchanged.
     */
    @Override
    public void trackWithdrawDetails(final Context context, final String status, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackWithdrawDetails(context, encodeNumber(status), details);
                }
            });

        }
    }

    /**
     * category is encoded before reaching trackFlag.
     */
    @Override
    public void trackFlag(final Context context, final String category, final boolean alreadyCountedInSession) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlag(context, encodeNumber(category), alreadyCountedInSession);
                }
            });

        }
    }

    /**
     * The encoded category is the only value after context.
     */
    @Override
    public void trackInit(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackInit(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded; a digit-free value arrives as "no_number".
     */
    @Override
    public void trackShare(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackShare(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * The Account reference is forwarded unchanged.
     */
    @Override
    public void setAccount(final Context context, final Account account) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.setAccount(context, account);
                }
            });

        }
    }

    /**
     * No encoding for any of the four values.
     */
    @Override
    public void trackMarkFlagText(final Context context, final String category, final boolean flag, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMarkFlagText(context, category, flag, details);
                }
            });

        }
    }

    /**
     * All four strings pass through unchanged.
     */
    @Override
    public void trackRawFour(final Context context, final String category, final String action, final String label, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRawFour(context, category, action, label, details);
                }
            });

        }
    }

    /**
     * Every metric passes as given; the boxed sizes may be null.
     */
    @Override
    public void trackMetrics(final Context context, final String category, final String imageStatistics, final Long viewportWidth, final Long viewportHeight, final String viewportDimentions) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMetrics(context, category, imageStatistics, viewportWidth, viewportHeight, viewportDimentions);
                }
            });

        }
    }

    /**
     * balance and name reach listeners unencoded, along with the Account reference.
     */
    @Override
    public void trackAccount(final Context context, final Account argCurrentAccount, final String category, final String balance, final String name) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackAccount(context, argCurrentAccount, category, balance, name);
                }
            });

        }
    }

    /**
     * bucket is encoded; duration passes as a primitive long.
     */
    @Override
    public void trackTiming(final Context context, final String bucket, final long duration) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackTiming(context, encodeNumber(bucket), duration);
                }
            });

        }
    }

    /**
     * Only label is encoded; category, action and value pass through.
     */
    @Override
    public void trackValued(final Context context, final String category, final String action, final String label, final Long value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackValued(context, category, action, encodeNumber(label), value);
                }
            });

        }
    }

    /**
     * Only details is encoded.
     */
    @Override
    public void trackEventDetails(final Context context, final String category, final String action, final String label, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, category, action, label, encodeNumber(details));
                }
            });

        }
    }

    /**
     * label is encoded; category and action pass unchanged.
     */
    @Override
    public void trackTriple(final Context context, final String category, final String action, final String label) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackTriple(context, category, action, encodeNumber(label));
                }
            });

        }
    }

    public void trackPremiumBannerShown(final Context context, final String details, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Появление баннера", details, encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Same fixed category as the banner-shown method, with a different fixed action; the caller's
     * details becomes the label.
     */
    public void trackPremiumBannerClick(final Context context, final String details, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Нажатие баннера", details, encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Category, action and label are all fixed text; only the encoded phone varies.
     */
    public void trackOrderPremiumButton(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Кнопка", "Заказать QVPremium", encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Same shape as trackOrderPremiumButton, with a different fixed label.
     */
    public void trackOrderButton(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Кнопка", "Заказать", encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Fixed category, action and label; the encoded phone is the only caller value forwarded.
     */
    public void trackReturnToWalletButton(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Кнопка", "Возвратиться в кошелек", encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Another fixed-label button event with the encoded phone.
     */
    public void trackActivatePremiumButton(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Кнопка", "Активировать QVPremium", encodeNumber(phone));
                }
            });

        }
    }

    /**
     * Uses a different fixed action from the button methods, with the encoded phone as details.
     */
    public void trackPremiumInfoIcon(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventDetails(context, "Премиум пакет", "Иконка", "QVPremium инфо", encodeNumber(phone));
                }
            });

        }
    }

    /**
     * name is encoded, so a name with no digits reaches trackLogin as "no_number".
     */
    @Override
    public void trackLogin(final Context context, final String name) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackLogin(context, encodeNumber(name));
                }
            });

        }
    }

    /**
     * details is encoded; category passes unchanged.
     */
    @Override
    public void trackSubmitDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSubmitDetails(context, category, encodeNumber(details));
                }
            });

        }
    }

    /**
     * category is encoded.
     */
    @Override
    public void trackTransfer(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackTransfer(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded before forwarding.
     */
    @Override
    public void trackRefill(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRefill(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * Encodes category; both booleans pass through.
     */
    @Override
    public void trackMarkFlagPair(final Context context, final String category, final boolean amountVisible, final boolean balanceVisible) {

        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMarkFlagPair(context, encodeNumber(category), amountVisible, balanceVisible);
                }
            });

        }
    }

    /**
     * No encoding; value may be null.
     */
    @Override
    public void trackEventFull(final Context context, final String category, final String action, final String label, final Long value) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventFull(context, category, action, label, value);
                }
            });

        }
    }

    /**
     * Forwards only the context.
     */
    @Override
    public void endSession(final Context context) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.endSession(context);
                }
            });

        }
    }

    /**
     * category passes through unencoded.
     */
    @Override
    public void trackLogout(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackLogout(context, category);
                }
            });

        }
    }

    /**
     * The category position carries the encoded user id.
     */
    @Override
    public void trackCancel(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackCancel(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * category is forwarded unchanged.
     */
    @Override
    public void trackRetry(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRetry(context, category);
                }
            });

        }
    }

    /**
     * postTag passes as given.
     */
    @Override
    public void trackClose(final Context context, final String postTag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackClose(context, postTag);
                }
            });

        }
    }

    /**
     * The encoded user id replaces category.
     */
    @Override
    public void trackOpen(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackOpen(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Both strings pass through unchanged.
     */
    @Override
    public void trackSaveDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSaveDetails(context, category, details);
                }
            });

        }
    }

    /**
     * The listener receives the encoded user id from HitBuilder, not the phone argument.
     */
    @Override
    public void trackSignUp(final Context context, final String phone) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSignUp(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The category position gets the encoded user id.
     */
    @Override
    public void trackShow(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackShow(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Same user-id substitution as trackShow.
     */
    @Override
    public void trackReset(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackReset(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * bucket's position carries the encoded user id; success passes through.
     */
    @Override
    public void trackFlagOnly(final Context context, final String bucket, final boolean success) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagOnly(context, encodeNumber(HitBuilder.getUserId(context)), success);
                }
            });

        }
    }

    /**
     * Same shape as trackFlagOnly.
     */
    @Override
    public void trackRawFlag(final Context context, final String bucket, final boolean success) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRawFlag(context, encodeNumber(HitBuilder.getUserId(context)), success);
                }
            });

        }
    }

    /**
     * category is replaced by the encoded user id.
     */
    @Override
    public void trackAction(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackAction(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The encoded user id goes where category would.
     */
    @Override
    public void trackHide(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackHide(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Same user-id substitution.
     */
    @Override
    public void trackDismiss(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackDismiss(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The category position receives the encoded user id.
     */
    @Override
    public void trackStart(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackStart(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The encoded user id is forwarded in the category position.
     */
    @Override
    public void trackUpdate(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackUpdate(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Same substitution: the encoded user id, read inside the Runnable.
     */
    @Override
    public void trackLoad(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackLoad(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The encoded user id takes the category position.
     */
    @Override
    public void trackSelect(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSelect(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * The category position is the encoded user id; flag passes through.
     */
    @Override
    public void trackSubmitFlag(final Context context, final String category, final boolean flag) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackSubmitFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });

        }
    }

    /**
     * The encoded user id replaces category.
     */
    @Override
    public void trackEnd(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackEnd(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * Same user-id substitution as trackEnd.
     */
    @Override
    public void trackLog(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackLog(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    @Override
    public void trackMarkTriple(final Context context, final String category, final String action, final String label) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // category and label pass unchanged; the action position receives the encoded
                    // user id.
                    listener.trackMarkTriple(context, category, encodeNumber(HitBuilder.getUserId(context)), label);
                }
            });

        }
    }

    @Override
    public void trackEventWithLabel(final Context context, final String category, final String action, final String label) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // Same shape as trackMarkTriple: the encoded user id sits in the action
                    // position.
                    listener.trackEventWithLabel(context, category, encodeNumber(HitBuilder.getUserId(context)), label);
                }
            });

        }
    }

    @Override
    public void trackAuthError(final Context context, final AuthError authError, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    // The AuthError object passes by reference; the category position gets the
                    // encoded user id.
                    listener.trackAuthError(context, authError, encodeNumber(HitBuilder.getUserId(context)));
                }
            });

        }
    }

    /**
     * category is encoded.
     */
    @Override
    public void trackNotice(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackNotice(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * Only details is encoded.
     */
    @Override
    public void trackWarningDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackWarningDetails(context, category, encodeNumber(details));
                }
            });

        }
    }

    /**
     * category is encoded.
     */
    @Override
    public void trackRecord(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackRecord(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded before reaching trackAlert.
     */
    @Override
    public void trackAlert(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackAlert(context, encodeNumber(category));
                }
            });

        }
    }

    @Override
    public void trackDelete(final Context context, final String category) {
        // The only method here that checks its context; a null context means no Runnables are
        // created.
        if(context == null){
            return;
        }
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackDelete(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded; details passes unchanged.
     */
    @Override
    public void trackInfoDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackInfoDetails(context, encodeNumber(category), details);
                }
            });

        }
    }

    /**
     * details is encoded; category passes as given.
     */
    @Override
    public void trackInitDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackInitDetails(context, category, encodeNumber(details));
                }
            });

        }
    }

    /**
     * category is encoded.
     */
    @Override
    public void trackPrompt(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackPrompt(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded and details forwarded unchanged.
     */
    @Override
    public void trackFinishDetails(final Context context, final String category, final String details) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackFinishDetails(context, encodeNumber(category), details);
                }
            });

        }
    }

    /**
     * category is encoded.
     */
    @Override
    public void trackMessage(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackMessage(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded before forwarding.
     */
    @Override
    public void trackNotification(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackNotification(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * category is encoded; a digit-free value arrives as "no_number".
     */
    @Override
    public void trackBanner(final Context context, final String category) {
        for (final IAnalytics listener : listeners) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.trackBanner(context, encodeNumber(category));
                }
            });

        }
    }

    /**
     * The single route from every method to the shared executor; when and on which thread each
     * Runnable runs is decided there.
     */
    private static void execute(Runnable command) {
        executor.execute(command);
    }
}
