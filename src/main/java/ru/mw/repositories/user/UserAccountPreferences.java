/*
 * Keeps one email string in the app's private "account_misc" preferences, read and written through
 * the EmailStorage methods.
 */
package ru.mw.repositories.user;

import android.content.Context;
import android.content.SharedPreferences;

import profile.model.EmailStorage;

import ru.mw.authentication.AuthenticatedApplication;

public class UserAccountPreferences implements EmailStorage {

    public static final String PREFS_NAME = "account_misc";

    public static final String EMAIL_KEY = "email";

    SharedPreferences preferences = null;

    public UserAccountPreferences(AuthenticatedApplication app) {
        preferences = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setValue(String value) {
        // commit() writes synchronously, so the value is saved before setValue returns.
        preferences.edit().putString(EMAIL_KEY, value).commit();
    }

    @Override
    public String getValue() {
        // Gives an empty string, never null, before anything is stored.
        return preferences.getString(EMAIL_KEY, "");
    }
}
