/*
 * A grab bag of static helpers for the app. They read and write settings through the preferences
 * content provider and the default SharedPreferences, and query provider, category and contact
 * rows. They format and mask money, card numbers, phones and dates, animate views, and build
 * share, PDF and main-screen intents. They also queue background work and run the full logout that
 * wipes a user's local data. The class keeps little state of its own: the cached display density,
 * the timing mark, a shared dd.MM.yyyy formatter, and the replaceable logger behind logDebug,
 * logError, logClassMessage and logThrowable. Many helpers reach resources or the content resolver
 * through AppHolder's application, so that application must exist before they run.
 */
package ru.mw.utils;

import android.Manifest;
import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.qchat.client.ChatClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;

import accounts2.AccountLoaderHolder;
import app.analytics3.Analytics2;
import app.payments.QiwiMethod;
import io.reactivex.functions.Consumer;
import ru.mw.AppConstants;
import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.ShareChooseListener;
import ru.mw.analytics.analytics.AuthAnalytics;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.analytics.filter.VerticaFilterRepository;
import ru.mw.authentication.di.components.AccountScopeHolder;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.AppTokenLogger;
import ru.mw.authentication.utils.CountryRegistry;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberInfo;
import ru.mw.common.utils.PhoneValidator;
import ru.mw.database.BillsHashTable;
import ru.mw.database.CategoryProviderRelativeTable;
import ru.mw.database.DashboardItemsTable;
import ru.mw.database.FavouritesTable;
import ru.mw.database.PreferencesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.database.UserDatabaseHelper;
import ru.mw.favourites.worker.FavouriteLoadingWorker;
import ru.mw.gcm.FirebaseTokenActionsWorker;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.objects.UserBalances;
import ru.mw.payment.fields.BannerTextField;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.premium.PremiumRepository;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;
import ru.mw.sinaprender.ui.terms.TermsSourceItem;
import ru.mw.pelnelin.util.AlsaNorHelper;
import ru.mw.utils.ui.SmoothStepInterpolator;
import ru.mw.workers.LoadingCardsWorker;
import ru.mw.workers.LoadingIdentificationWorker;
import ru.mw.workers.LoadingUserProfileWorker;

import rx.Observable;
import rx.functions.Action0;

public class Utils {
    /**
     * Compared with a deep link's URI scheme in isAppDeepLink. The two domain constants below are
     * the https hosts accepted there, and the first one also starts the links built by
     * getPaymentUrl.
     */
    public static final String appName = "qiwi";
    public static final String qiwiDomain = "walletapp.example";
    public static final String qiwiRuDomain = "walletapp-ru.example";
    public static final String qiwiScheme = "walletapp://";

    /**
     * Keys of per-account rows in the preferences table; clearUserData deletes both of them for
     * the account being logged out.
     */
    public static final String paymentMethodDefaultKey = "payment_method_default_v2";
    public static final String paymentMethodPreviousDefaultKey = "payment_method_previous_default_v2";
    /**
     * Name of a separate SharedPreferences file, not a key inside one: clearUserData clears that
     * whole file on logout.
     */
    public static final String fingerprintDialogKey = "show_or_hide_fingerprint_dialog";

    /**
     * Null until markStartTime runs; logElapsedTime reports 0 while it is still null.
     */
    private static Long startTime = null;
    /**
     * Query-parameter names written by appendDateRange and read back by parseDateRange; the range
     * flag must be exactly "true" for the two dates to be read.
     */
    public static final String dateRangeKey = "daterange";
    public static final String startKey = "start";
    public static final String finishKey = "finish";

    public static final String txnIdKey = "txnId";
    public static final String txnIdTypeKey = "txnIdType";
    public static final String qvxCardIdKey = "qvxCardId";

    /**
     * Matches a day of 1 to 31 and a month of 1 to 12, each with an optional leading zero, then a
     * year from 1900 to 2099, with one character between the parts.
     */
    public static final String dateRegex = "(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})";
    public static final String account643Key = "account_643";
    public static final String account398Key = "account_398";

    public static final String pdfMimeType = "application/pdf";
    /**
     * Applied by isValidPhoneNumber after digitsOnly has removed everything but digits; e.g.
     * 89001234567 matches through a leading 8 followed by ten more digits.
     */
    public static final String phoneRegex = "^((\\+7|7|8)+([0-9]){10})$";

    /**
     * Display density cached by dipToPx; 0 means it has not been read from the resources yet.
     */
    private static float density;
    /**
     * Shared by appendDateRange and parseDateRange, so a range written by one parses back with the
     * other in the same dd.MM.yyyy form.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Every logging helper except logElapsedTime forwards to this logger; as a public static field
     * it can be swapped, and the new logger then receives all later calls.
     */
    public static app.auth2.Logger2 logger = new ThrowableLogger();

    /**
     * Joins the method names of the current thread's stack, innermost frame first and starting
     * with the stack-walking frames themselves, each followed by "->", so the result always ends
     * with an arrow.
     */
    public static final String getMethodTrace() {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        StringBuilder traceBuilder = new StringBuilder();
        for (StackTraceElement traceElement : traceElements) {
            traceBuilder.append(traceElement.getMethodName()).append("->");
        }
        return traceBuilder.toString();
    }

    /**
     * Reads smallestScreenWidthDp by reflection and treats 600 dp or more as a large screen; any
     * reflective failure counts as not large.
     */
    public static boolean isLargeScreen(Context context) {
        Configuration config = context.getResources()
                .getConfiguration();
        try {
            Class configClass = config.getClass();
            int screenDensity = (int) configClass.getField("smallestScreenWidthDp").get(config);
            return screenDensity >= 600;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Converts through the display metrics and truncates toward zero: 10 dp at density 2.625 gives
     * 26.25 and so 26 px. dipToPx rounds instead of truncating.
     */
    public static int dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Receives one value; logStackTrace calls it once per reported frame, innermost reported frame
     * first.
     */
    public interface ValueCallback<T> {
        void call(T value);
    }

    public static void logStackTrace(int depth, ValueCallback<String> stringCallback) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // skip the first four frames of the trace
        final int skip = 4;
        // With depth 3 the loop would visit indexes 4 to 6; the next line clamps the end, so a
        // trace of only six elements stops after index 5 instead of running past the array.
        int endIndex = depth + skip;
        endIndex = traceElements.length > endIndex ? endIndex : traceElements.length;
        for (int i = skip; i < endIndex; i++) {
            StackTraceElement trace = traceElements[i];
            String stackTrace = String.format(Locale.US, "%s#%s line: %d",
                    trace.getClassName(), trace.getMethodName(), trace.getLineNumber());
            stringCallback.call(stackTrace);
        }
    }

    /**
     * Resolves each entry of the enabled_countries array to its resource id, 0 where an entry is
     * not a resource reference, and recycles the TypedArray once it is read, as TypedArray
     * requires.
     */
    public static int[] getEnabledCountryResIds() {
        TypedArray array = AppHolder.getApplication().getResources().obtainTypedArray(R.array.enabled_countries);
        int[] ids = new int[array.length()];

        for (int i = 0, len = ids.length; i < len; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    /**
     * Logs the milliseconds since markStartTime only when isDebug is true; without a mark it logs
     * 0 rather than the whole epoch time.
     */
    public static void logElapsedTime() {
        if (isDebug()) {
            long elapsedTime = System.currentTimeMillis() - (startTime == null ? 0 : startTime.longValue());
            Log.d("EXECUTION TIME", startTime == null ? "0" : String.valueOf(elapsedTime));
        }
    }

    /**
     * <p>
     * get the value from preferences by key
     * </p>
     *
     * @param context      the context
     * @param key          preference key
     * @param defaultValue the value to return by default
     * @return preference value or defaultValue
     */
    public static final String getValueByKey(Context context, String key,
                                             String defaultValue) {
        ContentResolver contentResolver = context.getContentResolver();
        // The key goes into the selection through sqlEscapeString, which quotes it and doubles any
        // quote inside it; String.valueOf turns a null key into the text null rather than failing.
        Cursor cursor = contentResolver
                .query(PreferencesTable.getUri(),
                        null,
                        "key = " + DatabaseUtils.sqlEscapeString(String.valueOf(key)),
                        null,
                        null);
        String value = defaultValue;
        // Only the first matching row is read; when no row matches or the query returns no cursor,
        // defaultValue comes back unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            value = cursor.getString(cursor
                    .getColumnIndex("value"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return value;
    }


    /**
     * Tells whether Joda can parse input with the pattern; a failure is logged and reported as
     * false, which lets convertDateFormat leave such input untouched.
     */
    private static boolean isParsableDate(String input, String format) {
        try {
            DateTimeFormat.forPattern(format).parseDateTime(input);
            return true;
        } catch (Exception ex) {
            logThrowable(ex);
        }
        return false;
    }

    /**
     * apply writes to disk asynchronously, but the in-memory preferences reflect the removal at
     * once.
     */
    public static void removePreference(Context context, String key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply();
    }

    public static Intent createShareIntent(Context context, String text, String archiveId, String shareSource, String identificationStatus) {
        String message = text + " https://" + archiveId;
        Intent sendIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(context, ShareChooseListener.class);
            intent.putExtra("share_source", shareSource);
            if (!TextUtils.isEmpty(identificationStatus))
                intent.putExtra("IDENTIFICATION_STATUS", identificationStatus);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            return Intent.createChooser(sendIntent, context.getString(R.string.general_postpay_choose), pendingIntent.getIntentSender());
        } else {
            return Intent.createChooser(sendIntent, context.getString(R.string.general_postpay_choose));
        }
    }

    /**
     * Reformats a date string from pattern from to pattern to. Text that the from pattern cannot
     * parse comes back unchanged, so a yyyy-MM-dd to dd.MM.yyyy conversion passes text in any
     * other format through as it is.
     */
    public static String convertDateFormat(String input, String from, String to) {
        String result = input;
        if (isParsableDate(input, from)) {
            DateTime dateTime = DateTimeFormat
                    .forPattern(from).parseDateTime(input);
            result = DateTimeFormat.forPattern(to).print(dateTime);
        }
        return result;
    }


    /**
     * Collects the category ids linked to a provider in the relation table; the set drops
     * duplicate links, and a provider with no rows gives an empty set.
     */
    public static Set<String> getCategoryIds(Context context, long providerId) {
        Set<String> categoryIds = new HashSet<>();
        Cursor cursor = context.getContentResolver().query(CategoryProviderRelativeTable.uri,
                CategoryProviderRelativeTable.relativeColumns,
                "provider_id=" + providerId,
                null, null);
        while (cursor.moveToNext()) {
            String id = cursor
                    .getString(cursor.
                            getColumnIndex("category_id"));
            categoryIds.add(id);
        }
        cursor.close();
        return categoryIds;
    }

    /**
     * Deletes the global row for the key from the preferences table and returns how many rows were
     * removed, 0 when none matched.
     */
    public static final int deleteSetting(Context context, String key) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.delete(PreferencesTable.getUri(),
                "key = " + DatabaseUtils.sqlEscapeString(String.valueOf(key)), null);
    }

    /**
     * Looks up the provider row by alias and returns its _id, or -100 when no row matches or the
     * query yields no cursor; only the first row is used.
     */
    public static Long getProviderIdByAlias(final String alias, Context ctx) {
        String selection = "alias = " + DatabaseUtils.sqlEscapeString(String.valueOf(alias));
        Cursor providerCursor = ctx.getContentResolver().query(ProvidersTable.getUri(), new String[]{"_id"}, selection, null, null);
        Long id = null;
        if (providerCursor != null) {
            if (providerCursor.moveToFirst()) id = providerCursor.getLong(0);
            providerCursor.close();
        }
        return id == null ? -100l : id;
    }

    /**
     * Swaps every URLSpan for one that draws without an underline, keeping its URL and its start
     * and end. The passed Spannable is changed in place and then returned.
     */
    public static Spannable replaceUrlSpans(Spannable text) {
        for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(urlSpan);
            int end = text.getSpanEnd(urlSpan);
            text.removeSpan(urlSpan);
            text.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        return text;
    }

    /**
     * Sets FLAG_SECURE on the window, which keeps its content out of screenshots and non-secure
     * displays; clearSecureFlag removes it again. Both act whenever isDebug is false.
     */
    public static void setSecureFlag(@NonNull Activity activity) {
        if(!isDebug()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * A URLSpan that keeps the superclass drawing state but turns the underline off.
     */
    @SuppressLint("ParcelCreator")
    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
    /**
     * Queries one provider row under the URI segment built from the digits of contractId, with id
     * appended. It returns that row's short_name, or null when the query yields no cursor or no
     * row. The finally block closes the cursor in every outcome.
     */
    @org.jetbrains.annotations.Nullable
    public static String getShortNameById(@org.jetbrains.annotations.NotNull String contractId, @org.jetbrains.annotations.NotNull Context context, @org.jetbrains.annotations.NotNull Long id) {
        String result = null;
        Cursor cursorServ = null;
        try {
            cursorServ = context.getContentResolver().query(Uri.withAppendedPath(ProvidersTable.getUriForSegment(digitsOnly(contractId)), String.valueOf(id)), null, null, null, null);
            if (cursorServ != null) {
                if (cursorServ.moveToFirst()) {
                    result = cursorServ.getString(cursorServ.getColumnIndex("short_name"));
                    cursorServ.close();
                }
            }
        } finally {
            if (cursorServ != null) {
                cursorServ.close();
            }
        }
        return result;
    }


    /**
     * Starts Main with CLEAR_TOP and CLEAR_TASK, then finishes the calling activity.
     */
    public final static void restartToMain(Activity activity) {
        Intent mainIntent = new Intent(activity, Main.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    /**
     * Copies the window's current attributes before changing width and height, so the other
     * attributes survive setAttributes; a dialog without a window is left alone.
     */
    public static void wrapDialogContent(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Moves the date to the calendar's minimum or maximum hour, minute and second in the default
     * time zone: with toMin the time of day becomes 00:00:00, without it 23:59:59.
     */
    public static Date truncateTime(Date date, boolean toMin) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, toMin ? cal.getMinimum(Calendar.HOUR_OF_DAY) : cal.getMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, toMin ? cal.getMinimum(Calendar.MINUTE) : cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, toMin ? cal.getMinimum(Calendar.SECOND) : cal.getMaximum(Calendar.SECOND));
        return cal.getTime();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. 10 dip at density 2.625 gives
     * 26.75 and so 26; at density 1.5 it gives 15.5 and so 15. The density is read once from the
     * application's resources and cached.
     */
    public static int dipToPx(float dip) {
        if (density == 0) {
            density = AppHolder.getApplication().getResources().getDisplayMetrics().density;
        }
        return (int) (dip * density + 0.5f);
    }


    /**
     * Returns the stored build tag, creating it from getDebugBuildTag on first use; commit writes
     * it synchronously, so the next call finds it even right away.
     */
    public static String getBuildTag(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String tag = sharedPreferences.getString("build_tag", null);
        if (tag == null) {
            tag = getDebugBuildTag();
            sharedPreferences.edit().putString("build_tag", tag).commit();
        }
        return tag;
    }


    /**
     * Logs a user out and wipes local data in a fixed order. The account scope, helper state,
     * account-bound database rows and settings go first. Then default preferences and
     * notification, premium, analytics and event state are cleared, the account is removed and the
     * next screen starts. Only after that are the session cache and the chat client closed. Any
     * exception is logged and ends the method, skipping the remaining steps; restart chooses
     * removeAccountAndFinish or its quiet form.
     */
    private static final void clearUserData(Context context, Account account, boolean restart) {
        try {
            AuthenticatedApplication accountHolder = (AuthenticatedApplication) context.getApplicationContext();
            // The account-scoped dependency graph is released before any data is deleted.
            new AccountScopeHolder(accountHolder).unbind();
            AlsaNorHelper.reset(AppHolder.getApplication());
            BannerTextField.setShowBannerQVPPromoCards(true, context);
            // Database rows and per-account settings are removed only for an account with a
            // non-empty name; a null account still goes through the preference and analytics
            // cleanup below.
            if (account != null && !TextUtils.isEmpty(account.name)) {
                SQLiteDatabase db = new UserDatabaseHelper(AppHolder.getApplication()).getWritableDatabase();
                FavouriteLoadingWorker.Companion.cancel();
                // The favourites worker is cancelled first; any transaction still open on this
                // connection is ended before the connection is closed.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
                // Deletes run through the content resolver: favourites, dashboard items and
                // settings for this account, all bill hashes, and every global settings row.
                context.getContentResolver()
                        .delete(FavouritesTable.getUriForAccount(account), null, null);
                context.getContentResolver().delete(BillsHashTable.uri, null, null);
                context.getContentResolver()
                        .delete(DashboardItemsTable.getUriForAccount(account), null, null);
                context.getContentResolver()
                        .delete(PreferencesTable.getUriForAccount(account), null, null);
                context.getContentResolver().delete(PreferencesTable.getUri(), null, null);
                Utils.deleteSetting(context, "user_type");
                Utils.deleteSetting(context, "autoupdate_favourites");
                Utils.deleteSettingForAccount(context, account, paymentMethodDefaultKey);
                Utils.deleteSettingForAccount(context, account, paymentMethodPreviousDefaultKey);
            }
            // These keys live in the default SharedPreferences, not in the preferences table
            // cleared above.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            String LOCKER_SHOWN = "locker_shown";
            String KEY_PERMISSION_SHOWN_COUNT = "KEY_PERMISSION_SHOWN_COUNT";
            // Remove user-related flags from the default preferences
            editor
                    .remove(LOCKER_SHOWN)
                    .remove("key_sms_after_pin")
                    .remove("last_paid_phone_number")
                    .remove("preference_latest_bill")
                    .remove("keycontactrequestonce")
                    .remove("KEY_ONCE_DIALOG_SHOWED")
                    .remove(KEY_PERMISSION_SHOWN_COUNT)
                    .remove("DEVICE_NAME")
                    .remove("PRICE_CHECKED")
                    .remove("HAS_INSURANCE")
                    .remove("PREMIUM_EXPIRATION_DATE")
                    .remove("PREMIUM_WIDGET_DISMISSED")
                    .remove("PREMIUM_WIDGET_DISMISSED_LOCALLY")
                    .remove("last_p2p_payment")
                    .remove("DEFAULT_CURRENCY")
                    .remove("DEFAULT_BALANCE_TYPE")
                    .remove("uh")
                    .remove("rt");

            editor.apply();
            // clear fingerprint dialog settings
            context.getSharedPreferences(fingerprintDialogKey, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();
            SmsNotificationHelper.setCurrentSettings(null);

            context.getSharedPreferences("username", Context.MODE_PRIVATE).edit().remove("userName").remove("userPhone").apply();
            androidx.core.app.NotificationManagerCompat.from(context).cancelAll();
            PremiumRepository.clearPremiumStatus(context);
            ((AuthenticatedApplication) context.getApplicationContext()).start();

            ((AuthenticatedApplication) context.getApplicationContext()).stop();

            // The event tracker is cleared and then flushed before the sticky events and stored
            // filters go.
            EventTracker tracker = new EventTracker(context);
            tracker.clear();
            tracker.flush();
            org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
            // Queues the delete action through enqueueFirebaseTokenWork. That method queues it
            // only while the account loader still returns a token, and the check runs here, before
            // the activity branch below removes the account.
            sendEvent("delete");
            VerticaFilterRepository.clearStoredFilter();
            AnalyticsHolder.getTracker().unregister(AuthAnalytics.class);
            Analytics2.getInstance().setUserId("");

            // An activity context removes the account itself and restarts Main in a fresh task;
            // any other context only starts the authenticate action in a new task.
            if (context instanceof Activity) {
                // Account counts before and after removal go into the logout log, together with
                // whether the loader's token is null afterwards.
                int accountsSizeBefore = AccountLoaderHolder.getAccountLoader().getAccounts().size();
                if (restart) {
                    ErrorMapper.removeAccountAndFinish((Activity) context, account);
                } else {
                    ErrorMapper.removeAccountAndFinishQuietly((Activity) context, account);
                }

                int accountsSizeAfter = AccountLoaderHolder.getAccountLoader().getAccounts().size();
                new AppTokenLogger().logUserLogout(AccountLoaderHolder.getAccountLoader()
                        .getAccountTypeName(), restart, accountsSizeBefore, accountsSizeAfter, AccountLoaderHolder.getAccountLoader().getToken() == null );
                // The application's balances are emptied and replaced with a fresh UserBalances
                // before Main starts.
                AbstractCollection balances = ((QiwiApplication) context.getApplicationContext()).getBalances();
                if (balances != null) {
                    balances.clear();
                }
                ((QiwiApplication) context.getApplicationContext())
                        .setBalances(new UserBalances());

                // The authAccount extra of the current activity's intent is carried over to the
                // new Main.
                Intent intent = new Intent(context, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("authAccount", ((Activity) context).getIntent()
                                .getStringExtra("authAccount"));

                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                Intent intent = new Intent("ru.mw.action.AUTHENTICATE");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
            // The session cache is cleared only after the next screen has been started; the
            // favourites and preferences rows were deleted above.
            app.widget.auth.ErrorHandler.getCache().clear();

            ChatClient.ChatClientHolder.getClient().close();
        } catch (Exception e) {
            logThrowable(e);
        }
    }

    /**
     * Copies the repeatable-payment flag of the terms item into the first array cell. The entity
     * must hold a TermsSourceItem, and a missing field or terms leaves the cell unchanged.
     */
    private static void readRepeatablePayment(Boolean[] repeatable, IndexedValue entity) {
        TermsFooterField field = ((TermsSourceItem) entity.getValue()).getField();

        if (field != null && field.getTerms() != null) {

            repeatable[0] = field.getTerms().isRepeatablePayment();
        }

    }

    /**
     * Reads versionName for the package of the Main component, which is this context's own
     * package; a missing package gives 2.0.
     */
    public static String getAppVersionName(Context context) {
        try {
            ComponentName comp = new ComponentName(context, Main.class.getName());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);

            String tag = pinfo.versionName;
            return tag;
        } catch (PackageManager.NameNotFoundException e) {
            return "2.0";
        }
    }

    public static void putLongPreference(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * Equal when both are null, or when both are present with sums equal by compareTo and equal or
     * both-null currencies, so 10.0 and 10.00 in the same currency match.
     */
    public static boolean isSameMoney(ru.mw.moneyutils.Money2 money1, ru.mw.moneyutils.Money2 money2) {
        return money1 == null ? money2 == null :
                ((money2 != null) &&
                        isAmountEqual(money1.getSum(), money2.getSum()) &&
                        equalsNullSafe(money1.getCurrency(), money2.getCurrency()));
    }

    /**
     * Permission result handler for shareWithPermission: shares on a grant, otherwise shows the
     * error text as a short toast.
     */
    private static void shareOrToast(Context context, Bitmap bitmap, String chooserTitle, String title, String shareSource, Bundle payload, String error, String permission, int grantResult) {
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            shareImage(context, bitmap, chooserTitle, title, shareSource, payload);
        } else {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    public static void putStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();

    }

    /**
     * Animates view's height to one specified.
     *
     * @param view     target view
     * @param height   animation limit
     * @param anim     whether or not to perform animation
     * @param onFinish operation to perform on exit.
     */
    private static void animateViewHeight(final View view, int height, boolean anim, final Action onFinish, boolean expanded) {
        // -2 is WRAP_CONTENT: the view should wrap its content, so expanded is forced on. For an
        // animated change the wrap height is measured, giving the animation a pixel target.
        if (height == -2) {
            expanded = true;

            if (anim) {
                // measure to know the wrap-content height
                measureIfNeeded(view);
                height = view.getMeasuredHeight();
            }
        }

        // The last target is kept in the view's target_height tag. A request for the same target
        // as the last one does nothing at all, onFinish included, so repeated calls do not restart
        // a running animation.
        int target = expanded ? -2 : height;
        if (!Integer.valueOf(target).equals(view.getTag(R.id.target_height))) {
            view.setTag(R.id.target_height, expanded ? -2 : height);

            // Without animation, any running animation is cancelled, the height is set directly
            // and onFinish runs right away.
            if (!anim) {
                view.clearAnimation();
                view.getLayoutParams().height = expanded ? -2 : height;
                view.requestLayout();
                onFinish.run();
                return;
            }

            // The animation starts from the current laid-out height; onFinish runs when it ends
            // after 150 ms of smooth-step easing.
            final int startingHeight = view.getHeight();

            Animation a = new HeightAnimation(view, height, startingHeight)
                    .setExpanded(expanded);
            a.setInterpolator(SmoothStepInterpolator.getInstance());
            a.setDuration(150);

            view.clearAnimation();
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onFinish.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            view.startAnimation(a);
        }
    }


    /**
     * Animates view to target height.
     */
    private static class HeightAnimation extends Animation {
        private final View view;
        private final int toHeight;
        private final int fromHeight;
        private int currentHeight;
        /**
         * When true, the last frame switches the height to WRAP_CONTENT (-2) instead of leaving it
         * at the pixel target.
         */
        boolean expanded = true;

        public HeightAnimation(View v, int toHeight, int fromHeight) {
            view = v;
            this.toHeight = toHeight;
            this.fromHeight = fromHeight;
            currentHeight = fromHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // On the final frame of an expanding animation with a non-zero target, the view is
            // left wrapping its content. Otherwise both branches interpolate linearly: growing
            // from 100 to 300 gives 200 at time 0.5.
            if (expanded && interpolatedTime == 1f && toHeight != 0) {
                currentHeight = -2;
            } else if (toHeight > fromHeight) {
                // Growing
                currentHeight = (int) (toHeight * interpolatedTime
                        - fromHeight * interpolatedTime + fromHeight);
            } else {
                // Rewritten, this is fromHeight * (1 - t) + toHeight * t: shrinking from 300 to
                // 100 at t = 0.25 gives 300 - 75 - 75 + 100 = 250.
                currentHeight = (int) (fromHeight - fromHeight * interpolatedTime
                        - toHeight * (1 - interpolatedTime) + toHeight);
            }

            view.getLayoutParams().height = currentHeight;

            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        public HeightAnimation setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }
    }

    /**
     * The empty string when the key is absent.
     */
    public static String getStringPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * The value stored under key in the preferences table, or def when no row holds it.
     */
    public static String getPreferenceValue(Context context, String key, String def) {
        // Binds the key as a selection argument instead of escaping it into the text and fetches
        // only the value column; the cursor is closed in finally even when reading fails.
        Cursor c = context.getContentResolver().query(PreferencesTable.getUri(), new String[]{PreferencesTable.valueColumn},
                PreferencesTable.keyColumn + " = ?", new String[]{key}, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : def;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Builds a fixed request: a sum of 10 RUB, provider 99, the NewLinkedCard payment source and a
     * method amount of 12 RUB. The current time in milliseconds serves as the generated payment
     * id, so each call differs.
     */
    public static ElmevikPaymentPresenter.PaymentRequest createTestPayment() {
        final String paymentToken = String.valueOf(System.currentTimeMillis());

        Payment payment = new Payment();
        payment.addExtra("extraParameterKey", "extraParameterValue");

        ElmevikSum paymentSum = new ElmevikSum(Currency.getInstance("RUB"), new BigDecimal(10.0));
        payment.setSum(paymentSum);

        payment.setProviderId(new Long(99L));
        payment.setPaymentMethod(new PaymentSource("NewLinkedCard"));
        payment.setGeneratedPaymentId(paymentToken);

        QiwiMethod qiwiMethod = new QiwiMethod(Currency.getInstance("RUB"), new BigDecimal(12.0));

        ElmevikPaymentPresenter.PaymentRequest request = new ElmevikPaymentPresenter.PaymentRequest(payment, 99l, qiwiMethod);
        return request;

    }

    /**
     * Smallest Integer in a raw list, or -1 for an empty list; maskWords reads -1 as no separator
     * after the first character.
     */
    private static Integer minOfList(ArrayList list) {
        if (list.size() == 0) {
            return -1;
        }
        int min = (Integer) list.get(0);
        for (Integer element : (ArrayList<Integer>) list) {
            min = Math.min(min, element.intValue());
        }
        return min;
    }

    /**
     * Shows or hides the soft keyboard for the view; hiding goes through the view's window token.
     */
    public static void toggleKeyboard(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * A null activity is ignored; otherwise Main starts in a fresh task and the activity finishes.
     */
    public static void restartApp(Activity activity) {
        if (activity != null) {
            activity.startActivity(createMainIntent(activity));
            activity.finish();
        }
    }

    /** Leaves a flow for the main screen, skipping the post-PIN promos (the "skipPromo" extra). */
    public static void onExitFlowWithSkipIntent(Activity activity) {
        activity.startActivity(createMainIntent(activity).putExtra("skipPromo", true));
        activity.finish();
    }

    /** The text in bold; null stays null. */
    public static CharSequence spanBold(CharSequence text) {
        if (text == null) return null;
        SpannableString bold = new SpannableString(text);
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return bold;
    }

    /**
     * True only for a TermsSourceItem whose field and terms are both present.
     */
    private static boolean isTermsEntity(FieldGroup2 entity) {
        return (entity instanceof TermsSourceItem) && (entity.getField() != null) && ((TermsSourceItem) entity).getField().getTerms() != null;
    }

    /**
     * Enables the error slot before setting the message; clearError disables it and removes the
     * text again.
     */
    public static void showError(TextInputLayout inputLayout, String errorMessage) {
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(errorMessage);
    }

    /**
     * Fades the view to transparent over 300 ms with longAnim, 150 ms without, then sets it GONE
     * and runs onFinish. A null view, or one already GONE, is skipped, and onFinish then does not
     * run.
     */
    public static void fadeOut(final View view, final Action onFinish, boolean longAnim) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.GONE) {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(longAnim ? 300 : 150);
            view.clearAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
        }
    }


    /**
     * Reads four theme colours from the attribute ids in values and sets them on the refresh
     * indicator, 0 for an attribute the theme lacks; values must hold at least four ids.
     */
    public static void setRefreshColors(SwipeRefreshLayout swipeRefreshLayout, Context context, int[] values) {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(values);
        swipeRefreshLayout.setColorSchemeColors(
                typedArray.getColor(0, 0),
                typedArray.getColor(1, 0),
                typedArray.getColor(2, 0),
                typedArray.getColor(3, 0));
        typedArray.recycle();
    }

    /**
     * True only when the intent has extras, contains the key and its String value is non-empty; a
     * null intent gives false.
     */
    public static boolean hasExtraString(Intent intent, String key) {
        return intent != null && intent.getExtras() != null
                && intent.hasExtra(key)
                && !TextUtils.isEmpty(intent.getExtras().getString(key));

    }

    /**
     * Receives the live iterator along with each value, so a consumer can call remove on it during
     * the walk.
     */
    public interface IteratorConsumer<T> {
        void accept(Iterator<T> iterator, T value);
    }

    public interface VoidCallback {
        void call();
    }

    public interface ResultCallback<T> {
        void accept(IndexedValue<T> indexedValue);
    }

    public interface Predicate2<T> {
        boolean test(T value);
    }

    public interface Action {
        void run();
    }

    /**
     * A found element together with its position in the list.
     */
    public static class IndexedValue<T> {
        private final int index;
        private final T value;

        public IndexedValue(int index, T value) {
            this.index = index;
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Walks the list in order and stops at the first element the condition accepts, returning it
     * with its zero-based index. With no match the result holds index -1 and a null value. Exactly
     * one callback runs, foundCallback with the match or notFoundCallback, each skipped when null.
     * E.g. looking for 5 in [3, 5, 5] returns index 1.
     */
    public static <T> IndexedValue<T> findFirstWithCallbacks(List<T> elements,
                                                             Predicate2<T> condition,
                                                             ResultCallback<T> foundCallback,
                                                             VoidCallback notFoundCallback) {
        int index = -1;
        boolean found = false;
        IndexedValue<T> result = new IndexedValue<T>(index, null);
        for (T value : elements) {
            index++;
            if (condition.test(value)) {
                found = true;
                result = new IndexedValue<T>(index, value);
                break;
            }
        }

        if (found) {
            if (foundCallback != null) {
                foundCallback.accept(result);
            }
        } else {
            if (notFoundCallback != null) {
                notFoundCallback.call();
            }
        }
        return result;
    }

    /**
     * A null token is left out of the map, so the worker receives only the action.
     */
    public static void sendPushToken(String action, String pushToken) {
        Map<String, Object> pushTokenMap = new HashMap<>();
        if (pushToken != null) {
            pushTokenMap.put("PUSH_TOKEN", pushToken);
        }
        enqueueFirebaseTokenWork(action, pushTokenMap);
    }

    public static void clearError(TextInputLayout inputLayout) {
        inputLayout.setErrorEnabled(false);
        inputLayout.setError(null);
    }

    /**
     * Queues the cards, identification and profile loads, then the favourites load.
     */
    public static void enqueueWorkers() {
        enqueueCardsWorker();
        enqueueIdentificationWorker();
        enqueueUserProfileWorker();
        loadFavourites();
    }

    /**
     * Queues one FirebaseTokenActionsWorker run that waits for a network connection, but only when
     * a user token exists; otherwise nothing is queued. The action is put first, so an action key
     * inside data overrides it. REPLACE under the fixed unique name drops an earlier request of
     * that name still pending or running, so only the latest action is kept.
     */
    public static void enqueueFirebaseTokenWork(String action, Map<String, Object> data) {
        if (hasUserToken()) {
            Data.Builder tokenBuilder = new Data.Builder()
                    .putString("action", action);
            if (data != null) {
                tokenBuilder.putAll(data);
            }
            OneTimeWorkRequest tokenWorkRequest = new OneTimeWorkRequest.Builder(FirebaseTokenActionsWorker.class)
                    .setInputData(tokenBuilder.build())
                    .setConstraints(new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .build();

            WorkManager.getInstance()
                    .beginUniqueWork("firebase_token_work",
                            ExistingWorkPolicy.REPLACE,
                            tokenWorkRequest)
                    .enqueue();
        }
    }

    /**
     * A missing InputMethodManager is tolerated.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Shares the bitmap with the gift-card texts as message, chooser heading and denial message,
     * asking for storage permission first when needed.
     */
    public static void shareGiftCard(Context context, Bitmap bitmap, String shareSource, Bundle payload) {
        shareWithPermission(context, bitmap,
                context.getString(R.string.gc_text_with_giftcard),
                context.getString(R.string.gc_postpay_choose),
                context.getString(R.string.gc_share_permission_denied),
                shareSource, payload);
    }

    /**
     * Unlike fadeOut, the view turns INVISIBLE right after the fade starts and keeps its space in
     * the layout. A view already INVISIBLE is left alone, and onFinish then does not run.
     */
    public static void fadeOutInvisible(final View view, final Action onFinish) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.INVISIBLE) {
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            view.clearAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Forwards to the logger only when isDebug is true.
     */
    public static final void logDebug(String tag, String message) {
        if (isDebug()) {
            logger.logMessage(tag, message);
        }
    }

    /**
     * Shares at once when WRITE_EXTERNAL_STORAGE is held, which hasPermission reports for every
     * device below API 23. Otherwise it asks for the permission and continues in shareOrToast with
     * the result. That request path casts the context to the app's fragment activity type, so such
     * a context is required.
     */
    public static void shareWithPermission(Context context, Bitmap bitmap, String chooserTitle, String title, String error, String shareSource, Bundle payload) {
        if (Utils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareImage(context, bitmap, chooserTitle, title, shareSource, payload);
        } else {
            ((QiwiFragmentActivity) context).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    (permission, grantResult) -> shareOrToast(context, bitmap, chooserTitle, title, shareSource, payload, error, permission, grantResult));
        }
    }

    /**
     * The device's ANDROID_ID from Settings.Secure; getDeviceId tries it as its first real
     * candidate.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    public static String formatExpired(String text, Boolean isExpired) {
        String result = new String(text);
        if (isExpired != null && isExpired) {
            result = result.concat(" expired");
        }
        return result;
    }

    /**
     * Inserts the bitmap into MediaStore images titled giftcard and shares the resulting content
     * URI as an image. chooserTitle goes into EXTRA_TEXT as the message, while title heads the
     * chooser. From API 23 the chooser reports the picked target to ShareChooseListener, with the
     * share source and any payload extras.
     */
    public static void shareImage(Context context, Bitmap bitmap, String chooserTitle, String title, String shareSource, Bundle payload) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "giftcard", null);
        Uri uri = Uri.parse(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, chooserTitle);
        intent.setType("image/*");

        Intent shareIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent chooserIntent = new Intent(context, ShareChooseListener.class);
            chooserIntent.putExtra("share_source", shareSource);
            if (payload != null) {
                chooserIntent.putExtras(payload);
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, chooserIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            shareIntent = Intent.createChooser(intent, title, pendingIntent.getIntentSender());
        } else {
            shareIntent = Intent.createChooser(intent, title);
        }
        context.startActivity(shareIntent);
    }

    /**
     * Resolves a theme attribute to its drawable through a one-entry styled array that is recycled
     * after reading; null when the theme does not set the attribute.
     */
    public static Drawable getThemeDrawable(int id, Context ctx) {
        TypedArray typedArray = ctx.obtainStyledAttributes(new int[]{id});
        Drawable drawable = typedArray.getDrawable(0);
        typedArray.recycle();
        return drawable;
    }

    /**
     * Uses SHOW_FORCED, which keeps the keyboard up until it is hidden explicitly.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * versionCode as text, or 0 when reading the package info fails for any reason; the failure is
     * logged.
     */
    public static String getAppVersionCode(Context context) {

        String code = "0";
        try {
            ComponentName comp = new ComponentName(context, Main.class.getName());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            code = String.valueOf(pinfo.versionCode);

        } catch (Exception e) {
            logThrowable(e);
        }
        return code;
    }

    /**
     * Fades a view that is not VISIBLE in over 300 ms or 150 ms, sets it VISIBLE only when the
     * animation ends, then runs onFinish. A view already VISIBLE is skipped, onFinish included.
     */
    public static void fadeIn(final View view, final Action onFinish, boolean longAnim) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != View.VISIBLE) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(longAnim ? 300 : 150);
            view.clearAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    /**
     * Keeps digits and dots, parses the rest as a long and prints it in groups of four separated
     * by spaces, zero-padded to sixteen digits. 1234-5678-9012-3456 becomes 1234 5678 9012 3456,
     * and 123 becomes 0000 0000 0000 0123. A value Long cannot parse, such as one with a dot or
     * one too large for a long, is logged and returned unchanged.
     */
    public static String formatCardNumber(String number) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            NumberFormat format = new DecimalFormat("0000,0000,0000,0000", symbols);

            return format.format(Long.valueOf(number.replaceAll("[^\\d.]", "")));
        } catch (NumberFormatException e) {
            logThrowable(e);
        }
        return number;
    }

    /**
     * Maps a phone's country to an index. A country whose registry currency is KZT is checked
     * before the code switch, so it gives 0 even with calling code 7. Otherwise the calling code
     * picks 1 to 9, e.g. 7 gives 1 and 994 gives 9, and any other code gives 0.
     */
    public static int getCountryCodePrefixId(PhoneNumberInfo phoneNumberInfo, Context context) {
        CountryRegistry.Country country = CountryRegistry.getInstance(context).get(phoneNumberInfo.getCountryIso());
        if (country != null &&
                country.getCurrency() != null &&
                Currency.getInstance("KZT").equals(country.getCurrency())) {
            return 0;
        }
        switch (phoneNumberInfo.getCountryCode()) {
            case "7":
                return 1;
            case "380":
                return 2;
            case "375":
                return 3;
            case "998":
                return 4;
            case "996":
                return 5;
            case "992":
                return 6;
            case "374":
                return 7;
            case "373":
                return 8;
            case "994":
                return 9;
        }
        return 0;
    }

    /**
     * Stars every character except a few. The first stays when the text is longer than one, the
     * second when it is longer than two, and separators (space, comma, dot, dash, slash) always
     * stay. With maskLastDigits true and more than three characters, the last also stays.
     * 79001234567 gives 79********7 with the flag and 79********* without, and 12 gives 1*. Any
     * exception, such as a null phone, returns the input unchanged.
     */
    public static String maskPhone(String phone, boolean maskLastDigits) {
        List<String> skipMasking = new ArrayList<String>(Arrays.asList(" ", ",", ".", "-", "/"));
        try {
            String maskedPhone = "";
            for (int i = 0, phoneLen = phone.toCharArray().length; i < phoneLen; i++) {
                String currentNumber = String.valueOf(phone.toCharArray()[i]);

                boolean isMasked = true;
                isMasked = skipMasking.contains(currentNumber) ? false : isMasked;
                isMasked = (i == 0 && phoneLen > 1) || (i == 1 && phoneLen > 2) ? false : isMasked;
                isMasked = (i == phoneLen - 1 && phoneLen > 3) && maskLastDigits ? false : isMasked;

                maskedPhone = maskedPhone + (isMasked ? "*" : currentNumber);
            }
            return maskedPhone;
        } catch (Exception ignored) {
        }
        return phone;
    }

    /**
     * maskPhone with the last character kept visible.
     */
    public static String maskPhoneKeepingLast(String phone) {
        return maskPhone(phone, true);
    }

    /**
     * Masks every word of the text, keeping the first and the last letter of each word
     * and the separators between words.
     */
    public static String maskWords(String text) {
        try {
            StringBuilder builder = new StringBuilder("");
            boolean hasSeparators = true;
            boolean foundSeparator = false;
            String rest = text;
            while (true) {
                // When no separator remains, hasSeparators records whether any was seen before; if
                // none ever was, the whole text is masked in one piece at the end.
                if (!rest.contains(" ") && !rest.contains(",") && !rest.contains(".") && !rest.contains("-")) {
                    hasSeparators = foundSeparator;
                    break;
                }
                ArrayList indexes = new ArrayList<>();
                indexes.add(Integer.valueOf(rest.indexOf(" ")));
                indexes.add(Integer.valueOf(rest.indexOf(",")));
                indexes.add(Integer.valueOf(rest.indexOf(".")));
                indexes.add(Integer.valueOf(rest.indexOf("-")));
                // Position of the nearest separator in the rest. The four indexOf results are
                // filtered to positive values, so both -1 (absent) and 0 (a separator at the very
                // start) drop out. minOfList then returns -1 when nothing is left.
                int separatorIndex = (Integer) Observable.from(new Integer[]{Integer.valueOf(rest.indexOf(" ")),
                        Integer.valueOf(rest.indexOf(",")), Integer.valueOf(rest.indexOf(".")),
                        Integer.valueOf(rest.indexOf("-"))}).filter(value -> isPositive(value))
                        .collect(ArrayList::new, ArrayList::add).map(values -> minOfList(values)).toBlocking().single();
                // A separator only at the first position ends the loop with hasSeparators still
                // true, so the remaining text is masked as one word below. E.g. ab cdef gives **
                // c**f: ab and cdef go through maskMiddle around the kept space.
                if (separatorIndex < 1) {
                    break;
                }
                builder.append(maskMiddle(rest.substring(0, separatorIndex)));
                builder.append(rest.charAt(separatorIndex));
                separatorIndex++;
                rest = rest.substring(separatorIndex, rest.length());
                foundSeparator = true;
            }
            if (hasSeparators) {
                builder.append(maskMiddle(rest));
            }
            return hasSeparators ? builder.toString() : maskMiddle(text);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Whole-number test that ignores trailing zeros. 12.00 strips to 12 with scale 0 and counts as
     * whole, while 12.50 strips to 12.5 with scale 1 and does not. Zero is accepted by its sign
     * before any stripping.
     */
    public static boolean isIntegerValue(BigDecimal bd) {
        return bd.signum() == 0 || bd.scale() <= 0 || bd.stripTrailingZeros().scale() <= 0;
    }

    /**
     * Drops whitespace first. Lengths 5 to 12 keep the first four characters and star the rest;
     * lengths 13 to 19 keep the first and last four, so 1234567890123456 becomes 1234********3456.
     * Any other length returns the fixed card_number_filling text.
     */
    public static String maskCardNumber(String cardNumber) {
        cardNumber = cardNumber.replaceAll("\\s", "");
        if (cardNumber.length() > 4 && cardNumber.length() <= 12) {
            return cardNumber.substring(0, 4) + StringUtils.repeat("*", cardNumber.length() - 4);
        } else if (cardNumber.length() >= 13 && cardNumber.length() <= 19) {
            return cardNumber.substring(0, 4) + StringUtils.repeat("*", cardNumber.length() - 8) + cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        } else {
            return "card_number_filling";
        }
    }

    /**
     * Bold over the whole string with span flags 0; unlike spanBold, a null string throws.
     */
    public static SpannableString boldText(String data) {
        SpannableString boldedString = new SpannableString(data);
        boldedString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, data.length(), 0);
        return boldedString;
    }

    /**
     * Order-insensitive comparison that counts repeats. Each element of c1 removes the first
     * deepEquals match from a copy of c2, and the collections are equal when nothing of the copy
     * remains. [1, 1, 2] against [1, 2, 2] leaves one 2 behind, so they differ. The same instance,
     * two nulls included, is equal at once.
     */
    public static boolean collectionsEqual(Collection<?> c1, Collection<?> c2) {
        if (c1 == c2)
            return true;
        if (c1.size() != c2.size())
            return false;

        List l1 = new LinkedList(c1);
        List l2 = new LinkedList(c2);

        for (Object o : l1) {
            for (int i = 0; i < l2.size(); i++) {
                if (deepEquals(o, l2.get(i))) {
                    l2.remove(i);
                    break;
                }
            }
        }
        return l2.size() == 0;
    }

    /**
     * A string of stars as long as s, made by replacing the NUL characters of a fresh char array.
     */
    private static String repeatStars(String s) {
        return new String(new char[s.length()]).replace("\0", "*");
    }

    /**
     * Keeps the first and last character and stars the middle, so abcd gives a**d; two characters
     * or fewer are starred entirely.
     */
    private static String maskMiddle(String part) {
        if (part.length() <= 2) {
            return repeatStars(part);
        }
        return part.substring(0, 1) + repeatStars(part.substring(1, part.length() - 1)) + part.substring(part.length() - 1, part.length());
    }

    /**
     * Makes the textId string with a blue, non-underlined clickable span that runs action on tap.
     * The span covers the first occurrence of the actionTextId string, which must occur inside the
     * main text, since its index is used as the span start.
     */
    public static Spannable linkSpan(int textId, int actionTextId, final Runnable action) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(AppHolder.getApplication().getString(textId));
        String actionText = AppHolder.getApplication().getString(actionTextId);
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(AppHolder.getApplication().getResources().getColor(R.color.blue_500));
            }

            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }
        };
        int start = StringsKt.indexOf(spannable, actionText, 0, false);
        int end = start + actionText.length();
        spannable.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Looks up contacts by the URI-encoded number. When several rows match, the last one read
     * wins, and -1 is returned for no match or any failure, which is logged.
     */
    public static long getContactIdByPhone(String phoneNumber, Context context) {
        long contactId = -1;
        try {
            String encodedPhone = Uri.encode(phoneNumber);
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedPhone);
            String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

            while (cursor.moveToNext()) {
                contactId = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }

            cursor.close();
        } catch (Exception ex) {
            logThrowable(ex);
        }
        return contactId;
    }

    /**
     * The full printStackTrace output, causes included, as one string.
     */
    public final static String stackTraceToString(Throwable e) {
        StringWriter errorsWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(errorsWriter));
        return errorsWriter.toString();
    }

    /**
     * Display name of the last contact matching the number; the empty string when READ_CONTACTS is
     * not granted, nothing matches or the lookup fails.
     */
    public static String getContactNameByPhone(String phoneNumber) {

        String contactId = "";
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            try {
                String encodedPhone = Uri.encode(phoneNumber);
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedPhone);
                String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
                Cursor cursor = AppHolder.getApplication().getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    cursor.close();
                }
            } catch (Exception ex) {
                logThrowable(ex);
            }
        }
        return contactId;
    }

    /**
     * Rejects an empty id, one equal to any listed value ignoring case, one containing 12345 or
     * 000000, and one containing abcde or unknown ignoring case. The whole list is scanned even
     * after a match.
     */
    private static boolean isValidDeviceId(String deviceId) {
        ArrayList<String> invalidIds = new ArrayList<String>() {{
            add("SH55TIANYI12SN68");
            add("8901260496494269244");
            add("MSM8225QSKUD");
            add("LenovoTAB2A8");
            add("highscreen");
            add("FLYIQ4415QUADRAND");
            add("MSM8225QRD5");
            add("NX512J");
            add("A109010000");
            add("Alcatel");
            add("NX511J");
            add("Vobis");
            add("PAP4055DUO");
            add("S7505B");
            add("MSM8926");
            add("PAP5300DUO");
            add("PAP3400DUO");
            add("ROAMER2");
            add("Micromax");
            add("IQ443");
            add("PAP5500DUO");
            add("SH55TIANYICFT818");
            add("NX529J");
            add("NX507J");
            add("PAP5450DUO");
            add("XD00000000");
            add("nox");
            add("PMP7480D3G");
        }};
        boolean result = false;
        for (String invalidId : invalidIds) {
            result = invalidId.equalsIgnoreCase(deviceId) ? true : result;
        }
        return !TextUtils.isEmpty(deviceId) && !result
                && !deviceId.contains("12345")
                && !deviceId.contains("000000")
                && !deviceId.toLowerCase().contains("abcde")
                && !deviceId.toLowerCase().contains("unknown");
    }

    /**
     * Use this instead of String.format() to format monetary amounts.
     * This will make sure that if the amount is integer,
     * no fraction part is displayed.
     * If it's not an integer, two digits will be displayed in fraction
     */

    public static String formatDecimal(BigDecimal value) {
        if (value == null) {
            return "";
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("ru", "RU"));
            DecimalFormat df;
            // The remainder by one separates whole amounts from fractional ones. 10.00 prints as
            // 10, while 1234.5 prints with the Russian locale's grouping separator after the 1 and
            // ,50 as its fraction.
            if (value.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0) {
                df = new DecimalFormat("#,##0", symbols);
            } else {
                df = new DecimalFormat("#,##0.00", symbols);
            }

            df.setGroupingUsed(true);

            return df.format(value);
        }
    }

    /**
     * Reads the phone column of the first row at the contact data URI and keeps digits only. An
     * 11-digit number starting with 8 is rewritten to start with 7, so 8 (900) 123-45-67 gives
     * 79001234567. The result is null when the query yields no cursor or no row.
     */
    public static String getPhoneFromUri(Uri contactUri) {
        String phone = null;
        Cursor c = AppHolder.getApplication().getContentResolver().query(contactUri, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                String phoneReplaced = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D+", "");
                phone = (phoneReplaced.length() == 11 && phoneReplaced.charAt(0) == '8') ? "7" + phoneReplaced.substring(1) : phoneReplaced;
            }
            c.close();
        }
        return phone;
    }

    /**
     * One network-bound run of LoadingCardsWorker under a fixed unique name. REPLACE drops a
     * pending or running run of that name, so repeated calls leave a single load; the
     * identification and profile helpers below work the same way.
     */
    public static void enqueueCardsWorker() {
        OneTimeWorkRequest cardsWorkRequest = new OneTimeWorkRequest.Builder(LoadingCardsWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();

        WorkManager.getInstance().beginUniqueWork("LOADING_CARDS_WORKER", ExistingWorkPolicy.REPLACE, cardsWorkRequest).enqueue();
    }


    /**
     * Resolves the contact by phone and decodes its photo stream; null when no contact matches or
     * it has no photo. The stream is closed after decoding, and a close failure is only logged.
     */
    public static Bitmap getContactPhoto(String phoneNumber, Context context) {
        Uri uri = getContactUri(phoneNumber, context);
        if (uri == null) {
            return null;
        }

        InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        if (photo_stream == null) return null;
        Bitmap photo = BitmapFactory.decodeStream(photo_stream);
        try {
            photo_stream.close();
        } catch (IOException e) {
            logThrowable(e);
        }
        return photo;
    }

    /**
     * Trims before matching the platform email pattern; a null email throws.
     */
    public static boolean isEmail(String email) {
        Matcher m = Patterns.EMAIL_ADDRESS.matcher(email.trim());
        return m.matches();
    }

    public static void enqueueIdentificationWorker() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LoadingIdentificationWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();

        WorkManager.getInstance().beginUniqueWork("LOADING_IDENTIFICATION_WORKER", ExistingWorkPolicy.REPLACE, request).enqueue();
    }

    /**
     * Contact content URI for the number, or null when getContactIdByPhone gives -1.
     */
    public static Uri getContactUri(String phoneNumber, Context context) {
        long contactId = -1;
        try {
            contactId = getContactIdByPhone(phoneNumber, context);
        } catch (Exception e) {
        }
        if (contactId == -1) {
            return null;
        }
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return uri;
    }

    /**
     * Reflective equality: the same instance is equal, objects of differently named classes are
     * not, and collections go to collectionsEqual. Otherwise each field declared on the class
     * itself, not on superclasses, is compared. Numbers, strings and booleans use equals, other
     * values recurse, and a field null on one side only means unequal.
     */
    public static boolean deepEquals(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        Class o1Class = o1.getClass();
        Class o2Class = o2.getClass();
        if (!o1Class.getName().equals(o2Class.getName())) {
            return false;
        }
        if (Collection.class.isAssignableFrom(o1Class)) {
            return collectionsEqual((Collection<?>) o1, (Collection<?>) o2);
        }
        List<Field> fields = Arrays.asList(o1Class.getDeclaredFields());


        try {
            for (Field field : fields) {
                field.setAccessible(true);
                // Fields null on both sides are skipped as equal.
                if (field.get(o1) != null || field.get(o2) != null) { //if null it is equals
                    if ((field.get(o1) == null && field.get(o2) != null) || (field.get(o1) != null && field.get(o2) == null)) {
                        return false;
                    } else if (Number.class.isAssignableFrom(field.get(o1).getClass()) || String.class.isAssignableFrom(field.get(o1).getClass()) || Boolean.class.isAssignableFrom(field.get(o1).getClass())) {
                        if (!field.get(o1).equals(field.get(o2))) {
                            return false;
                        }
                    } else {
                        if (!deepEquals(field.get(o1), field.get(o2))) {
                            return false;
                        }
                    }
                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Formats in the default locale's currency style with the given currency and fraction-digit
     * limits, then swaps currency codes for signs through replaceCurrencySymbols. A null currency
     * or amount gives the empty string. setRoundingMode is looked up by reflection, and if that
     * call fails the format's own rounding stays.
     */
    public static String formatCurrency(Currency currency, BigDecimal amount, int minimumFractionDigits, int maximumFractionDigits) {
        if (currency == null || amount == null) {
            return "";
        }
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        numberFormat.setCurrency(currency);
        numberFormat.setMinimumFractionDigits(minimumFractionDigits);
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        try {
            Method method = NumberFormat.class.getMethod("setRoundingMode", RoundingMode.class);
            method.invoke(numberFormat, RoundingMode.HALF_UP);
        } catch (Exception ignore) {
        }
        String result = numberFormat.format(amount);
        return replaceCurrencySymbols(result);
    }

    public static void enqueueUserProfileWorker() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LoadingUserProfileWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();

        WorkManager.getInstance().beginUniqueWork("LOADING_USER_PROFILE_WORKER", ExistingWorkPolicy.REPLACE, request).enqueue();

    }

    /**
     * Accepts an alphabetic code, or a numeric one that CurrencyUtils first turns into its
     * alphabetic code; empty input or a failure in either step gives null.
     */
    public static Currency parseCurrency(String currency) {
        try {
            if (!TextUtils.isEmpty(currency)) {
                String code = currency.matches("^\\d+$") ? CurrencyUtils.getAlphaCode(Integer.valueOf(currency)) : currency;
                return CurrencyUtils.getCurrency(code);
            } else {
                return null;
            }
        } catch (Exception exc) {
            return null;
        }
    }

    /**
     * Upserts a row for all accounts (account ALL): update when getValueByKey finds a value for
     * the key, insert otherwise.
     */
    public static final void saveSetting(String key, String value, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("account", "ALL");
        cv.put("value", value);
        if (getValueByKey(context, key, null) == null) {
            context.getContentResolver().insert(PreferencesTable.getUri(), cv);
        } else {
            context.getContentResolver().update(PreferencesTable.getUri(), cv,
                    "key = " + DatabaseUtils.sqlEscapeString(String.valueOf(key)), null);
        }
    }

    /**
     * Prints the day and month name in the default locale, adding the year only when it differs
     * from the current year.
     */
    public static String formatDate(Date date) {
        DateTime dateToFormat = new DateTime(date);
        DateTime currentDate = new DateTime(new Date());
        String pattern = dateToFormat.year().get() == currentDate.year().get() ? "d MMMM" : "d MMMM yyyy";

        return DateTimeFormat.forPattern(pattern).print(dateToFormat);
    }

    /**
     * True when any element is a TermsSourceItem with field and terms present; the found callback
     * does nothing, and only the index is checked.
     */
    public static boolean hasTermsEntity(CopyOnWriteArrayList<FieldGroup2> contents) {
        IndexedValue<FieldGroup2> targetEntity = Utils.findFirstOrNull(contents, field -> isTermsEntity(field), item -> noopIndexed(item));

        return targetEntity.getIndex() > -1;
    }

    public static Integer getDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * False for null; otherwise true when any listed class accepts the object, subclasses
     * included.
     */
    public static boolean isInstanceOfAny(Object object, Class... classes) {
        if (object == null) {
            return false;
        }
        for (Class cls : classes) {
            if (cls.isInstance(object)) {
                return true;
            }
        }
        return false;
    }

    /** The sum with its currency: whole sums without fraction digits, others with two. */
    public static String formatMoney(ru.mw.moneyutils.Money money) {
        return money == null ? "" : formatCurrencyDefault(money.getCurrency(), money.getSum());
    }

    /**
     * Formats with explicit minimum and maximum fraction digits; a null money gives the empty
     * string.
     */
    public static String formatMoney(ru.mw.moneyutils.Money2 money, int min, int max) {
        if (money == null) {
            return "";
        }
        return formatCurrency(money.getCurrency(), money.getSum(), min, max);
    }

    /**
     * Two fraction digits unless the sum is whole: 100.00 prints without a fraction, 100.5 as
     * 100.50 in the locale's style.
     */
    public static String formatCurrencyDefault(Currency currency, BigDecimal sum) {
        int fractionDigits = Utils.isIntegerValue(sum) ? 0 : 2;
        return formatCurrencyWithDigits(currency, sum, fractionDigits);
    }

    /**
     * Tries ANDROID_ID, then Build.SERIAL, then a reflective field read, and returns the first
     * candidate that passes isValidDeviceId; EMPTY when none does. A reflective read that fails
     * leaves the previous candidate in place, which is then checked again.
     */
    public static String getDeviceId() {
        String result = "";
        if (isValidDeviceId(result)) {
            return result;
        }

        result = getAndroidId(AppHolder.getApplication());
        if (isValidDeviceId(result)) {
            return result;
        }

        try {
            result = (String) Class.forName("android.os.Build").getDeclaredField("SERIAL").get(null);
        } catch (Exception e) {
        }
        if (isValidDeviceId(result)) {
            return result;
        }

        try {
            result = (String) Class.forName("android.provider.Settings.Secure").getDeclaredField("ANDROID_ID").get(null);
        } catch (Exception e) {
        }
        if (isValidDeviceId(result)) {
            return result;
        }

        return "EMPTY";
    }


    /**
     * Two-digit currency text with a trailing dot removed, for output that ends in one.
     */
    public static String formatAmountTrimmed(Currency currency, BigDecimal sum) {
        String amount = formatCurrencyTwoDigits(currency, sum);
        if (amount.endsWith(".")) amount = amount.substring(0, amount.length() - 1);
        return amount;
    }

    public static void clearSecureFlag(@NonNull Activity activity) {
        if(!isDebug()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Support text of four lines: a fixed version name with the version code in brackets,
     * manufacturer and model, the system name, and the Android release.
     */
    public static String getAppInfo() {
        String appVersion = "4.59.0 (" +
                Utils.getAppVersionCode(AppHolder.getApplication()) + ")";
        String deviceModel = Build.MANUFACTURER + " " +
                Build.MODEL;

        return "App version: " + appVersion + "\n" +
                "Device model: " + deviceModel + "\n" +
                "System name: Android" + "\n" +
                "System version: " + Build.VERSION.RELEASE;
    }

    /**
     * Adds the range flag and both dates in dd.MM.yyyy form; parseDateRange reads them back.
     */
    public static void appendDateRange(Uri.Builder uriBuilder, Date start, Date finish) {
        uriBuilder.appendQueryParameter(dateRangeKey, "true");
        uriBuilder.appendQueryParameter(startKey,
                dateFormat.format(start));
        uriBuilder.appendQueryParameter(finishKey,
                dateFormat.format(finish));
    }

    /**
     * First day of the current month; the time of day stays that of now.
     */
    public static Date getFirstDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);
        Date firstDayOfTheCurrentMonth = cal.getTime();
        return firstDayOfTheCurrentMonth;
    }

    /**
     * The short P2P link of an account, as the replenishment list shows it: only the digits of the
     * account go in, e.g. "+7 900 123-45-67" gives "wallet.example/p/79001234567". A null account
     * throws, as digitsOnly does.
     */
    public static String createP2PShortLink(String account) {
        return "wallet.example/p/" + digitsOnly(account);
    }

    /**
     * Keeps every character Character.isDigit accepts, which includes digits of other scripts, not
     * only 0 to 9; a null source throws.
     */
    public static String digitsOnly(String source) {
        StringBuilder result = new StringBuilder(source.length());
        char[] symbols = source.toCharArray();
        for (char symbol : symbols) {
            if (Character.isDigit(symbol)) {
                result.append(symbol);
            }
        }
        return result.toString();
    }

    /**
     * The history address over https, with the access token appended unescaped as the last path
     * segment.
     */
    public static String getTransactionHistoryUrl(String accessToken) {
        return "https" + "://" + "edge.walletapp.example" + "/greeting-cards/v3" + "/history/transactions/" + accessToken;
    }

    /**
     * Starts the intent only when some activity can handle it, and returns whether it did. taunter
     * may adjust the intent first; an exception it throws is logged without stopping the start.
     */
    public static boolean startActivityIfResolvable(Context ctx, Intent intent, Consumer<Intent> taunter) {
        if (canResolveIntent(ctx, intent)) {
            if (taunter != null) {
                try {
                    taunter.accept(intent);
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
            }
            ctx.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Cuts the string so its UTF-8 form fits in bytesCount. ASCII counts 1 byte, chars up to
     * U+07FF count 2, other chars 3, and a surrogate pair 4 with both chars stepped over together.
     * E.g. a, é, € with a limit of 4 give running totals of 1, 3 and 6, so the result is aé. The
     * cut falls before the first char that overflows, never between the two chars of a counted
     * pair.
     */
    public static String truncateUtf8(String string, int bytesCount) {
        int length = string.length();
        int utf8Count = 0;
        int charStep = 1;
        int offset = 0;
        while (offset < length) {
            char c = string.charAt(offset);
            final boolean isSurrogate;
            if (c <= 0x7F) {
                utf8Count++;
                isSurrogate = false;
            } else if (c <= 0x7FF) {
                utf8Count += 2;
                isSurrogate = false;
            } else {
                // High and Low surrogates (Utf-16 pair), count as 4 bytes Utf 8
                isSurrogate = (c > 0xD7FF) && (c <= 0xDFFF);
                utf8Count += isSurrogate ? 4 : 3;
            }

            if (utf8Count > bytesCount) {
                return string.substring(0, offset);
            }
            if (isSurrogate) {
                charStep = 2;
            } else {
                charStep = 1;
            }
            offset += charStep;
        }
        return string;
    }

    /**
     * Walks the view tree with an explicit stack instead of recursion: child groups are pushed,
     * and every TextView that is not a ViewGroup gets the typeface.
     */
    public static void setTypefaceRecursive(ViewGroup parentView, Typeface typeface) {
        LinkedList<ViewGroup> groups = new LinkedList<>();
        groups.push(parentView);
        while (!groups.isEmpty()) {
            parentView = groups.pop();
            int childCount = parentView.getChildCount();
            if (childCount == 0) continue;
            for (int i = 0; i < childCount; i++) {
                View v = parentView.getChildAt(i);
                if (v instanceof ViewGroup)
                    groups.push((ViewGroup) v);
                else if (v instanceof TextView) {
                    ((TextView) v).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Hands each element that passes condition to consumer along with the iterator, then stops
     * when predicate accepts that same element, so the stopping element is consumed first.
     * Elements skipped by condition are never tested for stopping, and either predicate may be
     * null.
     */
    public static <T> void forEachWithStop(Iterable<T> source,
                                           Predicate2<T> condition,
                                           Predicate2<T> predicate,
                                           IteratorConsumer<T> consumer) {
        Iterator<T> iterator = source.iterator();
        while (iterator.hasNext()) {
            T value = iterator.next();

            if (condition != null && condition.test(value) == false) {
                continue;
            }

            consumer.accept(iterator, value);

            boolean stopIter = predicate != null && predicate.test(value);
            if (stopIter) {
                break;
            }
        }
    }

    /**
     * icon_history of the provider row with this _id, or 0 when no such row exists.
     */
    public static int getIconHistory(long idProvider, Context ctx) {
        int iconHistory = 0;
        String selection = "_id = " + String.valueOf(idProvider);
        Cursor providerCursor = ctx.getContentResolver().query(ProvidersTable.getUri(), new String[]{"_id", "icon_history"}, selection, null, null);
        if (providerCursor.moveToFirst()) {
            iconHistory = providerCursor.getInt(providerCursor.getColumnIndex("icon_history"));
        }
        providerCursor.close();
        return iconHistory;
    }

    public enum ListItemType {
        FAVOURITE, PROVIDER, SIMPLE
    }

    public enum ViewState {
        CONTENT, LOADING, ERROR
    }

    /**
     * Strips spaces, then the characters of the class [()-/+]. That class holds (, +, and the
     * range from ) to /, so * , . are removed too. What remains must be one or more digits, so +7
     * (900) 123-45-67 passes.
     */
    public static boolean isNumericPhone(String phone) {
        if (TextUtils.isEmpty(phone)) return false;
        phone = phone.replace(" ", "");
        phone = phone.replaceAll("[()-/+]", "");
        return phone.matches("(\\d+)");
    }


    /**
     * Writes a parcel holding the given component and fields.
     */
    public static Parcel createComponentParcel(String action, String data, String mimetype, int flags, String categories, @NonNull ComponentName component) {
        // The parcel comes from the pool; the caller owns it and should recycle it after reading.
        Parcel p = Parcel.obtain();
        p.writeInt(0b11);
        component.writeToParcel(p, 0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeString(action);
        p.writeString(data);
        p.writeString(null);
        p.writeString(mimetype);
        p.writeString(null);
        p.writeInt(flags);
        p.writeInt(0);
        p.writeString(categories);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        p.writeInt(0);
        // Rewinds to the start so the caller reads the values in the order they were written.
        p.setDataPosition(0);
        return p;
    }

    /**
     * Parses a timestamp with a literal T and a zone offset. It counts as recent when it falls in
     * the current year no more than dayInterval days of the year back. Later days in the year give
     * a negative difference and count too. Null gives false, and an unparsable string throws.
     */
    public static boolean isRecentDate(String date, int dayInterval) {
        boolean result = false;
        if (date != null) {
            AbstractDateTime d = DateTimeFormat
                    .forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(date);
            AbstractDateTime cur = DateTime.now();
            if (d.getYear() == cur.getYear() && cur.getDayOfYear() - d.getDayOfYear() <= dayInterval) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rounds the density down to a whole bucket from 1 to 5: 2.625 gives 2x, 1.5 gives 1x, 5.5
     * gives 5x.
     */
    public static String getDensityBucketSuffix(Context appContext) {
        final double density = appContext.getResources().getDisplayMetrics().density;
        String densityBucketSuffix = "";
        if (density >= 5) {
            densityBucketSuffix = "5";
        } else if (5 > density && density >= 4) {
            densityBucketSuffix = "4";
        } else if (4 > density && density >= 3) {
            densityBucketSuffix = "3";
        } else if (3 > density && density >= 2) {
            densityBucketSuffix = "2";
        } else {
            densityBucketSuffix = "1";
        }
        densityBucketSuffix += "x";
        return densityBucketSuffix;
    }

    /**
     * Maps the density to the nearest lower qualifier: 2.625 gives xhdpi, 1.5 gives hdpi, anything
     * below 1.5 gives mdpi.
     */
    public static String getDensityQualifier(Context appContext) {
        final double density = appContext.getResources().getDisplayMetrics().density;
        String densityLabel = "";
        if (density >= 4) {
            densityLabel = "xxxhdpi";
        } else if (density >= 3) {
            densityLabel = "xxhdpi";
        } else if (density >= 2) {
            densityLabel = "xhdpi";
        } else if (density >= 1.5) {
            densityLabel = "hdpi";
        } else {
            densityLabel = "mdpi";
        }
        return densityLabel;
    }

    /**
     * 7 becomes 07; any text of two or more characters, including -5, stays as it is.
     */
    public static String toTwoDigitString(int i) {
        String result = Integer.toString(i);
        return padTwoDigits(result);
    }

    /**
     * Same search as findFirstWithCallbacks, with an rx Action0 for the not-found case.
     */
    public static <T> IndexedValue<T> findFirstWithAction(List<T> elements, Predicate2<T> condition,
                                                          ResultCallback<T> foundCallback,
                                                          Action0 notFoundCallback) {
        int index = -1;
        boolean found = false;
        IndexedValue<T> result = new IndexedValue<T>(index, null);
        for (T value : elements) {
            index++;
            if (condition.test(value)) {
                found = true;
                result = new IndexedValue<T>(index, value);
                break;
            }
        }

        if (found) {
            if (foundCallback != null) {
                foundCallback.accept(result);
            }
        } else {
            if (notFoundCallback != null) {
                notFoundCallback.call();
            }
        }
        return result;
    }

    /**
     * Main in a new task that replaces the current one, with intent_dont_finish_acitivity set to
     * false.
     */
    public static Intent createMainIntent(Context context) {
        return new Intent(context, Main.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("intent_dont_finish_acitivity", false);
    }

    public static Intent createMainIntentForApp() {
        return createMainIntent(AppHolder.getApplication());
    }

    /** The names other files call {@link #createMainIntentForApp()} and {@link #createMainIntent(Context)} by. */
    public static Intent getMainIntent() {
        return createMainIntentForApp();
    }

    public static Intent getMainIntent(Context context) {
        return createMainIntent(context);
    }

    public static Intent getIntentForMain() {
        return createMainIntentForApp();
    }


    /**
     * Both dates of a range; null when the flag is not exactly true, a bound is missing or empty,
     * or either bound fails dd.MM.yyyy parsing.
     */
    public static Date[] parseDateRange(Uri uri) {
        String isRange = uri.getQueryParameter(dateRangeKey);
        if ("true".equals(isRange)) {
            String start = uri.getQueryParameter(startKey);
            String finish = uri.getQueryParameter(finishKey);
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(finish)) {
                try {
                    return new Date[]{
                            dateFormat.parse(start),
                            dateFormat.parse(finish)
                    };
                } catch (ParseException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String padTwoDigits(String s) {
        return s.length() < 2 ? "0".concat(s) : s;
    }

    /**
     * Runs the full logout first, which finishes an activity context on its own when it completes;
     * the Main start here runs only if the activity is not finishing by then.
     */
    public static void restartWithAccount(Activity activity, Account account) {
        logoutAndRestart((Context) activity, account);
        Intent intent = new Intent(activity, Main.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("authAccount", activity.getIntent()
                        .getStringExtra("authAccount"));

        if (!activity.isFinishing()) {
            activity.startActivity(intent);
        }
    }

    /**
     * A file URI below API 24; from there on a FileProvider content URI, whose authority must
     * match a FileProvider the app declares.
     */
    private static Uri pdfUri(File file) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(file)
                : FileProvider.getUriForFile(AppHolder.getApplication(), "ru.mw.provider", file);
    }

    public static Intent getPdfViewIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(pdfUri(file), pdfMimeType);
        // The read grant matters only for content URIs, so it is added from API 24 on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public static Intent getPdfShareIntent(File file, String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(pdfMimeType);
        share.putExtra(Intent.EXTRA_STREAM, pdfUri(file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(share, title);
    }

    /**
     * True unless the first TermsSourceItem in the list has terms marking the payment as not
     * repeatable; with no such item, or one without field or terms, it stays true.
     */
    public static boolean hasRepeatablePayment(final CopyOnWriteArrayList contents) {
        final Boolean[] repeatable = {true};
        Utils.findFirstOrNull(contents, item -> isTermsInstance(item), item -> readRepeatablePayment(repeatable, item));

        return repeatable[0];
    }

    @NonNull
    public static String getFormattedDate(DefaultPaymentFragment.DateSource dateSource) throws ParseException {
        // Joda parses the ISO text, and the result is printed as the day and the month name in the
        // default locale.
        Date date = parseDate(dateSource.getDate());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM");
        return dateFormatter.format(date);
    }

    /**
     * Measures with unspecified width and height (measure specs of 0) only when no positive
     * measured height is known yet.
     */
    public static void measureIfNeeded(View view) {
        if (view.getMeasuredHeight() <= 0) {
            view.measure(0, 0);
        }
    }

    /**
     * Valid when the digits match phoneRegex and PhoneValidator does not flag the number as
     * Kazakh; text without digits gives false.
     */
    public static boolean isValidPhoneNumber(String phone) {
        String digits = digitsOnly(phone);
        if (TextUtils.isEmpty(digits)) {
            return false;
        }
        return Pattern.compile(phoneRegex, Pattern.MULTILINE).matcher(digits).find() && !PhoneValidator.INSTANCE.isKazakhPhone(phone);
    }


    /**
     * Joda's ISO 8601 parser; the parsed instant is returned as a Date.
     */
    public static Date parseDate(String value) throws ParseException {
        return new DateTime(value).toDate();
    }

    private static boolean isTermsInstance(Object entity) {
        return entity instanceof TermsSourceItem;
    }

    public static Date parseDateOrDefault(String date, Date defaultValue) {
        try {
            return parseDate(date);
        } catch (ParseException ex) {
            return defaultValue;
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking.
     */
    public static boolean hasPermission(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || AppHolder.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static long getLongPreference(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    /**
     * Same calendar day in the default time zone, meaning an equal year and day of year; two nulls
     * are equal, one null is not.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == date2) return true;
        if (date1 == null || date2 == null) return false;

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(date1);
        c2.setTime(date2);
        // Must be the same year
        if (c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR))
            return false;
        // And the same day of year
        if (c1.get(Calendar.DAY_OF_YEAR) != c2.get(Calendar.DAY_OF_YEAR))
            return false;

        return true;
    }

    /**
     * Turns RUB or руб. into ₽ and KZT into ₸, so 1 000 RUB becomes 1 000 ₽; null stays null.
     */
    public static String replaceCurrencySymbols(String value) {
        return value == null ? null :
                value
                        .replaceAll("RUB|руб\\.", "₽")
                        .replaceAll("KZT", "₸");
    }

    /**
     * Divides minor units by 100 at scale 2 with half-up rounding: 12345 gives 123.45 and 5 gives
     * 0.05; null stays null.
     */
    public static BigDecimal centsToAmount(Long kopek) {
        return kopek != null ? BigDecimal.valueOf(kopek).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP) : null;
    }

    public static Pair<String, String> newPair(String first, String second) {
        return new Pair<>(first, second);
    }

    /**
     * Checks the 992 prefix after removing spaces and plus signs. The account checks below do the
     * same on account.name and are false for a null account.
     */
    public static boolean isTajikistanPhone(String phone) {
        return phone != null && phone.replace(" ", "").replace("+", "").startsWith("992");
    }


    public static String stripNonDigits(@org.jetbrains.annotations.NotNull String source) {
        return source.replaceAll("\\D", "");
    }

    public static boolean isUzbekistanAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("998");
    }

    public static boolean isKazakhstanAccount(Account account) {
        // The two-digit prefix 77 is checked, so other numbers starting with a single 7 do not
        // match here.
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("77");
    }

    public static boolean isTransnistriaAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("373");
    }

    /**
     * The domain constant, then /p/, then the digits of the token, with no scheme in front;
     * letters in the token are dropped.
     */
    public static String getPaymentUrl(String token) {
        final String encodedToken = Utils.digitsOnly(token);
        StringBuilder paymentUrlBuilder = new StringBuilder(qiwiDomain)
                .append("/p")
                .append("/")
                .append(encodedToken);
        return paymentUrlBuilder.toString();
    }

    public static String getStringRes(@StringRes int res, Context context) {
        return context.getResources().getString(res);
    }

    /**
     * Removes the key's row from the account's part of the preferences table and returns how many
     * rows were removed.
     */
    public static final int deleteSettingForAccount(Context context, Account account, String key) {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver.delete(PreferencesTable.getUriForAccount(account),
                "key = " + DatabaseUtils.sqlEscapeString(String.valueOf(key)), null);
    }

    public static Set<String> getQueryParameterNames(Uri uri) {
        return uri.getQueryParameterNames();
    }

    public static boolean isArmeniaAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("374");
    }

    /**
     * These wrappers fix the callback and the expanded flag passed to animateViewHeight. The post
     * variants below queue them on the view's message queue, so they run after work already queued
     * there.
     */
    private static void animateHeightNoCallback(View view, int height, boolean anim) {
        animateViewHeight(view, height, anim, Utils::noopCallback, false);
    }

    public static final void logoutAndRestart(Context context, Account account) {
        clearUserData(context, account, true);
    }

    private static void noopCallback() {
    }

    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    private static void animateHeightAlt(View view, int height, boolean anim, boolean expanded) {
        animateViewHeight(view, height, anim, Utils::noopCallbackAlt, expanded);
    }

    private static void noopCallbackAlt() {
    }

    /**
     * An android.resource URI built from the app's package and the drawable name; a null name
     * gives the empty string.
     */
    public static String getDrawableUri(String drawableName) {
        if (drawableName != null) {
            return Uri.parse("android.resource://" +
                    AppHolder.getApplication().getPackageName() +
                    "/drawable/" + drawableName).toString();
        } else {
            return "";
        }
    }

    private static void animateHeightOnFinish(View view, int height, boolean anim, Action onFinish) {
        animateViewHeight(view, height, anim, onFinish, false);
    }

    private static void noopCallbackSecond() {
    }
    public static <T> T firstNonNull(T x, T y) {
        return x != null ? x : y;
    }

    private static void animateHeightOnCollapse(View view, int height) {
        animateViewHeight(view, height, true, Utils::noopCallbackSecond, false);
    }

    public static String getStringById(@StringRes int resId) {
        return AppHolder.getApplication().getResources().getString(resId);
    }

    /**
     * Null equals only null; otherwise the first object's equals decides.
     */
    public static boolean equalsNullSafe(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        } else {
            return obj1.equals(obj2);
        }
    }

    /**
     * Returns default for every id.
     */
    public static String getElmevikNamespace(long id) {
        return "default";
    }

    public static boolean canResolveIntent(Context ctx, Intent intent) {
        return intent.resolveActivity(ctx.getPackageManager()) != null;
    }

    /**
     * Compares by value with compareTo, so scale is ignored and 10.0 equals 10.00; two nulls are
     * equal.
     */
    public static boolean isAmountEqual(BigDecimal amount1, BigDecimal amount2) {
        return amount1 == null ? amount2 == null : amount2 != null && amount1.compareTo(amount2) == 0;
    }

    public static void postAnimateHeight(View view, int height, boolean anim, boolean expandToWrap) {
        view.post(() -> animateHeightAlt(view, height, anim, expandToWrap));
    }

    public static void postAnimateHeightNoCallback(View view, int height, boolean anim) {
        view.post(() -> animateHeightNoCallback(view, height, anim));
    }

    public static Date now() {
        return new Date();
    }

    public static void postAnimateHeightAlt(View view, int height, boolean anim, Action onFinish) {
        view.post(() -> animateHeightOnFinish(view, height, anim, onFinish));
    }

    /**
     * Strictly greater than zero, so an index of 0 fails; maskWords relies on this to drop a
     * separator at the very start.
     */
    private static Boolean isPositive(Integer value) {
        return value > 0;
    }

    public static void postAnimateHeightOnCollapse(View view, int height) {
        view.post(() -> animateHeightOnCollapse(view, height));
    }

    /**
     * Sets the status bar color from a color resource without an api version check.
     */
    public static void setStatusBarColor2(Activity activity, int colorResource) {
        Window window = activity.getWindow();

        window.setStatusBarColor(activity.getResources()
                .getColor(colorResource));
    }

    public static void fadeOutDefault(View view, Action action) {
        fadeOut(view, action, true);
    }

    private static void noopIndexed(IndexedValue<FieldGroup2> indexedValue) {

    }

    public static <T> IndexedValue<T> findFirstSilent(List<T> elements, Predicate2<T> condition, ResultCallback<T> resultCallback) {
        return Utils.findFirstWithCallbacks(elements, condition, resultCallback, null);
    }

    /**
     * Queues the token worker with the event name as its action and no extra data, and only when a
     * user token exists.
     */
    public static void sendEvent(String eventName) {
        Map<String, Object> eventMap = new HashMap<>();
        enqueueFirebaseTokenWork(eventName, eventMap);
    }

    public static boolean isGeorgiaAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("995");
    }

    public static void shareGiftCardDefault(Context context, Bitmap bitmap) {
        shareGiftCard(context, bitmap, "", null);
    }

    public static void shareGiftCard(Context context, Bitmap bitmap, String shareSource) {
        shareGiftCard(context, bitmap, shareSource, null);
    }

    /**
     * Always two fraction digits, unlike formatMoney for Money, which drops them for whole sums.
     */
    public static String formatMoneyDefault(ru.mw.moneyutils.Money2 amount) {
        return formatMoneyWithDigits(amount, 2);
    }

    /**
     * True only for an intent whose action equals the payments AUTHENTICATE_V1 action string
     * exactly.
     */
    public static boolean isGooglePayIntent(Intent intent) {
        return intent != null && "com.google.android.payments.standard.AUTHENTICATE_V1".equals(intent.getAction());
    }

    public static String formatMoneyWithDigits(ru.mw.moneyutils.Money2 money, int digits) {
        if (money == null) {
            return "";
        }
        return formatCurrencyWithDigits(money.getCurrency(), money.getSum(), digits);
    }

    public static String toStringOrNull(Object object) {
        if (object != null) {
            return object.toString();
        }
        return null;
    }

    public static final void logClassMessage(Class<?> clazz, String message) {
        logger.logWithClass(clazz, message);
    }

    public static int getScreenWidthDp(Resources resources) {
        return resources.getConfiguration().screenWidthDp;
    }

    /**
     * Follows Integer.parseInt: an optional sign and decimal digits within int range. Null,
     * blanks, decimals and overflow all give false.
     */
    public static boolean isNumeric(String s) {
        try {
            Integer.parseInt(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static final void logError(String tag, String message, Throwable throwable) {
        logger.logError(tag, message, throwable);
    }

    public static void showToast(@StringRes int text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the 7940 prefix after removing spaces and plus signs.
     */
    public static boolean hasHelperAccountName(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("7940");
    }

    public static boolean isAccountEmpty(Account account) {
        return account == null || account.name == null;
    }

    public static boolean isKyrgyzstanAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("996");
    }

    public static final void logTaggy(String message) {
        logDebug("taggy", message);
    }

    public static void showToastText(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks the 79 prefix through isRussianPhone.
     */
    public static boolean isRussianAccount(Account account) {
        return account != null && isRussianPhone(account.name);
    }

    /**
     * Moves the element at startPosition to endPosition within the inclusive sublist between them,
     * shifting the others by one. On [a, b, c, d, e], start 1 and end 3 give [a, c, d, b, e],
     * while start 3 and end 1 give [a, d, b, c, e].
     */
    public static void rotateRange(List list, int startPosition, int endPosition) {
        int direction = startPosition > endPosition ? 1 : -1;
        int from = startPosition < endPosition ? startPosition : endPosition;
        int to = endPosition > startPosition ? endPosition : startPosition;
        Collections.rotate(list.subList(from, to + 1), direction);
    }

    public static boolean isRussianPhone(String phoneNumber) {
        return phoneNumber != null && phoneNumber.replace(" ", "").replace("+", "").startsWith("79");
    }

    public static boolean openIntentOrFalse(Context context, Intent intent) {
        return startActivityIfResolvable(context, intent, null);
    }

    public static <T> void forEachUnfiltered(Iterable<T> source, IteratorConsumer<T> iteratorConsumer) {
        forEachWithStop(source, null, null, iteratorConsumer);
    }

    public static <T> void forEachFiltered(Iterable<T> source, Predicate2<T> condition, IteratorConsumer<T> iteratorConsumer) {
        forEachWithStop(source, condition, null, iteratorConsumer);
    }

    public static final void clearUserDataNoRestart(Context context, Account account) {
        clearUserData(context, account, false);
    }

    /**
     * Returns false unconditionally, so every check against it takes the non-debug path. Debug
     * logging and timing stay silent, and the secure-window helpers always act.
     */
    public static final boolean isDebug() {
        return false;

    }

    public static String getHardwareName() {
        return Build.HARDWARE;
    }

    /**
     * Reads a static field of AppConstants by reflection; any failure, including a value that is
     * not a String, gives DBG.
     */
    private static String getDebugBuildTag() {
        try {
            String tag = (String) AppConstants.class.getField("O").get(null);

            return tag;
        } catch (Exception e) {
            return "DBG";
        }
    }

    public static final void logThrowable(Throwable e) {
        logger.logThrowable(e);
    }

    // Other forms in which callers name the logging calls above.
    public static void logException(Throwable e) {
        logThrowable(e);
    }

    public static void trace(Throwable e) {
        logThrowable(e);
    }

    public static void trackException(Throwable e) {
        logThrowable(e);
    }

    public static void handleException(Throwable e) {
        logThrowable(e);
    }

    // Other forms in which callers name equalsNullSafe.
    public static boolean isEqual(Object obj1, Object obj2) {
        return equalsNullSafe(obj1, obj2);
    }

    public static boolean objectsEqual(Object obj1, Object obj2) {
        return equalsNullSafe(obj1, obj2);
    }

    public static boolean equal(Object obj1, Object obj2) {
        return equalsNullSafe(obj1, obj2);
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        return equalsNullSafe(obj1, obj2);
    }

    public static void log(Class<?> clazz, String message) {
        logClassMessage(clazz, message);
    }

    public static void log(String tag, String message) {
        logDebug(tag, message);
    }

    public static String formatCurrencyTwoDigits(Currency currency, BigDecimal sum) {
        return formatCurrencyWithDigits(currency, sum, 2);
    }

    /**
     * Five to sixteen ASCII letters or digits with at least one letter: abc12 passes, 12345 does
     * not.
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("(?=.*[A-Za-z])[A-Za-z\\d]{5,16}");
    }

    public static boolean openUri(Context context, Uri uri) {
        return openIntentOrFalse(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static boolean openUriWithConsumer(Context context, Uri uri, Consumer<Intent> consumer) {
        return startActivityIfResolvable(context, new Intent(Intent.ACTION_VIEW, uri), consumer);
    }

    public static <T> IndexedValue<T> findFirst(List<T> elements, Predicate2<T> condition) {
        return findFirstOrNull(elements, condition, null);
    }

    public static int getIntegerRes(@IntegerRes int resId) {
        return AppHolder.getApplication().getResources().getInteger(resId);
    }

    /**
     * Trims the URL, then opens it with ACTION_VIEW only if some activity resolves it.
     */
    public static boolean openUrl(Context context, String url) {
        return openUri(context, Uri.parse(url.trim()));
    }

    public static <T> IndexedValue<T> findFirstOrNull(List<T> elements, Predicate2<T> condition, ResultCallback<T> foundCallback) {
        return findFirstWithAction(elements, condition, foundCallback, null);
    }

    /**
     * The text's digits only (a phone number "+7 900 ..." as the person id 7900..., an SMS's code, a SNILS);
     * null stays null.
     */
    public static String trim(String text) {
        return text == null ? null : digitsOnly(text);
    }

    /**
     * A deep link either carries the appName scheme or is an https link on one of the two domain
     * constants.
     */
    public static boolean isAppDeepLink(Intent intent) {
        return intent != null && intent.getData() != null
                && (appName.equals(intent.getData().getScheme()) || isAppHost(intent.getData()));
    }

    public static boolean openUrlWithConsumer(Context context, String url, Consumer<Intent> consumer) {
        return openUriWithConsumer(context, Uri.parse(url.trim()), consumer);
    }

    /**
     * https only, and the host must equal one of the two domain constants exactly, so subdomains
     * do not match.
     */
    private static boolean isAppHost(Uri uri) {
        return "https".equals(uri.getScheme()) && (qiwiDomain.equals(uri.getHost()) || qiwiRuDomain.equals(uri.getHost()));
    }

    public static String formatCurrencyWithDigits(Currency currency, BigDecimal sum, int digits) {
        return formatCurrency(currency, sum, digits, digits);
    }

    public static boolean isOAuthBindIntent(Intent intent) {
        return intent != null && "ru.mw.common.oauth2.Bind".equals(intent.getAction());
    }

    public static boolean isAzerbaijanAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("994");
    }

    public static String formatDecimalString(String newAmount) {
        return formatDecimal(new BigDecimal(newAmount));
    }

    public static void loadFavourites() {
        FavouriteLoadingWorker.Companion.enqueue();

    }

    public static boolean isBelarusAccount(Account account) {
        return account != null && account.name.replace(" ", "").replace("+", "").startsWith("375");
    }

    /**
     * Maps the status names to codes -1 to 7; unknown text gives -2, and null throws
     * NullPointerException, as a switch on a null String does.
     */
    public static int getAccountStatusCode(String accountStatus) {
        switch (accountStatus) {
            case "NONE":
                return -1;
            case "UNKNOWN":
                return 0;
            case "ANONYMOUS":
                return 1;
            case "SIMPLE":
                return 2;
            case "VERIFIED":
                return 3;
            case "FULL":
                return 4;
            case "SIMPLE_LIMITED":
                return 5;
            case "FULL_LIMITED":
                return 6;
            case "VERIFIED_LIMITED":
                return 7;
            default:
                return -2;
        }
    }

    /**
     * The version name, a space, then the stored build tag.
     */
    public static String getAppVersionLabel() {
        return Utils.getAppVersionName(AppHolder.getApplication()) + " " + getBuildTag(AppHolder.getApplication());
    }

    public static boolean isBankCardMethod(app.payments.PaymentMethod2 method) {
        return method != null && method.getPaymentMethodType() == app.payments.PaymentMethod2.PaymentMethodType.BANK_CARD;
    }

    public static String getAndroidVersionLabel() {
        return "Android v" + getAppVersionLabel();
    }

    /**
     * Appends a space, v and the version label to the message.
     */
    public static String appendAppVersion(String message) {
        final StringBuilder commentBuilder = new StringBuilder(message);
        commentBuilder.append(" ");
        final String appVersionLabel = getAppVersionLabel();
        commentBuilder.append("v");
        commentBuilder.append(appVersionLabel);
        return commentBuilder.toString();
    }

    /**
     * True when the account loader returns a non-empty token; it gates the token work queued by
     * enqueueFirebaseTokenWork.
     */
    public static boolean hasUserToken() {
        return !TextUtils.isEmpty(AccountLoaderHolder.getAccountLoader().getToken());
    }

}
