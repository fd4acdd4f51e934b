package styling;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Helpers of the UI kit for view backgrounds and dp sizes. Missing from the tree; its users
 * (QiwiButton, PromoBlock, ExtendedPromoBlock, PinView, IndicatorDots, QiwiBrandNewProgress,
 * ReflectionPlaceholderFrameLayout, SpaceSeparatorHolder) name it under styling, util, utils and
 * uiutils; it is written once here with only the members they call.
 */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    /** Whether the kit runs as a debug build; its checks then throw on a missing text. */
    public static boolean isDebug() {
        return com.valrilix.android.uikit.common.BuildConfig.DEBUG;
    }

    /** dp to pixels with the system display metrics. */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /** A height in dp given as a top margin in pixels. */
    public static int toMargin(int dp) {
        return dpToPx(dp);
    }

    public static void setBackgroundDrawable(View view, Context context, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBackgroundResource(View view, Context context, @DrawableRes int resId) {
        view.setBackground(ContextCompat.getDrawable(context, resId));
    }

    /** Sets the drawable resource as the view's background. */
    public static void applyBackground(View view, Context context, @DrawableRes int resId) {
        setBackgroundResource(view, context, resId);
    }
}
