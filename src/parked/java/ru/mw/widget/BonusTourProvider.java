/*
 * Supplies a single tour page that promotes a companion app. The text and the button label depend
 * on whether the package checked by isQiwibonusInstalled is present. The button either launches
 * that app or opens its store listing and then closes the tour. Position arguments are ignored, so
 * every position gets the same content, and showing the page records a preference flag.
 */
package ru.mw.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import ru.mw.R;
import ru.mw.TourActivity;

public class BonusTourProvider implements TourActivity.TourDataProvider {

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getText(int position, Context c) {
        // When the app is installed the placeholder argument is empty; otherwise it holds the
        // placeholder string.
        return c.getString(R.string.qiwibonus_tour_text, isQiwibonusInstalled(c)?"":c.getString(R.string.qiwibonus_tour_text_placeholder));
    }

    @Override
    public int getIconRes(int position) {
        // theme attribute holding the tour icon
        return 2130772007;
    }

    @Override
    public int getDefaultPosition() {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position counts as enabled, just as getDefaultPosition always points at 0.
        return true;
    }

    @Override
    public String getCloseText(Context c) {
        return c.getString(R.string.btClose);
    }

    @Override
    public int getBackgroundColor(TourActivity c) {
        // Background and text colors are fixed opaque ARGB values that do not depend on the theme.
        return 0xFF7F7F7F;
    }

    /**
     * Each call asks the package manager again. getPackageInfo throws NameNotFoundException for an
     * absent package, which becomes false.
     */
    private boolean isQiwibonusInstalled(Context c) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo("com.qiwibonus", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public int getTextColor(Context c) {
        return 0xFFFFFFFF;
    }

    @Override
    public String getButtonText(Context c) {
        return c.getString(isQiwibonusInstalled(c)? R.string.qiwibonus_btn2 : R.string.qiwibonus_btn1);
    }

    @Override
    public void onCloseClick(TourActivity c, View v) {
        c.finish();
    }

    @Override
    public void onButtonClick(TourActivity c, View v) {
        // The store listing is tried through its market: URI first. If no activity handles that
        // URI, the same listing opens as a web URL. The tour finishes in either case.
        if (isQiwibonusInstalled(c)) {
            c.startActivity(c.getPackageManager().getLaunchIntentForPackage("com.qiwibonus"));
        } else {
            try {
                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.qiwibonus&referrer=utm_source%3DQWbanner")));
            } catch (ActivityNotFoundException anfe) {
                c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.qiwibonus&referrer=utm_source%3DQWbanner")));
            }
        }
        c.finish();
    }

    @Override
    public void onShown(TourActivity c) {
        // Records under the key BonusTourProvider that the page has been shown. commit writes
        // before returning.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("BonusTourProvider", true).commit();
    }

}
