/*
 * Fans each analytics call out to every tracker in the singleton's listener list, turning one call
 * into one task per tracker on a shared AnalyticsExecutor. Before forwarding, many methods pass
 * one string through encodeNumber: either one of their own arguments or the value
 * HitBuilder.getUserId gives for the context. encodeNumber turns digits into letters and caches
 * the first non-empty result on the instance, so it is shared by all methods. Callers should
 * obtain the dispatcher through getInstance, since within this class only getInstance fills the
 * listener list via AnalyticsProviders; an instance built with new keeps an empty list.
 * getScreenName is a separate static helper that resolves a fragment's display name.
 */
package ru.mw.analytics;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.payments.PaymentMethod2;
import ru.mw.R;
import ru.mw.analytics.custom.AnalyticsExecutor;
import ru.mw.analytics.custom.HitBuilder;
import ru.mw.authentication.errors.AuthError;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;

/**
 * Forwards every analytics event to all registered trackers on a background runner,
 * encoding the user's number before it is passed on.
 */
public class AnalyticsDispatcher implements AnalyticsTracker {

    /**
     * Shared by all instances and all track methods through postTask, so tasks for every tracker
     * go to this one executor.
     */
    private static final AnalyticsExecutor runner = new AnalyticsExecutor();

    public static final int DEFAULT_ID = 0;
    /**
     * Key of a fragment argument that getScreenName returns as the screen name when present, ahead
     * of any resource lookup.
     */
    public static final String EXTRA_SCREEN_NAME = "extra_screen_name";

    /**
     * Created lazily by getInstance under the class lock; null until the first call.
     */
    private static AnalyticsDispatcher instance;

    /**
     * Fixed event, category and label strings. The premium helpers at the end of the class pass
     * PREMIUM_PACKAGE together with the button, banner and icon labels here as the leading strings
     * of trackFourStrings.
     */
    public static final class EventNames {
        public static final String ERROR = "Error";
        public static final String OPEN = "Open";
        public static final String CLICK = "Click";
        public static final String SHOW = "Show";
        public static final String CLOSE = "Close";
        public static final String HIDE = "Hide";
        public static final String ADD = "Add";
        public static final String SLIDER = "Slider";
        public static final String BUTTON = "Button";
        public static final String ON = "On";
        public static final String OFF = "Off";
        public static final String SERVER_ERROR = "serverError";
        public static final String ERROR_KEY = "error";
        public static final String USER_ERROR = "userError";
        public static final String POP_UP = "Pop-up";
        public static final String PAYMENT_FORM_PREFIX = "forma_oplata_";
        public static final String LOGIN_SUFFIX = "_vhod";
        public static final String CERTIFICATE_ROTATION = "certificate-rotation";
        public static final String PREMIUM_PACKAGE = "Премиум пакет";
        public static final String BANNER_APPEARANCE = "Появление баннера";
        public static final String BANNER_TAP = "Нажатие баннера";
        public static final String PREMIUM_BUTTON = "Кнопка";
        public static final String PREMIUM_ICON = "Иконка";
        public static final String ORDER_QVPREMIUM = "Заказать QVPremium";
        public static final String ORDER = "Заказать";
        public static final String RETURN_TO_WALLET = "Возвратиться в кошелек";
        public static final String ACTIVATE_QVPREMIUM = "Активировать QVPremium";
        public static final String QVPREMIUM_INFO = "QVPremium инфо";
    }

    /**
     * Trackers that every call is copied to, visited in list order, with one posted task per
     * element; an empty list turns every track method into a no-op. Filled once by
     * AnalyticsProviders inside getInstance.
     */
    private ArrayList<AnalyticsTracker> listeners = new ArrayList<>();


    /**
     * After a non-empty code is cached, it is returned for every later argument, so only the first
     * number that has digits decides the output. Worked example: "+7 912 345-67-89" keeps the
     * digits 79123456789, which map to "giabcdefghi"; the plus sign, spaces and dashes are
     * dropped.
     */
    private String encodeNumber(String number) {
        /**
         * Номер пользователя кодируется: каждая цифра преобразуется в букву
         * следующим образом, прочие символы отбрасываются:
         * 0 -> j
         * 1 -> a
         * 2 -> b
         * 3 -> c
         * 4 -> d
         * 5 -> e
         * 6 -> f
         * 7 -> g
         * 8 -> h
         * 9 -> i
         * Первый успешно закодированный номер запоминается и возвращается далее.
         */
        if (encodedNumber != null && !"no_number".equals(encodedNumber)) {
            return encodedNumber;
        }
        // The letter at index i stands for digit i, so charAt(ch - '0') sends '0' to index 0 ('j')
        // and '9' to index 9 ('i').
        String chars = "jabcdefghi";
        StringBuilder sb = new StringBuilder(16);
        // A null number ends the loop before the first pass and leaves the builder empty, which
        // leads to the no-digit marker below.
        for (int i = 0; number != null && i < number.length(); i++) {
            char ch = number.charAt(i);
            // Only the ASCII digits '0' to '9' pass this test; letters, signs and other Unicode
            // digits are skipped without error.
            if (ch <= '9' && ch >= '0') {
                sb.append(chars.charAt(ch - '0'));
            }
        }
        // Null, empty or all-symbol input yields zero digits and stores the "no_number" marker.
        // The guard at the top does not treat that marker as cached, so a later call that has
        // digits can still replace it.
        if (sb.length() == 0) {
            encodedNumber = "no_number";
        } else {
            encodedNumber = sb.toString();
        }
        return encodedNumber;
    }

    /**
     * Holds the last result of encodeNumber: null before the first call, the no-digit marker, or
     * the first letter code, which then stays for the life of this instance.
     */
    private String encodedNumber;

    /**
     * Tries three sources in order: the EXTRA_SCREEN_NAME argument, then a string resource named
     * after the fragment's class, then the class name itself. For a class ru.mw.Foo, the field
     * looked up in R.string is ru_mw_Foo. Any exception in the first two steps moves on to the
     * next step.
     */
    public static String getScreenName(Fragment fragment) {
        String stringId;
        try {
            if (fragment.getArguments() != null && fragment.getArguments().getString(AnalyticsDispatcher.EXTRA_SCREEN_NAME) != null) {
                return fragment.getArguments().getString(AnalyticsDispatcher.EXTRA_SCREEN_NAME);
            }
            // The resource id is carried as a decimal string so the second try block can parse it
            // back. If the field is missing, the lookup throws and stringId stays null;
            // parseInt(null) then throws NumberFormatException, which selects the class-name
            // fallback.
            stringId = String.valueOf(getStaticField(R.string.class, fragment.getClass().getName().replace('.', '_')));
        } catch (Exception e) {
            stringId = null;
        }
        try {
            // getString turns the parsed resource id into the localized text of that resource.
            return fragment.getString(Integer.parseInt(stringId));
        } catch (Exception e) {
            // A null fragment reaches this point through NullPointerExceptions in both blocks and
            // yields null; any other fragment yields its fully qualified class name.
            return fragment != null ? fragment.getClass().getName() : null;
        }
    }

    /**
     * Reads a public static int field by name, here the id of a string resource. getInt(null)
     * works because the field is static. A NoSuchFieldException from the repeated lookup
     * propagates to getScreenName, which catches it.
     */
    private static int getStaticField(Class<R.string> classOfFiled, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field;
        try {
            field = classOfFiled.getField(fieldName);
        } catch (Exception e) {
            // a failed lookup is repeated once
            field = classOfFiled.getField(fieldName);
        }
        return field.getInt(null);
    }

    /**
     * Synchronized, so threads racing on the first call get one instance and the providers are
     * registered only once.
     */
    public static synchronized AnalyticsDispatcher getInstance() {
        if (instance == null) {
            instance = new AnalyticsDispatcher();
            // Registration happens inside the lock, before any caller receives the instance, so
            // all default trackers are in the list before any track method can iterate it.
            AnalyticsProviders.registerDefaultProviders(instance.listeners);
        }
        return instance;
    }

    /**
     * Only extra goes through encodeNumber; event, value and label reach each tracker as given.
     * The encoding runs when the task executes, not at call time.
     */
    @Override
    public void trackFourStrings(final Context context, final String event, final String value, final String label, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, event, value, label, encodeNumber(extra));
                }
            });
        }
    }

    /**
     * The event string, third in the forwarded call, is encoded. The int code and the other
     * strings, including the nullable label and extra, pass through untouched.
     */
    @Override
    public void trackIntFourStrings(final Context context, final int code, final String event, final String value, @Nullable final String label, @Nullable final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackIntFourStrings(context, code, encodeNumber(event), value, label, extra);
                }
            });
        }
    }

    /**
     * Encodes value; event is forwarded unchanged.
     */
    @Override
    public void trackStringPair(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStringPair(context, event, encodeNumber(value));
                }
            });
        }
    }

    /**
     * The string passed on is the encoded value of HitBuilder.getUserId for the context, and the
     * flag keeps its value. The id is read inside the task, when the runner executes it.
     */
    @Override
    public void trackStringFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStringFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * Encodes event, leaving value as given, as the first string of the forwarded call.
     */
    @Override
    public void trackPairValue(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairValue(context, encodeNumber(event), value);
                }
            });
        }
    }

    /**
     * The event string is encoded; the long number passes through without change.
     */
    @Override
    public void trackStringLong(final Context context, final String event, final long number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStringLong(context, encodeNumber(event), number);
                }
            });
        }
    }

    /**
     * Each tracker receives the encoded user id from HitBuilder.getUserId in the string position.
     */
    @Override
    public void trackString(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackString(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event and label pass through; the middle string is the encoded user id from
     * HitBuilder.getUserId for this context.
     */
    @Override
    public void trackStringTriple(final Context context, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStringTriple(context, event, encodeNumber(HitBuilder.getUserId(context)), label);
                }
            });
        }
    }

    /**
     * The forwarded string is the encoded user id, which is looked up per task through
     * HitBuilder.getUserId.
     */
    @Override
    public void trackNotice(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNotice(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Passes context and event through with no encoding.
     */
    @Override
    public void trackEntry(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackEntry(context, event);
                }
            });
        }
    }

    /**
     * The only forward that takes an Activity; it reaches each tracker untouched.
     */
    @Override
    public void trackActivity(final Activity activity) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackActivity(activity);
                }
            });
        }
    }

    /**
     * Event text is forwarded as given.
     */
    @Override
    public void trackTitle(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTitle(context, event);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id, and the flag passes through.
     */
    @Override
    public void trackToggle(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackToggle(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The encoded user id from HitBuilder.getUserId fills the string slot of the forwarded call.
     */
    @Override
    public void trackOpened(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOpened(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The Account object is handed to each tracker as given; nothing is encoded.
     */
    @Override
    public void trackAccount(final Context context, final Account account) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAccount(context, account);
                }
            });
        }
    }

    /**
     * Same shape as trackToggle: the string slot carries the encoded user id and the flag is kept.
     */
    @Override
    public void trackStateFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStateFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The event string is run through encodeNumber before it reaches each tracker.
     */
    @Override
    public void trackAction(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAction(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * Screen events pass through as given; no value is encoded.
     */
    @Override
    public void trackScreen(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackScreen(context, event);
                }
            });
        }
    }

    /**
     * code, value and label pass through; only the event string is encoded.
     */
    @Override
    public void trackIntTriple(final Context context, final int code, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackIntTriple(context, code, encodeNumber(event), value, label);
                }
            });
        }
    }

    /**
     * The two-argument overload encodes event; the three-argument overload below does not.
     */
    @Override
    public void trackClick(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackClick(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * Unlike the two-argument overload, this one forwards event and flag with no encoding.
     */
    @Override
    public void trackClick(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackClick(context, event, flag);
                }
            });
        }
    }

    /**
     * Forwards context and event unchanged.
     */
    @Override
    public void trackService(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackService(context, event);
                }
            });
        }
    }

    /**
     * The AuthError object passes through; the string slot carries the encoded user id from
     * HitBuilder.getUserId.
     */
    @Override
    public void trackAuthError(final Context context, final AuthError error, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAuthError(context, error, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event is encoded before it is forwarded.
     */
    @Override
    public void trackLaunch(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLaunch(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * The string forwarded is the encoded user id, resolved inside each task.
     */
    @Override
    public void trackFocus(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFocus(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The encoded user id fills the string slot and the flag keeps its value.
     */
    @Override
    public void trackVisibility(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackVisibility(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * Each tracker gets the encoded user id in the string position.
     */
    @Override
    public void trackSelect(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSelect(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event and value pass through; label, in last place, is the one value encoded.
     */
    @Override
    public void trackSelectTriple(final Context context, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSelectTriple(context, event, value, encodeNumber(label));
                }
            });
        }
    }

    /**
     * A lambda is enough here because the parameters are effectively final; forwardField passes
     * the StringField and the other values on without encoding.
     */
    @Override
    public void trackFieldType(Context context, StringField field, boolean flag, String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardField(listener, context, field, flag, event));
        }
    }

    /**
     * All three values pass through as given.
     */
    @Override
    public void trackPair2(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPair2(context, event, value);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded value of HitBuilder.getUserId for the context.
     */
    @Override
    public void trackSwipe(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSwipe(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The int code is forwarded as given. The parameters are not declared final, but being
     * effectively final they can still be captured by the anonymous Runnable.
     */
    @Override
    public void trackIndex(Context context, int code) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackIndex(context, code);
                }
            });
        }
    }

    /**
     * Forwards event without encoding.
     */
    @Override
    public void trackDismiss(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackDismiss(context, event);
                }
            });
        }
    }

    /**
     * event goes through encodeNumber first.
     */
    @Override
    public void trackCancel(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCancel(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * The amount, strings and Uri are all forwarded untouched; the nullable Long amount is passed
     * on without unboxing.
     */
    @Override
    public void trackAmountAndLink(final Context context, final String event, final Long amount, final String value, final String label, final Uri uri) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAmountAndLink(context, event, amount, value, label, uri);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id; the flag is kept.
     */
    @Override
    public void trackResultFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackResultFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * Both booleans keep their values, and the string slot carries the encoded user id.
     */
    @Override
    public void trackTwoFlags(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTwoFlags(context, encodeNumber(HitBuilder.getUserId(context)), flag, state);
                }
            });
        }
    }

    /**
     * No context is taken or passed; the four strings reach each tracker as given.
     */
    @Override
    public void trackQuad(final String event, final String value, final String label, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackQuad(event, value, label, extra);
                }
            });
        }
    }

    /**
     * Each task reads HitBuilder.getUserId, encodes the result and forwards it as the string.
     */
    @Override
    public void trackSubmit(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSubmit(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Forwards the encoded user id in the string position.
     */
    @Override
    public void trackRetry(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRetry(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Only the context is forwarded; there is nothing to encode.
     */
    @Override
    public void trackStart(final Context context) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStart(context);
                }
            });
        }
    }

    /**
     * forwardPin hands the string, boolean and pin string to each tracker without encoding.
     */
    @Override
    public void trackStatusFlag(Context context, String string, boolean type, String pin) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardPin(listener, context, string, type, pin));
        }
    }

    /**
     * The encoded user id is forwarded in place of a caller-supplied string.
     */
    @Override
    public void trackHint(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackHint(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Every value, including the Uri and extra, is forwarded as given.
     */
    @Override
    public void trackLinkEvent(final Context context, final String event, final String value, final String label, final Uri uri, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLinkEvent(context, event, value, label, uri, extra);
                }
            });
        }
    }

    /**
     * The event string is encoded.
     */
    @Override
    public void trackBack(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackBack(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id from HitBuilder.getUserId.
     */
    @Override
    public void trackNext(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNext(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Context-free like trackQuad; all four strings pass through unencoded.
     */
    @Override
    public void trackStringQuad(final String event, final String value, final String label, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStringQuad(event, value, label, extra);
                }
            });
        }
    }

    /**
     * The strings and both Long amounts are forwarded untouched.
     */
    @Override
    public void trackAmountEvent(final Context context, final String event, final String value, final Long amount, final Long total, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAmountEvent(context, event, value, amount, total, label);
                }
            });
        }
    }

    /**
     * Both booleans pass through, and the string slot holds the encoded user id.
     */
    @Override
    public void trackSwitch(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSwitch(context, encodeNumber(HitBuilder.getUserId(context)), flag, state);
                }
            });
        }
    }

    /**
     * value is encoded and event is kept, as in trackStringPair.
     */
    @Override
    public void trackPairY(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairY(context, event, encodeNumber(value));
                }
            });
        }
    }

    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackOption(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOption(context, event);
                }
            });
        }
    }

    /**
     * event is encoded; the flag is kept.
     */
    @Override
    public void trackOptionFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOptionFlag(context, encodeNumber(event), flag);
                }
            });
        }
    }

    /**
     * Context and event pass through as given.
     */
    @Override
    public void trackPlain(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPlain(context, event);
                }
            });
        }
    }

    /**
     * label is encoded; event, value and the Long amount are forwarded as given.
     */
    @Override
    public void trackQuadAmount(final Context context, final String event, final String value, final String label, final Long amount) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackQuadAmount(context, event, value, encodeNumber(label), amount);
                }
            });
        }
    }

    /**
     * The first four strings and the flag pass through; the fifth string slot holds the encoded
     * user id.
     */
    @Override
    public void trackSixWithFlag(final Context context, final String event, final String value, final String label, final String extra, final String details, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSixWithFlag(context, event, value, label, extra, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id.
     */
    @Override
    public void trackLoad(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLoad(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * forwardPair encodes paramValue when the task runs; paramName passes through.
     */
    @Override
    public void trackLoadPair(Context context, String paramName, String paramValue) {
        for (AnalyticsTracker listener : listeners) {
            postTask(() -> forwardPair(listener, context, paramName, paramValue));
        }
    }

    /**
     * The first string slot carries the encoded user id; value, amount, flag and label keep their
     * values.
     */
    @Override
    public void trackSumEvent(final Context context, final String event, final String value, final Long amount, final boolean flag, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSumEvent(context, encodeNumber(HitBuilder.getUserId(context)), value, amount, flag, label);
                }
            });
        }
    }

    /**
     * Forwards event with no encoding.
     */
    @Override
    public void trackDetail(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackDetail(context, event);
                }
            });
        }
    }

    /**
     * code, index, value and label pass through; the string after code holds the encoded user id.
     */
    @Override
    public void trackIntDetail(final Context context, final int code, final String event, final int index, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackIntDetail(context, code, encodeNumber(HitBuilder.getUserId(context)), index, value, label);
                }
            });
        }
    }

    /**
     * value is encoded and event is kept.
     */
    @Override
    public void trackDetailPair(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackDetailPair(context, event, encodeNumber(value));
                }
            });
        }
    }

    /**
     * Each tracker gets the encoded user id as the string.
     */
    @Override
    public void trackOpen(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOpen(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id; the flag is kept.
     */
    @Override
    public void trackOpenFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOpenFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The event string is encoded.
     */
    @Override
    public void trackClose(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackClose(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * All four strings pass through unchanged.
     */
    @Override
    public void trackCloseQuad(final Context context, final String event, final String value, final String label, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCloseQuad(context, event, value, label, extra);
                }
            });
        }
    }

    /**
     * Same argument shape as trackAmountEvent, and likewise forwarded with no encoding.
     */
    @Override
    public void trackEventAmount(final Context context, final String event, final String value, final Long amount, final Long total, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventAmount(context, event, value, amount, total, label);
                }
            });
        }
    }

    /**
     * The string forwarded is the encoded user id.
     */
    @Override
    public void trackRemove(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRemove(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The int form type and the document type string are forwarded as given.
     */
    @Override
    public void trackIndexString(Context context, int formType, String docType) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackIndexString(context, formType, docType);
                }
            });
        }
    }

    /**
     * Category, action, both sums and the currency reach each tracker untouched.
     */
    @Override
    public void trackFeeEvent(Context context, String category, String action, Long startSum, Long minSum, String currency) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFeeEvent(context, category, action, startSum, minSum, currency);
                }
            });
        }
    }

    /**
     * The string slot holds the encoded user id; the flag passes through.
     */
    @Override
    public void trackSetFlag(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSetFlag(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * value and label pass through; the first string slot carries the encoded user id.
     */
    @Override
    public void trackAddTriple(final Context context, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAddTriple(context, encodeNumber(HitBuilder.getUserId(context)), value, label);
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackChoose(Context context, String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackChoose(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackFind(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFind(context, event);
                }
            });
        }
    }

    /**
     * The screen, type and minimum amount pass through as given.
     */
    @Override
    public void trackFindAmount(Context context, String initScreen, String type, Long minAmount) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFindAmount(context, initScreen, type, minAmount);
                }
            });
        }
    }

    /**
     * The inn string is run through encodeNumber, so only its digits count, and only while no code
     * is cached yet.
     */
    @Override
    public void trackReveal(Context context, String inn) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackReveal(context, encodeNumber(inn));
                }
            });
        }
    }

    /**
     * Forwards event without encoding.
     */
    @Override
    public void trackClear(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackClear(context, event);
                }
            });
        }
    }

    /**
     * The encoded user id is forwarded as the string.
     */
    @Override
    public void trackReset(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackReset(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackRefresh(Context context, String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRefresh(context, event);
                }
            });
        }
    }


    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackRefreshOne(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRefreshOne(context, event);
                }
            });
        }
    }

    /**
     * forwardReceivers passes start, end, amount and the three strings on in the same order, with
     * none encoded.
     */
    @Override
    public void trackTimingEvent(Context context, long start, long end, Long amount, String firstParam, String secondParam, String title) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardReceivers(listener, context, start, end, amount, firstParam, secondParam, title));
        }
    }

    /**
     * Both strings are forwarded as given.
     */
    @Override
    public void trackPairJ(final Context context, final String pram1, final String pram2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairJ(context, pram1, pram2);
                }
            });
        }
    }

    /**
     * event is encoded; value is kept.
     */
    @Override
    public void trackPairK(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairK(context, encodeNumber(event), value);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id and the flag is kept.
     */
    @Override
    public void trackFlagK(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagK(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The strings and the Long amount are forwarded untouched.
     */
    @Override
    public void trackLongEvent(final Context context, final String event, final String value, final String label, final Long amount, final String extra) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLongEvent(context, event, value, label, amount, extra);
                }
            });
        }
    }

    /**
     * Only the context is forwarded.
     */
    @Override
    public void trackEnd(final Context context) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackEnd(context);
                }
            });
        }
    }

    /**
     * Same shape as trackPairK: event is encoded and value kept.
     */
    @Override
    public void trackPairL(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairL(context, encodeNumber(event), value);
                }
            });
        }
    }

    /**
     * label is replaced by the encoded user id in the last position. The flag and the first
     * two strings are unchanged.
     */
    @Override
    public void trackBoolTriple(final Context context, final boolean flag, final String event, final String value, final String label) {
        // HitBuilder.getUserId is called inside each task, so the id is read when the runner
        // executes it rather than at call time.
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackBoolTriple(context, flag, event, value, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * forwardEnabled sends the boolean on together with the encoded user id as the string.
     */
    @Override
    public void trackBoolPair(Context context, boolean type, String phoneNumber) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardEnabled(listener, context, type));
        }
    }

    /**
     * The flag, the long, the event, the Long amount and value are all forwarded as given.
     */
    @Override
    public void trackBoolAmount(Context context, boolean flag, long number, String event, Long amount, String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackBoolAmount(context, flag, number, event, amount, value);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id.
     */
    @Override
    public void trackMarker(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackMarker(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackNote(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNote(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * value passes through; the first string slot holds the encoded user id.
     */
    @Override
    public void trackPairN(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairN(context, encodeNumber(HitBuilder.getUserId(context)), value);
                }
            });
        }
    }

    /**
     * event is encoded and both booleans keep their values.
     */
    @Override
    public void trackFlagsN(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagsN(context, encodeNumber(event), flag, state);
                }
            });
        }
    }

    /**
     * event is encoded; value and flag are kept.
     */
    @Override
    public void trackPairFlag(final Context context, final String event, final String value, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairFlag(context, encodeNumber(event), value, flag);
                }
            });
        }
    }

    /**
     * Forwards the encoded user id as the string.
     */
    @Override
    public void trackOver(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOver(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Same shape as trackFlagsN: event encoded, both flags kept.
     */
    @Override
    public void trackFlagsO(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagsO(context, encodeNumber(event), flag, state);
                }
            });
        }
    }

    /**
     * The string slot holds the encoded user id; the flag passes through.
     */
    @Override
    public void trackFlagP(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagP(context, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * The Account and the three strings are forwarded untouched.
     */
    @Override
    public void trackAccountEvent(final Context context, final Account account, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAccountEvent(context, account, event, value, label);
                }
            });
        }
    }

    /**
     * event, value and the Long amount pass through as given.
     */
    @Override
    public void trackPairAmount(final Context context, final String event, final String value, final Long amount) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairAmount(context, event, value, amount);
                }
            });
        }
    }

    /**
     * event and label pass through; the middle string is the encoded user id.
     */
    @Override
    public void trackQuadQ(final Context context, final String event, final String value, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackQuadQ(context, event, encodeNumber(HitBuilder.getUserId(context)), label);
                }
            });
        }
    }

    /**
     * event is encoded; the long number is kept.
     */
    @Override
    public void trackLongQ(final Context context, final String event, final long number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLongQ(context, encodeNumber(event), number);
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackRemoveRow(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRemoveRow(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * event is encoded; both flags are kept.
     */
    @Override
    public void trackFlagsR(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagsR(context, encodeNumber(event), flag, state);
                }
            });
        }
    }

    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackRowR(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRowR(context, event);
                }
            });
        }
    }

    /**
     * event and flag pass through; the second string slot holds the encoded user id.
     */
    @Override
    public void trackPairS(final Context context, final String event, final String value, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairS(context, event, encodeNumber(HitBuilder.getUserId(context)), flag);
                }
            });
        }
    }

    /**
     * Only the context is forwarded, mirroring trackStart.
     */
    @Override
    public void trackStop(final Context context) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStop(context);
                }
            });
        }
    }

    /**
     * The PaymentMethod2 object passes through; the string slot holds the encoded user id.
     */
    @Override
    public void trackPoField(Context context, PaymentMethod2 paymentMethod, String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPoField(context, paymentMethod, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event passes through; the second string is the encoded user id.
     */
    @Override
    public void trackPairT(final Context context, final String event, final String value) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPairT(context, event, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * value, amount and label are kept; the first string slot holds the encoded user id.
     */
    @Override
    public void trackAmountT(final Context context, final String event, final String value, final Long amount, final String label) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAmountT(context, encodeNumber(HitBuilder.getUserId(context)), value, amount, label);
                }
            });
        }
    }

    /**
     * The encoded user id is forwarded as the string.
     */
    @Override
    public void trackTap(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTap(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Forwards the encoded user id as the string.
     */
    @Override
    public void trackSkip(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSkip(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event is encoded; the flag is kept.
     */
    @Override
    public void trackFlagU(final Context context, final String event, final boolean flag) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagU(context, encodeNumber(event), flag);
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackSwipeU(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSwipeU(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackShow(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackShow(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * Both flags pass through, and the string slot holds the encoded user id.
     */
    @Override
    public void trackFlagsV(final Context context, final String event, final boolean flag, final boolean state) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFlagsV(context, encodeNumber(HitBuilder.getUserId(context)), flag, state);
                }
            });
        }
    }

    /**
     * The string slot carries the encoded user id.
     */
    @Override
    public void trackShowOne(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackShowOne(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * event is encoded.
     */
    @Override
    public void trackHide(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackHide(context, encodeNumber(event));
                }
            });
        }
    }

    /**
     * Forwards the encoded user id as the string.
     */
    @Override
    public void trackOpenW(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOpenW(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * The encoded user id fills the string slot.
     */
    @Override
    public void trackCloseW(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCloseW(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Each tracker receives the encoded user id as the string.
     */
    @Override
    public void trackPress(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPress(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Only the context is forwarded.
     */
    @Override
    public void trackDismissAll(final Context context) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackDismissAll(context);
                }
            });
        }
    }

    /**
     * The given string is encoded before forwarding.
     */
    @Override
    public void trackPressOne(Context context, String string) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPressOne(context, encodeNumber(string));
                }
            });
        }
    }

    /**
     * Forwards event unchanged.
     */
    @Override
    public void trackFocusOne(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFocusOne(context, event);
                }
            });
        }
    }

    /**
     * The three strings and the Long amount pass through untouched.
     */
    @Override
    public void trackQuadY(final Context context, final String event, final String value, final String label, final Long amount) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackQuadY(context, event, value, label, amount);
                }
            });
        }
    }

    /**
     * The key is forwarded as given.
     */
    @Override
    public void trackView(Context context, String key) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackView(context, key);
                }
            });
        }
    }

    /**
     * Forwards event with no encoding.
     */
    @Override
    public void trackCheck(final Context context, final String event) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCheck(context, event);
                }
            });
        }
    }

    /**
     * number is encoded. Once a code is cached, any number returns that cached code.
     */
    @Override
    public void trackCheckOne(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCheckOne(context, encodeNumber(number));
                }
            });
        }
    }

    /**
     * All forwards pass through here, one task per tracker, handed to the shared runner in the
     * order the track methods post them.
     */
    private static void postTask(Runnable r) {
        runner.execute(r);
    }

    /**
     * Runs inside the posted task, so paramValue is encoded when the runner executes the task, not
     * when trackLoadPair is called.
     */
    private void forwardPair(AnalyticsTracker listener, Context context, String paramName, String paramValue) {
        listener.trackLoadPair(context, paramName, encodeNumber(paramValue));
    }

    /**
     * The forwarded string is the encoded result of HitBuilder.getUserId for this context; the
     * boolean is unchanged.
     */
    private void forwardEnabled(AnalyticsTracker listener, Context context, boolean enable) {
        listener.trackBoolPair(context, enable, encodeNumber(HitBuilder.getUserId(context)));
    }

    /**
     * Static because it reads no instance state, unlike forwardPair and forwardEnabled, which call
     * encodeNumber; all four values pass through.
     */
    private static void forwardField(AnalyticsTracker listener, Context context, StringField event, boolean enable, String name) {
        listener.trackFieldType(context, event, enable, name);
    }

    /**
     * The parameter names differ from trackStatusFlag's, but each value keeps its position in the
     * forwarded call.
     */
    private static void forwardPin(AnalyticsTracker listener, Context context, String pinOne, boolean pinTypeOne, String pinType) {
        listener.trackStatusFlag(context, pinOne, pinTypeOne, pinType);
    }

    /**
     * end and amount arrive here as totalReceivers and totalContacts, yet every value is forwarded
     * in the same position it came in.
     */
    private static void forwardReceivers(AnalyticsTracker listener, Context context, long start, long totalReceivers, Long totalContacts, String header, String button, String title) {
        listener.trackTimingEvent(context, start, totalReceivers, totalContacts, header, button, title);
    }

    /**
     * Builds a four-string hit: PREMIUM_PACKAGE, then BANNER_TAP, then the premium type, then the
     * encoded number. The first two strings are fixed, so callers only choose the type and the
     * number.
     */
    public void trackPremiumButtonPress(Context context, String typeOfPremium, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.BANNER_TAP, typeOfPremium, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Same layout as trackPremiumButtonPress, but the second string is BANNER_APPEARANCE.
     */
    public void trackPremiumBanner(Context context, String typeOfPremium, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.BANNER_APPEARANCE, typeOfPremium, encodeNumber(number));
                }
            });
        }
    }

    /**
     * All three leading strings are fixed (PREMIUM_PACKAGE, PREMIUM_ICON and QVPREMIUM_INFO); only
     * the encoded number varies.
     */
    public void trackPremiumIcon(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.PREMIUM_ICON, EventNames.QVPREMIUM_INFO, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Starts a group of four helpers that share PREMIUM_PACKAGE and PREMIUM_BUTTON and differ only
     * in the third label; this one uses ORDER_QVPREMIUM.
     */
    public void trackPremiumOrderButton(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.PREMIUM_BUTTON, EventNames.ORDER_QVPREMIUM, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Uses the ORDER label; the number is encoded like in the other premium helpers.
     */
    public void trackPremiumOrder(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.PREMIUM_BUTTON, EventNames.ORDER, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Uses the RETURN_TO_WALLET label as the third string.
     */
    public void trackPremiumReturn(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.PREMIUM_BUTTON, EventNames.RETURN_TO_WALLET, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Uses the ACTIVATE_QVPREMIUM label. Like every premium helper, it sends the cached code once
     * one exists, whatever number is passed.
     */
    public void trackPremiumActivation(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, EventNames.PREMIUM_PACKAGE, EventNames.PREMIUM_BUTTON, EventNames.ACTIVATE_QVPREMIUM, encodeNumber(number));
                }
            });
        }
    }
}
