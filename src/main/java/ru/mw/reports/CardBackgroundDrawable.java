/*
 * Draws a rounded card with a soft shadow. The card is sized from the host view's current width
 * and height on each draw, not from the drawable's own bounds, and it is inset so the shadow falls
 * inside the view.
 */
package ru.mw.reports;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The card look of the reports list (ReportsItemDecorator in card mode): a rounded rectangle of one
 * colour over the whole view, inset by the shadow size, with a soft shadow below it.
 */
public class CardBackgroundDrawable extends Drawable {

    private final View view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private final float horizontalInset;
    private final float verticalInset;
    private final RectF rect = new RectF();

    public CardBackgroundDrawable(View view, int color, int cornerRadius, int horizontalElevation, int verticalElevation) {
        this.view = view;
        this.cornerRadius = cornerRadius;
        this.horizontalInset = horizontalElevation;
        this.verticalInset = verticalElevation;
        paint.setColor(color);
        // The shadow blurs by the vertical elevation and drops by half of it, in black at alpha 40
        // of 255. With verticalElevation 4 that is a blur of 4 and a drop of 2 px.
        paint.setShadowLayer(verticalElevation, 0, verticalElevation / 2f, Color.argb(40, 0, 0, 0));
    }

    @Override
    public void draw(Canvas canvas) {
        // Example: a 300x100 view with insets 8 and 4 gives the rect (8, 4, 292, 96).
        rect.set(horizontalInset, verticalInset, view.getWidth() - horizontalInset, view.getHeight() - verticalInset);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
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
        // The rounded corners and the shadow leave pixels partly or fully transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
