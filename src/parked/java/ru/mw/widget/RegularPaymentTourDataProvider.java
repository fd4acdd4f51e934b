/*
 * Feeds a single-page tour with a hard-coded title, offering to set up a regular payment. Skip
 * logs its own label and closes. Next logs its label, then opens the providers list as a new
 * favourite, extending the screen path passed in by the launching intent. Showing the tour sets a
 * canceled result and records a flag in the default shared preferences.
 */
package ru.mw.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.TourActivity;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.Path;

public class RegularPaymentTourDataProvider implements TourActivity.TourDataProvider, TourActivity.TitledTourDataProvider {
    @Override
    public int getPageCount() {
        // Only index 0 is ever requested, so the text and image lookups below ignore the index.
        return 1;
    }

    @Override
    public String getText(int index, Context context) {
        return context.getString(R.string.regularPaymentTourText);
    }

    @Override
    public int getImageResId(int index) {
        return R.drawable.regular_payment_tour;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public String getTitle(int index, Context context) {
        // Literal title text rather than a string resource.
        return "Настройте регулярный платеж";
    }

    @Override
    public int getBackgroundColor(Context context) {
        // Returns 0 for both background and title colors.
        return 0;
    }

    @Override
    public int getTitleColor(Context context) {
        return 0;
    }

    @Override
    public boolean isSkipVisible(int position) {
        return true;
    }

    @Override
    public int getAccentColor(TourActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorPrimary, value, false);
        // resolveRefs is false, so value.data must be a color resource id for
        // ContextCompat.getColor to look up.
        return ContextCompat.getColor(activity, value.data);
    }

    @Override
    public String getSkipText(Context context) {
        return context.getString(R.string.notNow);
    }

    @Override
    public String getNextText(Context context) {
        return context.getString(R.string.tune);
    }

    @Override
    public void onSkip(TourActivity activity, View buttons) {
        // The analytics label is the localized button text, so it changes with the device
        // language.
        Analytics.getInstance().trackEventFull(activity, "Click", "Button", getSkipText(activity), (Long) null);
        activity.finish();
    }

    @Override
    public void onNext(TourActivity activity, View buttons) {
        Analytics.getInstance().trackEventFull(activity, "Click", "Button", getNextText(activity), (Long) null);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(ProvidersListActivity.getProvidersListUri());
        intent.putExtra("is_new_favourite", true);
        // The launching intent must carry a Path under "screenPath". If it is missing, the cast
        // yields null and append2 throws NullPointerException.
        intent.putExtra("screenPath",
                ((Path) activity.getIntent().getSerializableExtra("screenPath")).append2("RegularPaymentTour"));
        activity.startActivity(intent);

        activity.finish();
    }

    @Override
    public void onTourShown(TourActivity activity) {
        // Sets the default result so that closing by any route reports canceled.
        activity.setResult(Activity.RESULT_CANCELED);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                activity);
        // apply() writes asynchronously, unlike the commit() used by the other tour providers. The
        // key is the class name.
        prefs.edit().putBoolean("RegularPaymentTourDataProvider", true).apply();
    }
}
