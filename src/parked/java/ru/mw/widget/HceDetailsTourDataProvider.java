/*
 * Feeds a three-page tour with its texts, images, colors and button behavior. The constructor flag
 * switches the next-button label, whether skip appears, and the activity result. When the tour is
 * shown, it sets RESULT_CANCELED as the default and saves a shown flag in the default shared
 * preferences. The next button returns RESULT_OK only when the flag is false; otherwise it logs an
 * account event and returns canceled.
 */
package ru.mw.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import ru.mw.R;
import ru.mw.TourActivity;
import ru.mw.analytics.Analytics;

public class HceDetailsTourDataProvider implements TourActivity.TourDataProvider{

    /**
     * Selects the close label and hides skip when true, and selects the enable label when false.
     */
    private final boolean showEnable;

    public HceDetailsTourDataProvider(boolean showEnable) {
        this.showEnable = showEnable;
    }

    @Override
    public boolean isSkipVisible(int position) {
        // Skip appears only on the last page, index 2, and only when showEnable is false.
        return !showEnable && position == 2;
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    @Override
    public String getText(int index, Context context) {
        // Indexes outside 0..2 yield null; the image lookup below returns 0 for the same indexes.
        switch (index) {
            case 0:
                return context.getString(R.string.hceDetailsTourText0);
            case 1:
                return context.getString(R.string.hceDetailsTourText1);
            case 2:
                return context.getString(R.string.hceDetailsTourText2);
            default:
                return null;
        }
    }

    @Override
    public int getImageResId(int index) {
        switch (index) {
            case 0:
                return R.drawable.hce_tour_card_on_phone;
            case 1:
                return R.drawable.hce_tour_react_to_reader_voice;
            case 2:
                return R.drawable.hce_tour_pay_anywhere;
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
        // With resolveRefs false, a reference stays unresolved, so value.data holds a resource id
        // that getColor then looks up. This only works if the theme defines colorPrimary as a
        // reference.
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
        return context.getString(showEnable ? R.string.btHceTourClose : R.string.btHceTourEnable);
    }

    @Override
    public void onSkip(TourActivity activity, View buttons) {
        Analytics.getInstance().trackMark(activity, "Пропустить из HCE Details тура");
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public void onNext(TourActivity activity, View buttons) {
        Analytics.getInstance().trackMark(activity, "Включить из HCE Details тура");
        // With showEnable false the next button means enable and returns OK. With it true the
        // button only closes, and the result stays canceled.
        if (!showEnable)
            activity.setResult(Activity.RESULT_OK);
        else {
            Analytics.getInstance().trackAccount(activity, activity.getAccount(), "paywave_tour",
                    "Тур PayWave при входе", "Кнопка “Ок” в туре нажата");
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();

    }

    @Override
    public void onTourShown(TourActivity activity) {
        // Sets the default result so that leaving by back navigation reports canceled.
        activity.setResult(Activity.RESULT_CANCELED);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                activity);
        // commit() writes synchronously before returning.
        prefs.edit().putBoolean("key_hce_details_tour_shown", true).commit();
    }
}
