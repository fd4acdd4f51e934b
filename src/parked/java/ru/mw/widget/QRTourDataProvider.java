/*
 * Feeds a three-page tour about QR payments with texts, images, a white background and a fixed
 * accent color. Skip and next do the same thing: both open QRReaderActivity and close the tour.
 * Showing the tour records a flag in the default shared preferences.
 */
package ru.mw.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import ru.mw.QRReaderActivity;
import ru.mw.R;
import ru.mw.TourActivity;

public class QRTourDataProvider implements TourActivity.TourDataProvider {

    @Override
    public boolean isSkipVisible(int position) {
        // Skip is offered on every page.
        return true;
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public String getText(int index, Context context) {
        // Indexes outside 0..2 yield null text and a 0 image id.
        switch (index) {
            case 0:
                return context.getString(R.string.qrTourText0);
            case 1:
                return context.getString(R.string.qrTourText1);
            case 2:
                return context.getString(R.string.qrTourText2);
            default:
                return null;
        }
    }

    @Override
    public int getImageResId(int index) {
        switch (index) {
            case 0:
                return R.drawable.qr_tour_shops;
            case 1:
                return R.drawable.qr_tour_invoices;
            case 2:
                return R.drawable.qr_tour_people;
            default:
                return 0;
        }
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getBackgroundColor(Context context) {
        return context.getResources().getColor(ru.mw.styles.R.color.white);
    }

    @Override
    public String getSkipText(Context context) {
        return context.getString(R.string.btMegafonTourSkip);
    }

    @Override
    public String getNextText(Context context) {
        return context.getString(R.string.btMegafonTourToWallet);
    }

    @Override
    public void onSkip(TourActivity activity, View buttons) {
        // Skipping still leads to the reader, exactly as the next button does.
        activity.startActivity(new Intent(activity, QRReaderActivity.class));
        activity.finish();
    }

    @Override
    public void onNext(TourActivity activity, View buttons) {
        activity.startActivity(new Intent(activity, QRReaderActivity.class));
        activity.finish();
    }

    @Override
    public void onTourShown(TourActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                activity);
        // commit() writes the flag synchronously.
        prefs.edit().putBoolean("key_qr_tour_shown", true).commit();
    }

    @Override
    public int getAccentColor(TourActivity activity) {
        // A fixed ARGB color literal instead of a value taken from the theme.
        return 0xFF7F7F7F;
    }
}
