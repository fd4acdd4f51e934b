/*
 * Stores one promo's on/off flag in the default shared preferences under its own key, reading as
 * true when the key is absent.
 */
package ru.mw.promo.impl;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.mw.promo.Promo;

public class PromoTele2 extends Promo {

    private Context context;

    public PromoTele2(Context context) {
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("promoTele2Active", true);
    }

    @Override
    public void setActive(boolean isActive) {
        // commit blocks until the value is written; reset below uses the asynchronous apply
        // instead.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("promoTele2Active", isActive).commit();
    }

    @Override
    public void reset() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("promoTele2Active")
                .apply();
    }
}
