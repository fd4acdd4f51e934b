/*
 * Static helpers that frame a Material alert dialog background. resolveInsets reads the four
 * background insets from the theme and falls back to the library's default dimensions. It then
 * maps start and end to left and right by layout direction. insetDrawable wraps a drawable with
 * the resulting Rect. The private constructor keeps the class from being instantiated, so it is
 * used only through its static methods.
 */
package dialog.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.internal.ThemeEnforcement;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogBackgroundUtils {

    private DialogBackgroundUtils() {
    }

    /**
     * The Rect's fields map one-to-one onto the InsetDrawable's left, top, right and bottom
     * insets, and a new InsetDrawable is built on each call.
     */
    @NonNull
    public static InsetDrawable insetDrawable(@Nullable Drawable drawable, @NonNull Rect insets) {
        return new InsetDrawable(
                drawable,
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
        );
    }

    /**
     * The styled attributes come from the MaterialAlertDialog styleable, resolved through the
     * given theme attribute with defaultStyle as the fallback style. Each inset defaults to the
     * library dimension when the theme leaves it unset.
     */
    @NonNull
    public static Rect resolveInsets(@NonNull Context context, @AttrRes int overlayInsetAttr,
                                     int defaultStyle) {
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(
                context, null, com.google.android.material.R.styleable.MaterialAlertDialog, overlayInsetAttr, defaultStyle);
        int fillerStart =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources()
                                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start));
        int fillerTop =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources()
                                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top));
        int fillerEnd =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources()
                                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_end));
        int fillerBottom =
                attributes.getDimensionPixelSize(
                        com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources()
                                .getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // recycle runs only after all four values are read, because the TypedArray must not be
        // touched once it is recycled.
        attributes.recycle();

        // Start and end are swapped for right-to-left layouts. For example, start 24 and end 16
        // give left 16 and right 24 under RTL, and left 24 and right 16 otherwise.
        boolean isRtl =
                context.getResources().getConfiguration().getLayoutDirection()
                        == View.LAYOUT_DIRECTION_RTL;
        int insetLeft = isRtl ? fillerEnd : fillerStart;
        int insetRight = isRtl ? fillerStart : fillerEnd;

        return new Rect(
                insetLeft, fillerTop, insetRight, fillerBottom);
    }
}
