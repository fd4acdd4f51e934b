/*
 * Shows a promo overlay that places a bitmap copy of an anchor view at that view's on-screen
 * position, with a dismiss button. Tapping the copy forwards the tap to the caller's listener. The
 * constructor captures the bitmap. createView, called by OverlappingInformationScreen with itself,
 * stores that screen before addScreenshotOverlay reads it for the activity window. Screen
 * orientation is locked while the promo is shown and reset to unspecified on both exit paths.
 * Showing the promo also sets a preference flag and notifies the application.
 */
package ru.mw.profile.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.analytics.custom.QCA;
import ru.mw.fragments.OverlappingInformationScreen;
import ru.mw.generic.QiwiApplication;

public class AddEmailPromo  implements OverlappingInformationScreen.InformationScreenGenerator {
    OverlappingInformationScreen screen;
    private View anchorView;
    Bitmap screenshot;
    View.OnClickListener listener;

    AddEmailPromo(View anchorView, View.OnClickListener listener) {
        this.anchorView = anchorView;
        if (this.anchorView.getDrawingCache() == null) {
            // A view that has never been drawn has no cache, so it is measured with no size limits
            // and laid out at its natural size before a cache is built.
            this.anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.anchorView.layout(0, 0, this.anchorView.getMeasuredWidth(), this.anchorView.getMeasuredHeight());
            this.anchorView.buildDrawingCache(false);
        }

        // If a cache still cannot be built, screenshot stays null; the dismiss handler checks for
        // that before recycling.
        if (this.anchorView.getDrawingCache() != null) {
            this.screenshot = Bitmap.createBitmap(this.anchorView.getDrawingCache());
        }

        this.listener = listener;
    }

    @Override
    public View createView(Context context, OverlappingInformationScreen screen) {
        this.screen = screen;

        View v = LayoutInflater.from(context).inflate(R.layout.add_email_promo, null, false);

        // Must come after the screen is stored above, because the overlay reads the activity
        // window from it.
        addScreenshotOverlay((ViewGroup) v.findViewById(R.id.screenshot_set));

        ((Activity) v.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        v.findViewById(R.id.dismiss).setOnClickListener(QCA.wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                // Recycling releases the bitmap's pixels once the promo closes.
                if (screenshot != null) screenshot.recycle();
                AddEmailPromo.this.screen.close();
            }
        }));

        // Stored flag recording that this promo has been displayed.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("add_email_has_shown", true)
                .apply();

        ((QiwiApplication) context.getApplicationContext()).onAddEmailPromoShown();

        TextView title = ((TextView) v.findViewById(R.id.dont_want_title));
        ImageView iv = (ImageView) v.findViewById(R.id.dont_want_image);

        // Both views are looked up by id and may be absent from the inflated layout, so each is
        // styled only when found.
        if (iv != null)
            iv.setImageResource(R.drawable.ic_computer);

        if (title != null)
            title.setTextColor(context.getResources().getColor(R.color.text_link));

        return v;
    }


    // Shows the captured anchor view at its on-screen position, below the status bar.
    private void addScreenshotOverlay(ViewGroup root) {
        Rect visibleRect = new Rect();
        screen.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);

        // The top of the visible display frame is used as the status bar height.
        int statusBarHeight = visibleRect.top;
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        ImageView imageView = new ImageView(root.getContext());
        imageView.setOnClickListener((View v1) -> {
            ((Activity) v1.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            listener.onClick(v1);
            screen.close();
        });
        // A vertical position of 0 leaves the overlay out. Example: an anchor at y=300 in the
        // window with a 72 px status bar gives a top margin of 228, because the root sits below
        // the status bar.
        if (location[1] != 0) {
            imageView.setImageBitmap(screenshot);
            ((ViewGroup.MarginLayoutParams) root.getLayoutParams()).topMargin = location[1] - statusBarHeight;
            root.addView(imageView);
        }
    }
}
