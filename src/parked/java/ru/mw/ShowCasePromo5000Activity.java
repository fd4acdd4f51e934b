/*
 * Overlays a showcase on a dashboard view. A marker is drawn at the centre of the target view, and
 * a touch inside the target's on-screen bounds opens the replenishment screen and closes the
 * overlay. The target view and the dashboard adapter are static fields, filled lazily from the
 * dashboard fragment's adapter or set from outside. finish(View) clears the
 * "show_5000_promo_preferences" preference before closing. The back press is swallowed, so the
 * overlay closes through the target tap, the overlay button or the visibility check in onCreate.
 */
package ru.mw;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import ru.mw.analytics.Analytics;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.showcase.DefaultDrawViewAdapter;
import ru.mw.showcase.DemoActivity;
import ru.mw.showcase.LabeledPoint;
import ru.mw.widget.dashboard.DashboardAdapter;

public class ShowCasePromo5000Activity extends DemoActivity {
    public static View targetView = null;
    private static DashboardAdapter dashboardAdapter = null;

    @Override
    public ru.mw.showcase.DrawViewAdapter createDrawViewAdapter() {
        return createAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Closes at once when the dashboard fragment exists but is not visible to the user; the
        // touch listener is still installed below.
        if (DashboardAdapter.getDashboardFragment() != null && !DashboardAdapter.getDashboardFragment().getUserVisibleHint())
            finish();


        drawView.setOnTouchListener(ListenerWrappers.wrapOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked. Raw coordinates are screen coordinates, which match
                // getLocationOnScreen, and returning false leaves the touch to drawView's own
                // handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    if (getTargetView() != null && isInsideTarget(x, y)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, ReplenishmentActivity.REPLENISHMENT_URI));
                        Analytics.getInstance().promo5000TargetClicked(getApplicationContext(), getIntent().getStringExtra("BUNDLE_KEY_ACCOUNT_NAME"));
                        finish(v);
                    }
                }
                return false;
            }
        }));

    }


    public static void setTargretView(View view) {
        targetView = view;
    }

    /**
     * Prefers the adapter's current target and caches it in the static field; without an adapter
     * it falls back to the value set through setTargretView.
     */
    public static View getTargetView() {
        if (getDashboardAdapter() != null) {
            return targetView = getDashboardAdapter().getTargetView();
        } else if (targetView != null) return targetView;
        return null;
    }

    /**
     * Caches the dashboard fragment's adapter on the first successful lookup, and later calls
     * return that cached adapter.
     */
    public static DashboardAdapter getDashboardAdapter() {
        if (dashboardAdapter != null) return dashboardAdapter;
        else if (DashboardAdapter.getDashboardFragment() != null) {
            dashboardAdapter = DashboardAdapter.getDashboardFragment().getAdapter();
            return dashboardAdapter;
        }
        return null;
    }

    public static void setDashboardAdapter(DashboardAdapter dashboardAdapter) {
        ShowCasePromo5000Activity.dashboardAdapter = dashboardAdapter;
        // Replacing the adapter also refreshes the cached target from it.
        targetView = ShowCasePromo5000Activity.dashboardAdapter.getTargetView();
    }

    /**
     * Bounds are inclusive. For a target at (100, 200) of size 50x40, touches with x in 100..150
     * and y in 200..240 count, including (150, 240).
     */
    private boolean isInsideTarget(int x, int y) {
        int[] targetLocation = getTargetLocation();
        int tx = targetLocation[0];
        int ty = targetLocation[1];
        int width = getTargetView().getWidth();
        int height = getTargetView().getHeight();
        return x >= tx && x <= tx + width && y >= ty && y <= ty + height;
    }

    public DrawViewAdapter createAdapter() {
        Drawable d = getResources().getDrawable(R.drawable.showcase);

        // The overlay uses the showcase drawable, no label paint and the points returned by
        // getPoints.
        return new DrawViewAdapter(this, d, null, getPoints());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish(View view) {
        SharedPreferences defaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Under the SharedPreferences contract, a null value removes the key; commit writes it
        // synchronously before the activity closes.
        defaultSharedPreference.edit().putString("show_5000_promo_preferences", null).commit();




        finish();
    }

    /**
     * Static, so it is shared by all instances and starts at {0, 0}.
     */
    private static int[] lastLocation = {0, 0};

    public int[] getTargetLocation() {
        int[] location = new int[2];
        getTargetView().getLocationOnScreen(location);
        // A zero x is treated as not laid out, and the previous location is reused; a target whose
        // real x is 0 therefore keeps the last non-zero location.
        if (location[0] != 0) lastLocation = location;
        return lastLocation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the overlay content once and returns the cached view after that.
     */
    public class DrawViewAdapter extends DefaultDrawViewAdapter {
        private View contentView;

        public DrawViewAdapter(Context context, Drawable icon, TextPaint labelPaint, List<LabeledPoint> points) {
            super(context, icon, labelPaint, points);
        }

        @Override
        public View getOverlayView() {
            if (contentView == null) {
                contentView = View.inflate(getContext(), R.layout.showcase_inflater, null);
                ((TextView) contentView.findViewById(R.id.text)).setText(getResources().getString(R.string.promo_5000_no_comission));
                contentView.findViewById(R.id.button).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button logs the click and closes through finish(View), which also
                        // clears the promo preference.
                        Analytics.getInstance().promo5000ButtonClicked(getApplicationContext(), getIntent().getStringExtra("BUNDLE_KEY_ACCOUNT_NAME"));
                        ((DemoActivity) getContext()).finish(v);
                    }
                }));
            }
            return contentView;
        }

        public boolean measureScreen() {
            // Reports whether the screen can be measured: true only once a target view is
            // available.
            return getTargetView() != null;

        }

        @Override
        public Drawable getItemDrawable(int index) {
            int[] location = getTargetLocation();
            int width = getTargetView().getMeasuredWidth();
            int height = getTargetView().getMeasuredHeight();
            // Zero-size bounds at the target's centre, based on measured size. For location (100,
            // 200) and size 50x40, the marker sits at (125, 220).
            marker.setBounds(location[0] + (width / 2), location[1] + (height / 2), location[0] + (width / 2), location[1] + (height / 2));
            return marker;
        }
    }
}
