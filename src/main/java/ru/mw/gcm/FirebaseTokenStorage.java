/*
 * Stores the server registration id per account in the preferences content provider, in rows
 * matched by a fixed key plus the account name. It also holds the action names and tag shared with
 * the worker and registrars. saveRegistrationId inserts or updates, deleteRegistrationId removes,
 * and getRegistrationId returns "" when no row exists. queueTokenAction sends register when an id
 * is already stored and recreate otherwise.
 */
package ru.mw.gcm;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.commons.lang3.StringUtils;

import ru.mw.database.PreferencesTable;
import ru.mw.fragments.PreferencesFCMFragment;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class FirebaseTokenStorage {

    private static final String REGISTRATION_ID_KEY = "gcm.new_registration_id";
    public static final String ACTION_KEY = "action";

    public static final String WORK_NAME = "firebase_token_work";

    public static final String ACTION_RECREATE = "recreate";

    public static final String ACTION_REGISTER = "register";

    public static final String ACTION_DELETE = "delete";

    public static final String TAG = "Firebase";


    public static Fragment createPreferencesFragment(Bundle args) {
        Fragment fragment = PreferencesFCMFragment.newInstance();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getRegistrationId(Context context, String accountName) {
        ContentResolver contentResolver = context.getContentResolver();
        // The key is inlined as a constant and the account is bound as an argument; String.valueOf
        // turns a null account into the string "null".
        Cursor cursor = contentResolver.query(PreferencesTable.getUri(), null, "key = '" + REGISTRATION_ID_KEY + "' AND account = ?", new String[]{String.valueOf(accountName)}, null);
        String idInDB = "";
        // Only the first matching row is read; with no row the result stays "".
        if (cursor.moveToFirst()) {
            idInDB = cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return idInDB;
    }


    private static void chooseTokenAction(String accountName) {
        // Uses the application context, so it can be called without a Context in hand.
        if (!StringUtils.isEmpty(getRegistrationId(AppHolder.getApplication(), accountName))) {
            Utils.sendEvent(FirebaseTokenStorage.ACTION_REGISTER);
        } else {
            Utils.sendEvent(FirebaseTokenStorage.ACTION_RECREATE);
        }
    }

    static void saveRegistrationId(Context context, String registrationId, String accountName) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(PreferencesTable.getUri(), null, "key = '" + REGISTRATION_ID_KEY + "' AND account = ?", new String[]{String.valueOf(accountName)}, null);
        // Only whether a row exists matters; the cursor is closed before writing.
        boolean hasTokBefore = cursor.moveToFirst();

        cursor.close();
        ContentValues values = new ContentValues();
        values.put("key", REGISTRATION_ID_KEY);
        values.put("value", registrationId);

        // The account column is set only on insert, because the update selection already matches
        // by account.
        if (!hasTokBefore) {
            values.put("account", accountName);
            contentResolver.insert(PreferencesTable.getUri(), values);
        } else {
            contentResolver.update(PreferencesTable.getUri(), values, "key = '" + REGISTRATION_ID_KEY + "' AND account = ?", new String[]{String.valueOf(accountName)});
        }
    }

    static void deleteRegistrationId(Context context, String accountName) {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.delete(PreferencesTable.getUri(), "key = '" + REGISTRATION_ID_KEY + "' AND account = ?", new String[]{String.valueOf(accountName)});
    }


    private static final String getPackageName(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * The id argument is an account name, passed straight to getRegistrationId.
     */
    public static boolean hasRegistrationId(Context context, String id) {
        return !TextUtils.isEmpty(getRegistrationId(context, id));
    }

    public static void queueTokenAction(String accountName) {
        chooseTokenAction(accountName);
    }

    /**
     * Source retention means the annotation is dropped at compile time and cannot be seen at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushProcessorQualifier {
    }
}
