/*
 * Supplies the app-wide theme: the "theme" int in default shared preferences picks a light or dark
 * style, read once and cached until resetThemeCache, and getTheme reapplies that style on every
 * call.
 */
package ru.mw.generic;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.app.Application;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import ru.mw.R;

public class QiwiAppilcation extends Application implements OnAccountsUpdateListener {

    /**
     * -1 means not yet read; resetThemeCache restores it so the next getThemeSetting reads
     * preferences again.
     */
    private int cachedTheme = -1;
    public boolean themeApplied = false;

    public int getLightTheme() {
        return R.style.Theme_Holo_WithBalance;
    }

    public int getDarkTheme() {
        return R.style.Theme_Holo_Dark_WithBalance;
    }

    public void resetThemeCache() {
        cachedTheme = -1;
    }

    public int getThemeSetting() {
        if (cachedTheme == -1) {
            cachedTheme = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                    "theme", 0);
        }
        return cachedTheme;
    }

    public int getThemeResource() {
        // Stored 0 gives light and 1 gives dark; any other value, such as 2, falls back to light.
        switch (getThemeSetting()) {
            case 0:
                return getLightTheme();
            case 1:
                return getDarkTheme();
            default:
                return getLightTheme();
        }

    }

    @Override
    public Resources.Theme getTheme() {
        setTheme(getThemeResource());
        return super.getTheme();
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {

    }
}
