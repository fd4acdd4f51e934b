package ru.mw.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A row background that looks like part of one card: a rectangle of one colour with a soft shadow,
 * inset by the shadow size at the sides, its top corners rounded only for the first row (roundTop)
 * and its bottom corners only for the last (roundBottom), so rows drawn one under another join up.
 */
public class RoundRectLikeCardView extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float inset;
    private final boolean roundTop;
    private final boolean roundBottom;
    private final RectF rect = new RectF();

    public RoundRectLikeCardView(Resources resources, int backgroundColor, float radius, float shadowSize, float maxShadowSize, boolean roundTop, boolean roundBottom) {
        this.radius = radius;
        this.inset = maxShadowSize;
        this.roundTop = roundTop;
        this.roundBottom = roundBottom;
        paint.setColor(backgroundColor);
        paint.setShadowLayer(shadowSize, 0, shadowSize / 2f, Color.argb(40, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        rect.set(b.left + inset, b.top + (roundTop ? inset : 0), b.right - inset, b.bottom - (roundBottom ? inset : 0));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The corners of an edge that is not rounded are squared off again.
        if (!roundTop) {
            canvas.drawRect(rect.left, rect.top, rect.right, rect.centerY(), paint);
        }
        if (!roundBottom) {
            canvas.drawRect(rect.left, rect.centerY(), rect.right, rect.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
