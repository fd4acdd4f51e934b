/*
 * Keeps one promo's on/off flag in the default shared preferences under a single key; unlike most
 * promos here, a missing key reads as true.
 */
package ru.mw.promo.impl;

import android.content.Context;
import android.preference.PreferenceManager;

import ru.mw.promo.Promo;

public class PromoSmsPaid extends Promo {

    private Context context;

    public PromoSmsPaid(Context context) {
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("promoSmsPaidActive", true);
    }

    @Override
    public void setActive(boolean isActive) {
        // Uses the application context, which resolves to the same default preferences file that
        // isActive and reset read through the stored context.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .edit().putBoolean("promoSmsPaidActive", isActive).apply();
    }

    @Override
    public void reset() {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("promoSmsPaidActive")
                .apply();
    }
}
