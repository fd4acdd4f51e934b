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
import ru.mw.AppResources;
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
     * Static, so every event of the dispatcher shares this runner. Each listener of each event
     * becomes a separate task on it.
     */
    private static final AnalyticsExecutor runner = new AnalyticsExecutor();

    public static final int DEFAULT_ID = 0;
    /**
     * Key of a fragment argument. When its value is non-null, getScreenName returns it verbatim
     * and skips the resource lookup.
     */
    public static final String EXTRA_SCREEN_NAME = "extra_screen_name";

    private static AnalyticsDispatcher instance;

    /**
     * These values go to trackers as literal event text, so changing one changes what is reported.
     * The Cyrillic values are sent in that form.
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
        /**
         * Category of every premium event sent by the helpers at the end of this class.
         */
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
     * Filled once by AnalyticsProviders.registerDefaultProviders in getInstance. Each track method
     * posts one task per entry, so N listeners mean N tasks and N encodeNumber calls for every
     * event.
     */
    private ArrayList<AnalyticsTracker> listeners = new ArrayList<>();


    /**
     * Once encodedNumber holds a real encoding, every later call returns it whatever is passed in.
     * A tracker therefore gets the first number encoded during the life of the singleton, not
     * necessarily this argument. Example: "+7 912 345-67-89" keeps the digits 79123456789 and
     * becomes "giabcdefghi".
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
            // Reached only when a real encoding is stored. The argument is never read on this
            // path, so a null, empty or different number gives the same result.
            return encodedNumber;
        }
        String chars = "jabcdefghi";
        // 16 is only the starting capacity. Longer inputs grow the builder and are not cut short.
        StringBuilder sb = new StringBuilder(16);
        // The null test is part of the loop condition, so a null number runs zero iterations and
        // ends up as "no_number" instead of throwing.
        for (int i = 0; number != null && i < number.length(); i++) {
            char ch = number.charAt(i);
            // Only ASCII '0' to '9' pass this test. Plus signs, spaces, brackets, dashes and
            // letters are dropped, so "8 (912)" and "8912" encode to the same string.
            if (ch <= '9' && ch >= '0') {
                // The range check above keeps ch - '0' between 0 and 9, so the index always falls
                // inside the ten letters of chars.
                sb.append(chars.charAt(ch - '0'));
            }
        }
        // Input with no digits, including null and "", stores the "no_number" marker instead of an
        // empty string. The marker does not count as cached, so the next call encodes again and
        // can replace it with a real value.
        if (sb.length() == 0) {
            encodedNumber = "no_number";
        } else {
            encodedNumber = sb.toString();
        }
        // Returns the marker string "no_number" itself when no digit was found. Callers get that
        // text, never null.
        return encodedNumber;
    }

    /**
     * Starts as null, which the check in encodeNumber treats like the "no_number" marker. Nothing
     * in this class resets it, so the first non-empty encoding stays for as long as the singleton
     * lives. Every background task for every listener reads and writes this one field.
     */
    private String encodedNumber;

    /**
     * Resolution order is: the EXTRA_SCREEN_NAME argument, then a string resource found by
     * reflection, then the fragment's class name. This method never throws. A null fragment yields
     * null because both try blocks catch the NullPointerException it causes.
     */
    public static String getScreenName(Fragment fragment) {
        String stringId;
        try {
            // Only null is tested, so an empty string stored under EXTRA_SCREEN_NAME is still
            // returned as the screen name.
            if (fragment.getArguments() != null && fragment.getArguments().getString(AnalyticsDispatcher.EXTRA_SCREEN_NAME) != null) {
                return fragment.getArguments().getString(AnalyticsDispatcher.EXTRA_SCREEN_NAME);
            }
            // The field name is the fully qualified class name with dots turned into underscores,
            // e.g. ru.mw.ui.MainFragment becomes ru_mw_ui_MainFragment. The int id goes through
            // String.valueOf here and is parsed back in the next block.
            stringId = String.valueOf(getStaticField(AppResources.StringResources.class, fragment.getClass().getName().replace('.', '_')));
        } catch (Exception e) {
            // Any failure in the lookup leaves stringId null. Integer.parseInt(null) then throws
            // NumberFormatException, which sends control to the class-name fallback below.
            stringId = null;
        }
        try {
            // Also falls back when the id is not a string resource or the fragment is not
            // attached, because Fragment.getString throws in both cases.
            return fragment.getString(Integer.parseInt(stringId));
        } catch (Exception e) {
            // The null check is needed because this block is also reached after a
            // NullPointerException caused by a null fragment.
            return fragment != null ? fragment.getClass().getName() : null;
        }
    }

    /**
     * Returns the value of a public static int field. getField sees only public fields, inherited
     * ones included. getInt(null) works only for a static field: an instance field throws
     * NullPointerException and a field of another type throws IllegalArgumentException. Both reach
     * the caller, and getScreenName catches them.
     */
    private static int getStaticField(Class<AppResources.StringResources> classOfFiled, String fieldName) throws NoSuchFieldException, IllegalAccessException {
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
     * Synchronized so that racing first calls create only one instance and register the default
     * providers only once. Registering twice would deliver every event twice to each provider.
     */
    public static synchronized AnalyticsDispatcher getInstance() {
        if (instance == null) {
            instance = new AnalyticsDispatcher();
            // Runs only when the instance is created. Later calls reuse the same list, and its
            // order decides the order in which tasks are posted for each event.
            AnalyticsProviders.registerDefaultProviders(instance.listeners);
        }
        return instance;
    }

    /**
     * Only the fourth string is encoded. The first three reach the trackers unchanged.
     */
    @Override
    public void trackFourStrings(final Context context, final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            // Each task encodes on the background runner, not on the caller's thread. The captured
            // context stays referenced until the task has run.
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourStrings(context, paramString1, paramString2, paramString3, encodeNumber(paramString4));
                }
            });
        }
    }

    @Override
    public void trackCodeForNumber(final Context paramContext, final int paramInt, final String paramString1, final String paramString2, @Nullable final String paramString3, @Nullable final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCodeForNumber(paramContext, paramInt, encodeNumber(paramString1), paramString2, paramString3, paramString4);
                }
            });
        }
    }

    @Override
    public void trackLabelForNumber(final Context context, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLabelForNumber(context, paramString1, encodeNumber(paramString2));
                }
            });
        }
    }

    @Override
    public void trackUserToggle(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    // The id is read when the task runs, not when the event is posted. If it
                    // changes in between, the newer id is the one that gets encoded.
                    listener.trackUserToggle(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackNumberWithLabel(final Context context, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberWithLabel(context, encodeNumber(paramString1), paramString2);
                }
            });
        }
    }

    @Override
    public void trackNumberDuration(final Context paramContext, final String paramString, final long paramLong) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberDuration(paramContext, encodeNumber(paramString), paramLong);
                }
            });
        }
    }

    @Override
    public void trackUserOpen(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserOpen(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackLabelledUserEvent(final Context context, final String paramString1, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLabelledUserEvent(context, paramString1, encodeNumber(HitBuilder.getUserId(context)), paramString3);
                }
            });
        }
    }

    @Override
    public void trackUserClick(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserClick(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * Forwarded without encoding, like every method here that has no number argument.
     */
    @Override
    public void trackLabel(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLabel(context, paramString);
                }
            });
        }
    }

    @Override
    public void trackActivity(final Activity paramActivity) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackActivity(paramActivity);
                }
            });
        }
    }

    @Override
    public void trackSource(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSource(context, paramString);
                }
            });
        }
    }

    @Override
    public void trackUserSwitch(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserSwitch(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserShow(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserShow(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackAccount(final Context context, final Account paramAccount) {
        for (final AnalyticsTracker paramAccount2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramAccount2.trackAccount(context, paramAccount);
                }
            });
        }
    }

    @Override
    public void trackUserCheck(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserCheck(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackNumberOpen(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberOpen(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackScreenView(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackScreenView(context, paramString);
                }
            });
        }
    }

    @Override
    public void trackCodeWithNumber(final Context context, final int paramInt, final String paramString1, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCodeWithNumber(context, paramInt, encodeNumber(paramString1), paramString2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackNumberClick(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberClick(context, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackAuthError(final Context context, final AuthError paramAuthError, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAuthError(context, paramAuthError, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackNumberShow(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberShow(context, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUserClose(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserClose(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUserConsent(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserConsent(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserHide(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserHide(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackDetailsForNumber(final Context paramContext, final String paramString1, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackDetailsForNumber(paramContext, paramString1, paramString2, encodeNumber(paramString3));
                }
            });
        }
    }

    @Override
    public void trackField(Context context, StringField field, boolean paramBoolean, String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardField(listener, context, field, paramBoolean, paramString));
        }
    }

    @Override
    public void trackPair(final Context paramContext, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPair(paramContext, paramString1, paramString2);
                }
            });
        }
    }

    @Override
    public void trackUserAdd(final Context context, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserAdd(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackCode(Context context, int paramInt) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCode(context, paramInt);
                }
            });
        }
    }

    @Override
    public void trackSection(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSection(context, paramString);
                }
            });
        }
    }

    @Override
    public void trackNumberClose(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberClose(context, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUri(final Context context, final String paramString1, final Long paramLong, final String paramString2, final String paramString3, final Uri paramUri) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUri(context, paramString1, paramLong, paramString2, paramString3, paramUri);
                }
            });
        }
    }

    @Override
    public void trackUserPermission(final Context paramContext, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserPermission(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserFlags(final Context context, final String paramString, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserFlags(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    /**
     * There is no Context here. All four strings reach the trackers unchanged.
     */
    @Override
    public void trackEventValues(final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventValues(paramString1, paramString2, paramString3, paramString4);
                }
            });
        }
    }

    @Override
    public void trackUserError(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserError(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUserSuccess(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserSuccess(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackLaunch(final Context paramContext) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLaunch(paramContext);
                }
            });
        }
    }

    @Override
    public void trackPin(Context context, String string, boolean type, String pin) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardPin(listener, context, string, type, pin));
        }
    }

    @Override
    public void trackUserCancel(final Context context, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserCancel(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUriDetails(final Context context, final String paramString1, final String paramString2, final String paramString3, final Uri paramUri, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUriDetails(context, paramString1, paramString2, paramString3, paramUri, paramString4);
                }
            });
        }
    }

    @Override
    public void trackNumberHide(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberHide(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUserRetry(final Context context, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserRetry(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackEventFields(final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackEventFields(paramString1, paramString2, paramString3, paramString4);
                }
            });
        }
    }

    @Override
    public void trackLimits(final Context context, final String paramString1, final String paramString2, final Long paramLong1, final Long paramLong2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLimits(context, paramString1, paramString2, paramLong1, paramLong2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackUserOptions(final Context context, final String paramString, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserOptions(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    @Override
    public void trackSourceForNumber(final Context context, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSourceForNumber(context, paramString1, encodeNumber(paramString2));
                }
            });
        }
    }

    @Override
    public void trackTab(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTab(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackNumberToggle(final Context paramContext, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberToggle(paramContext, encodeNumber(paramString), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackMessage(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackMessage(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackAmountForNumber(final Context paramContext, final String paramString1, final String paramString2, final String paramString3, final Long paramLong) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAmountForNumber(paramContext, paramString1, paramString2, encodeNumber(paramString3), paramLong);
                }
            });
        }
    }

    @Override
    public void trackUserForm(final Context context, final String paramString1, final String paramString2, final String paramString3, final String paramString4, final String paramString5, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserForm(context, paramString1, paramString2, paramString3, paramString4, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserConfirm(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserConfirm(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackParameter(Context context, String paramName, String paramValue) {
        for (AnalyticsTracker listener : listeners) {
            postTask(() -> forwardPair(listener, context, paramName, paramValue));
        }
    }

    @Override
    public void trackUserPayment(final Context context, final String paramString1, final String paramString2, final Long paramLong, final boolean paramBoolean, final String paramString3) {
        for (final AnalyticsTracker paramString4 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString4.trackUserPayment(context, encodeNumber(HitBuilder.getUserId(context)), paramString2, paramLong, paramBoolean, paramString3);
                }
            });
        }
    }

    @Override
    public void trackProvider(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackProvider(context, paramString);
                }
            });
        }
    }

    @Override
    public void trackUserCodes(final Context paramContext, final int paramInt1, final String paramString1, final int paramInt2, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker paramInt : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramInt.trackUserCodes(paramContext, paramInt1, encodeNumber(HitBuilder.getUserId(paramContext)), paramInt2, paramString2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackActionForNumber(final Context context, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackActionForNumber(context, paramString1, encodeNumber(paramString2));
                }
            });
        }
    }

    @Override
    public void trackUserBack(final Context context, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserBack(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUserSetting(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserSetting(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackNumberAdd(final Context context, final String paramString1) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberAdd(context, encodeNumber(paramString1));
                }
            });
        }
    }

    @Override
    public void trackFourValues(final Context context, final String paramString1, final String paramString2, final String paramString3, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackFourValues(context, paramString1, paramString2, paramString3, paramString4);
                }
            });
        }
    }

    @Override
    public void trackRange(final Context context, final String paramString1, final String paramString2, final Long paramLong1, final Long paramLong2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackRange(context, paramString1, paramString2, paramLong1, paramLong2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackUserSkip(final Context context, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserSkip(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackForm(Context context, int formType, String docType) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackForm(context, formType, docType);
                }
            });
        }
    }

    @Override
    public void trackSums(Context context, String category, String action, Long startSum, Long minSum, String currency) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSums(context, category, action, startSum, minSum, currency);
                }
            });
        }
    }

    @Override
    public void trackUserChoice(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserChoice(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserWithDetails(final Context paramContext, final String paramString, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserWithDetails(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)), paramString2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackNumberError(Context paramContext, String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberError(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackCategory(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackCategory(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackMinAmount(Context paramContext, String initScreen, String type, Long minAmount) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackMinAmount(paramContext, initScreen, type, minAmount);
                }
            });
        }
    }

    @Override
    public void trackInn(Context context, String inn) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackInn(context, encodeNumber(inn));
                }
            });
        }
    }

    @Override
    public void trackAction(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAction(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackUserStart(final Context context, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserStart(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackOption(Context paramContext, String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackOption(paramContext, paramString);
                }
            });
        }
    }


    @Override
    public void trackLink(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLink(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackReceivers(Context paramContext, long paramLong1, long paramLong2, Long paramLong3, String firstParam, String secondParam, String title) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardReceivers(listener, paramContext, paramLong1, paramLong2, paramLong3, firstParam, secondParam, title));
        }
    }

    @Override
    public void trackTwoValues(final Context paramContext, final String pram1, final String pram2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTwoValues(paramContext, pram1, pram2);
                }
            });
        }
    }

    @Override
    public void trackNumberWithSource(final Context paramContext, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberWithSource(paramContext, encodeNumber(paramString1), paramString2);
                }
            });
        }
    }

    @Override
    public void trackUserResult(final Context context, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserResult(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackTransfer(final Context context, final String paramString1, final String paramString2, final String paramString3, final Long paramLong, final String paramString4) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTransfer(context, paramString1, paramString2, paramString3, paramLong, paramString4);
                }
            });
        }
    }

    @Override
    public void trackResume(final Context paramContext) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackResume(paramContext);
                }
            });
        }
    }

    @Override
    public void trackNumberWithAction(final Context paramContext, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberWithAction(paramContext, encodeNumber(paramString1), paramString2);
                }
            });
        }
    }

    /**
     * paramString3 is replaced by the encoded user id in the last position. The flag and the first
     * two strings are unchanged.
     */
    @Override
    public void trackUserOutcome(final Context context, final boolean paramBoolean, final String paramString1, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker paramString4 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString4.trackUserOutcome(context, paramBoolean, paramString1, paramString2, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    /**
     * phoneNumber is not read. forwardEnabled encodes the HitBuilder user id instead, so this
     * method reports the same value whatever number is passed.
     */
    @Override
    public void trackEnabled(Context context, boolean type, String phoneNumber) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(() -> forwardEnabled(listener, context, type));
        }
    }

    @Override
    public void trackTransaction(Context paramContext, boolean paramBoolean, long paramLong, String paramString, Long paramLong2, String paramString1) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackTransaction(paramContext, paramBoolean, paramLong, paramString, paramLong2, paramString1);
                }
            });
        }
    }

    @Override
    public void trackUserFinish(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackUserFinish(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackNumberConfirm(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberConfirm(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUserWithLabel(final Context context, final String paramString1, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserWithLabel(context, encodeNumber(HitBuilder.getUserId(context)), paramString2);
                }
            });
        }
    }

    @Override
    public void trackNumberFlags(final Context context, final String paramString, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker paramString2 : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString2.trackNumberFlags(context, encodeNumber(paramString), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    @Override
    public void trackNumberWithFlag(final Context paramContext, final String paramString1, final String paramString2, final boolean paramBoolean) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackNumberWithFlag(paramContext, encodeNumber(paramString1), paramString2, paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackUserRefresh(final Context paramContext, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserRefresh(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackNumberOptions(final Context context, final String paramString, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberOptions(context, encodeNumber(paramString), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    @Override
    public void trackUserStatus(final Context paramContext, final String paramString, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserStatus(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackAccountDetails(final Context paramContext, final Account paramAccount, final String paramString1, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAccountDetails(paramContext, paramAccount, paramString1, paramString2, paramString3);
                }
            });
        }
    }

    @Override
    public void trackAmount(final Context paramContext, final String paramString1, final String paramString2, final Long paramLong) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackAmount(paramContext, paramString1, paramString2, paramLong);
                }
            });
        }
    }

    @Override
    public void trackSourcedUserEvent(final Context context, final String paramString, final String paramString2, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackSourcedUserEvent(context, paramString, encodeNumber(HitBuilder.getUserId(context)), paramString3);
                }
            });
        }
    }

    @Override
    public void trackNumberAmount(final Context paramContext, final String paramString, final long paramLong) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberAmount(paramContext, encodeNumber(paramString), paramLong);
                }
            });
        }
    }

    @Override
    public void trackNumberCancel(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberCancel(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackNumberPreferences(final Context paramContext, final String paramString, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberPreferences(paramContext, encodeNumber(paramString), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    @Override
    public void trackState(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackState(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackLabelForUserFlag(final Context paramContext, final String paramString1, final String paramString2, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLabelForUserFlag(paramContext, paramString1, encodeNumber(HitBuilder.getUserId(paramContext)), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackPause(final Context paramContext) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPause(paramContext);
                }
            });
        }
    }

    @Override
    public void trackPaymentMethod(Context paramContext, PaymentMethod2 paymentMethod, String context) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackPaymentMethod(paramContext, paymentMethod, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackLabelForUser(final Context paramContext, final String paramString, final String paramString2) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackLabelForUser(paramContext, paramString, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackUserAmount(final Context context, final String paramString1, final String paramString2, final Long paramLong, final String paramString3) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserAmount(context, encodeNumber(HitBuilder.getUserId(context)), paramString2, paramLong, paramString3);
                }
            });
        }
    }

    @Override
    public void trackUserSwipe(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserSwipe(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackUserScroll(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackUserScroll(paramContext, encodeNumber(HitBuilder.getUserId(paramContext)));
                }
            });
        }
    }

    @Override
    public void trackNumberSwitch(final Context paramContext, final String paramString1, final boolean paramBoolean) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberSwitch(paramContext, encodeNumber(paramString1), paramBoolean);
                }
            });
        }
    }

    @Override
    public void trackNumberSuccess(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberSuccess(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackNumberRetry(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberRetry(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUserPreferences(final Context context, final String paramString1, final boolean paramBoolean1, final boolean paramBoolean2) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserPreferences(context, encodeNumber(HitBuilder.getUserId(context)), paramBoolean1, paramBoolean2);
                }
            });
        }
    }

    @Override
    public void trackUserSearch(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserSearch(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackNumberChange(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberChange(paramContext, encodeNumber(paramString));
                }
            });
        }
    }

    @Override
    public void trackUserShare(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserShare(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUserLeave(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserLeave(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackUserExit(final Context context, final String paramString1) {
        for (final AnalyticsTracker paramString : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    paramString.trackUserExit(context, encodeNumber(HitBuilder.getUserId(context)));
                }
            });
        }
    }

    @Override
    public void trackStop(final Context paramContext) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStop(paramContext);
                }
            });
        }
    }

    @Override
    public void trackNumberCopy(Context context, String string) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberCopy(context, encodeNumber(string));
                }
            });
        }
    }

    @Override
    public void trackMode(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackMode(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackValuesWithAmount(final Context paramContext, final String paramString1, final String paramString2, final String paramString3, final Long paramLong) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackValuesWithAmount(paramContext, paramString1, paramString2, paramString3, paramLong);
                }
            });
        }
    }

    @Override
    public void trackKey(Context context, String key) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackKey(context, key);
                }
            });
        }
    }

    @Override
    public void trackStep(final Context paramContext, final String paramString) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackStep(paramContext, paramString);
                }
            });
        }
    }

    @Override
    public void trackNumberEntered(Context context, String number) {
        for (final AnalyticsTracker listener : listeners) {
            postTask(new Runnable() {
                @Override
                public void run() {
                    listener.trackNumberEntered(context, encodeNumber(number));
                }
            });
        }
    }

    /**
     * Every forwarded call passes through here. Tasks go to the single static runner, so the
     * caller returns before any tracker is invoked.
     */
    private static void postTask(Runnable r) {
        runner.execute(r);
    }

    /**
     * An instance method, unlike the static forward helpers, because it needs encodeNumber and the
     * cached encodedNumber.
     */
    private void forwardPair(AnalyticsTracker listener, Context context, String paramName, String paramValue) {
        listener.trackParameter(context, paramName, encodeNumber(paramValue));
    }

    /**
     * The enable flag is forwarded as is. The third argument is always the encoded HitBuilder user
     * id.
     */
    private void forwardEnabled(AnalyticsTracker listener, Context context, boolean enable) {
        listener.trackEnabled(context, enable, encodeNumber(HitBuilder.getUserId(context)));
    }

    private static void forwardField(AnalyticsTracker listener, Context context, StringField event, boolean enable, String name) {
        listener.trackField(context, event, enable, name);
    }

    private static void forwardPin(AnalyticsTracker listener, Context context, String pinOne, boolean pinTypeOne, String pinType) {
        listener.trackPin(context, pinOne, pinTypeOne, pinType);
    }

    private static void forwardReceivers(AnalyticsTracker listener, Context context, long start, long totalReceivers, Long totalContacts, String header, String button, String title) {
        listener.trackReceivers(context, start, totalReceivers, totalContacts, header, button, title);
    }

    /**
     * Sent as trackFourStrings with category PREMIUM_PACKAGE and action BANNER_TAP. typeOfPremium
     * becomes the label and the number is encoded as the fourth value. Not part of
     * AnalyticsTracker, so only callers holding the dispatcher can use it.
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
     * Same shape as trackPremiumButtonPress, but with action BANNER_APPEARANCE.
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
     * The label is fixed to QVPREMIUM_INFO under action PREMIUM_ICON. There is no premium type
     * argument.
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
     * Action PREMIUM_BUTTON with the fixed label ORDER_QVPREMIUM. The number is encoded.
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
     * Action PREMIUM_BUTTON with the fixed label ORDER.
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
     * Action PREMIUM_BUTTON with the fixed label RETURN_TO_WALLET.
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
     * Action PREMIUM_BUTTON with the fixed label ACTIVATE_QVPREMIUM.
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
