/*
 * Stores one promo's on/off flag in the default shared preferences under its own key, reading as
 * false when the key is absent.
 */
package ru.mw.promo.impl;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.mw.promo.Promo;

public class PromoVAS extends Promo {

    private Context context;

    public PromoVAS(Context context) {
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("promoVASActive", false);
    }

    @Override
    public void setActive(boolean isActive) {
        // commit blocks until the value is written; reset below uses the asynchronous apply
        // instead.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("promoVASActive", isActive).commit();
    }

    @Override
    public void reset() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("promoVASActive")
                .apply();
    }
}
