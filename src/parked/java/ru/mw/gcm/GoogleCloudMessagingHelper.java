/*
 * Stores and reads per-account Google Cloud Messaging state, a registration id and a backoff
 * value, as key/value rows in the preferences content provider. Each row is selected by its key
 * and an escaped account name. The save and set methods query first and then insert a new row with
 * the account or update the existing one, so repeated writes change that row instead of adding
 * another. registerIfMissing and isRegistered treat an empty stored id as unregistered, and
 * fetchToken asks Google Cloud Messaging for a new id.
 */
package ru.mw.gcm;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import ru.mw.database.PreferencesTable;
import ru.mw.fragments.PreferencesGoogleCloudMessagingFragment;
import ru.mw.utils.Utils;

public class GoogleCloudMessagingHelper {

    public static String fetchToken(Context context) {
        // Any exception from getting the instance or registering is logged and turns the result
        // into null.
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
            String regid = gcm.register("YOUR_GCM_SENDER_ID");
            Utils.log("GoogleCloudMessaging", "GoogleCloudMessaging token received");
            return regid;
        } catch (Exception e) {
            Utils.logException(e);
        }
        return null;
    }

    // Quotes a value for use inside a selection string.
    private static String escape(String value) {
        // String.valueOf turns a null name into the text null, which is then quoted like any other
        // value.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public static String getRegistrationId(Context context, String accountName) {
        Cursor c = context.getContentResolver().query(PreferencesTable.getBaseUri(), null, "key = 'gcm.new_registration_id' AND account = " + escape(accountName), null, null);
        // Empty string, not null, when no row exists; callers test the result with
        // TextUtils.isEmpty.
        String registrationId = "";
        if (c.moveToFirst()) {
            registrationId = c.getString(c.getColumnIndex("value"));
        }
        c.close();
        return registrationId;
    }

    static long getBackoff(Context context, String accountName) {
        Cursor c = context.getContentResolver().query(PreferencesTable.getBaseUri(), null, "key = 'gcm.backoff' AND account = " + escape(accountName), null, null);
        // 30000 is returned when the account has no backoff row.
        Long value = 30000L;
        if (c.moveToFirst()) {
            value = c.getLong(c.getColumnIndex("value"));
        }
        c.close();
        return value;
    }

    static void setBackoff(Context context, long backoff, String accountName) {
        Cursor c = context.getContentResolver().query(PreferencesTable.getBaseUri(), null, "key = 'gcm.backoff' AND account = " + escape(accountName), null, null);
        // The existing-row check decides between insert and update, and the cursor is closed
        // before writing.
        boolean insert = !c.moveToFirst();
        c.close();
        ContentValues values = new ContentValues();
        values.put("key", "gcm.backoff");
        values.put("value", backoff);
        if (insert) {
            // The account is put only on insert, because the update's selection already fixes the
            // account.
            values.put("account", accountName);
            context.getContentResolver().insert(PreferencesTable.getBaseUri(), values);
        } else {
            context.getContentResolver().update(PreferencesTable.getBaseUri(), values, "key = 'gcm.backoff' AND account = " + escape(accountName), null);
        }
    }

    static void clearRegistrationId(Context context, String accountName) {
        // Without this row getRegistrationId returns empty, so isRegistered becomes false and
        // registerIfMissing starts registration again.
        context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'gcm.new_registration_id' AND account = " + escape(accountName), null);
    }

    static void clearBackoff(Context context, String accountName) {
        // After deletion getBackoff falls back to 30000 for this account.
        context.getContentResolver().delete(PreferencesTable.getBaseUri(), "key = 'gcm.backoff' AND account = " + escape(accountName), null);
    }

    static void saveRegistrationId(Context context, String regId, String accountName) {
        Cursor c = context.getContentResolver().query(PreferencesTable.getBaseUri(), null, "key = 'gcm.new_registration_id' AND account = " + escape(accountName), null, null);
        boolean insert = !c.moveToFirst();
        c.close();
        ContentValues values = new ContentValues();
        values.put("key", "gcm.new_registration_id");
        values.put("value", regId);
        if (insert) {
            values.put("account", accountName);
            context.getContentResolver().insert(PreferencesTable.getBaseUri(), values);
        } else {
            context.getContentResolver().update(PreferencesTable.getBaseUri(), values, "key = 'gcm.new_registration_id' AND account = " + escape(accountName), null);
        }
    }

    public static void registerIfMissing(Context context, Account currentAccount) {
        // currentAccount must not be null since its name is read; the service is started with the
        // REGISTER action only when no id is stored.
        if (TextUtils.isEmpty(getRegistrationId(context, currentAccount.name))) {
            Intent intent = new Intent(context, GoogleCloudMessagingService.class);
            intent.setAction("com.google.android.c2dm.intent.REGISTER");
            context.startService(intent);
        }
    }

    public static Fragment createFragment(Bundle bundle) {
        // The bundle is set as the fragment's arguments as given.
        Fragment fragment = PreferencesGoogleCloudMessagingFragment.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static boolean isRegistered(Context context, String accountName) {
        return !TextUtils.isEmpty(getRegistrationId(context, accountName));
    }
}
