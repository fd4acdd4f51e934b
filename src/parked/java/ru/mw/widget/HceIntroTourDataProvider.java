/*
 * Feeds a three-page tour with its texts, images, theme-based accent color and button labels. Both
 * exits turn off promo 4 and dismiss it through PromoManager before logging an analytics mark and
 * closing. The next button also opens the screen registered for the ru.mw.HCE_HELP action. Showing
 * the tour records a flag in the default shared preferences.
 */
package ru.mw.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import ru.mw.R;
import ru.mw.TourActivity;
import ru.mw.analytics.Analytics;
import ru.mw.promo.Promo;
import ru.mw.promo.PromoManager;

public class HceIntroTourDataProvider implements TourActivity.TourDataProvider{

    @Override
    public boolean isSkipVisible(int position) {
        // Skip appears only on the last page, index 2.
        return position == 2;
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
                return context.getString(R.string.hceIntroTourText0);
            case 1:
                return context.getString(R.string.hceIntroTourText1);
            case 2:
                return context.getString(R.string.hceIntroTourText2);
            default:
                return null;
        }
    }

    @Override
    public int getImageResId(int index) {
        switch (index) {
            case 0:
                return R.drawable.hce_tour_top_up_card;
            case 1:
                return R.drawable.hce_tour_call_gosuslugi;
            case 2:
                return R.drawable.hce_tour_say_code;
            default:
                return 0;
        }
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getAccentColor(TourActivity activity) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        // resolveRefs is false, so value.data is expected to be a color resource id, which
        // getColor looks up.
        theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, false);
        return activity.getResources().getColor(value.data);
    }

    @Override
    public int getBackgroundColor(Context context) {
        return context.getResources().getColor(ru.mw.styles.R.color.white);
    }

    @Override
    public String getSkipText(Context context) {
        return context.getString(R.string.btHceTourSkip);
    }

    @Override
    public String getNextText(Context context) {
        return context.getString(R.string.btHceTourMore);
    }

    @Override
    public void onSkip(TourActivity activity, View buttons) {
        // Deactivating the promo object and dismissing it in the manager are both done, on skip
        // and on next alike.
        Promo promo = Promo.create(activity, 4);
        promo.setActive(false);
        PromoManager.dismiss(4);
        Analytics.getInstance().trackMark(activity, "Пропуск HCE Intro тур");
        activity.finish();
    }

    @Override
    public void onNext(TourActivity activity, View buttons) {
        Promo promo = Promo.create(activity, 4);
        promo.setActive(false);
        PromoManager.dismiss(4);

        Analytics.getInstance().trackMark(activity, "Подробнее из HCE Intro тура");
        // An implicit intent; startActivity throws ActivityNotFoundException if no activity
        // handles this action.
        activity.startActivity(new Intent("ru.mw.HCE_HELP"));
        activity.finish();

    }

    @Override
    public void onTourShown(TourActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                activity);
        // Unlike the details tour, this one does not set a default activity result.
        prefs.edit().putBoolean("key_hce_intro_tour_shown", true).commit();
    }
}
