/*
 * Draws a notification dot onto icons and stores, for each enum constant, whether that dot is on.
 * The on/off flag lives in default SharedPreferences under "badge_key_prefix_" plus the constant's
 * name. getBadgedDrawable reads it and either returns the plain drawable or passes it through
 * applyBadge, which copies bitmap icons and paints a filled circle near the top-right corner.
 * setBadgeImage and setDashboardBadge choose the constant from the item's type and put the result
 * into an ImageView.
 */
package ru.mw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

import ru.mw.R;
import ru.mw.widget.dashboard.DashboardItemDescription;
import ru.mw.widget.dashboard.DashboardItemViewHolder;

public enum Badges {
    GIBDD_DASHBOARD,
    GIBDD_MENU();

    private final int badgeRadius;
    private final int borderWidth;
    private final int badgeColor;

    private final int offsetX;
    private final int offsetY;

    /**
     * Both constants use this: color 0xffff0000 (opaque red in ARGB), radius 9, border 4, offsets
     * 9 and 9, all in bitmap pixels.
     */
    Badges() {
        this(0xffff0000, 9, 4, 9, 9);
    }

    Badges(int badgeColor, int badgeRadius, int borderWidth, int offsetX, int offsetY) {
        this.badgeColor = badgeColor;
        this.badgeRadius = badgeRadius;
        this.borderWidth = borderWidth;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    private static final String BADGE_KEY_PREFIX = "badge_key_prefix_";

    public void initBadge(@NonNull Context context) {
        // Writes true only when no value is stored yet, so a flag later set to false is kept
        // across calls.
        if (!hasBadgeKey(context)) setBadgeEnabled(context, true);
    }

    public boolean hasBadgeKey(@NonNull Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.contains(BADGE_KEY_PREFIX + name());
    }

    public void setBadgeEnabled(@NonNull Context context, boolean enabled) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        preferences.edit().putBoolean(BADGE_KEY_PREFIX + this.name(), enabled).apply();
    }

    public static void clearAll(@NonNull Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        final SharedPreferences.Editor editor = preferences.edit();
        for (Badges item : Badges.values()) {
            // Removes the flag of every constant, so isBadgeEnabled then returns false and
            // initBadge will switch the badge on again.
            editor.remove(BADGE_KEY_PREFIX + item.name()).apply();
        }
        editor.apply();
    }

    public boolean isBadgeEnabled(@NonNull Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // An absent key reads as false, so no badge shows until initBadge or setBadgeEnabled has
        // stored a value.
        return preferences.getBoolean(BADGE_KEY_PREFIX + name(), false);
    }

    public Drawable getBadgedDrawable(@NonNull Context context, @DrawableRes int resId) {
        return isBadgeEnabled(context) ? loadBadgedDrawable(context, resId) : context.getResources().getDrawable(resId);
    }

    public static void setBadgeImage(Context context, ImageView mImageView, int iconResId, int type) {

        // Only the item type matching the favourite_type_gibdd integer resource gets the
        // GIBDD_MENU badge; other types load the resource directly, and any exception is logged.
        if (type == context.getResources().getInteger(R.integer.favourite_type_gibdd)) {
            mImageView.setImageDrawable(Badges.GIBDD_MENU.getBadgedDrawable(context, iconResId));
        } else {
            try {
                mImageView.setImageResource(iconResId);
            } catch (Exception e) {
                Utils.logError(e);
            }
        }
    }

    public static void setDashboardBadge(Context context, DashboardItemViewHolder dashboardItemViewHolder, DashboardItemDescription item, int iconResId) {
        if (item.getType() == context.getResources().getInteger(R.integer.id_dashboard_gibdd)) {
            dashboardItemViewHolder.getImageView().setImageDrawable(Badges.GIBDD_DASHBOARD.getBadgedDrawable(dashboardItemViewHolder.itemView.getContext(), iconResId));
        } else {
            dashboardItemViewHolder.getImageView().setImageResource(iconResId);
        }
    }

    private static BitmapDrawable drawBadgeCircle(BitmapDrawable drawable, int xOffset, int yOffset, int color, int radius, int border) {
        final Bitmap bitmap = drawable.getBitmap();
        final int width = bitmap.getWidth();
        // The source bitmap is drawn onto a new ARGB_8888 bitmap, so the loaded drawable's own
        // bitmap is left unchanged.
        Bitmap output = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, p);
        p.setColor(Color.TRANSPARENT);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR mode erases a circle of radius + border at (width - xOffset, yOffset), and the
        // filled circle below is drawn over its centre; with the menu values that is a radius-13
        // hole at (width - 9, 9) holding a radius-9 red dot, leaving a 4-pixel transparent ring.
        canvas.drawCircle(width - xOffset, yOffset, radius + border, p);
        final Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(color);
        canvas.drawCircle(width - xOffset, yOffset, radius, p2);
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(null, output);
        // Keeps the copy's density equal to the source bitmap's, so it scales like the original.
        bitmapDrawable.setTargetDensity(bitmap.getDensity());
        return bitmapDrawable;
    }

    @NonNull
    private BitmapDrawable applyMenuBadge(BitmapDrawable drawable) {
        return drawBadgeCircle(drawable, offsetX, offsetY, badgeColor, badgeRadius, borderWidth);
    }

    @NonNull
    private BitmapDrawable applyDashboardBadge(BitmapDrawable drawable) {
        // Moves the dot to (width - 17, 43) and enlarges it to radius 11, with no transparent
        // ring.
        return drawBadgeCircle(drawable, offsetX + 8, offsetY + 34, badgeColor, badgeRadius + 2, 0);
    }

    private Drawable applyBadge(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Bitmap icons get the dashboard placement only for GIBDD_DASHBOARD; vector icons are
            // rasterised and always get the menu placement; any other drawable type comes back
            // without a badge.
            return (this == GIBDD_DASHBOARD) ? applyDashboardBadge((BitmapDrawable) drawable) : applyMenuBadge((BitmapDrawable) drawable);
        } else if (drawable instanceof VectorDrawable) {
            return applyMenuBadge(new BitmapDrawable(toBitmap(drawable)));
        } else {
            return drawable;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) drawable = DrawableCompat.wrap(drawable).mutate();

        // The drawable must report a positive intrinsic width and height, since
        // Bitmap.createBitmap throws for zero or negative sizes.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Drawable loadBadgedDrawable(@NonNull Context context, @DrawableRes int resId) {
        return applyBadge(context.getResources().getDrawable(resId));
    }
}
