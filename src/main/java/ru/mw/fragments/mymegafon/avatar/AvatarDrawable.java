/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, with an optional faint
 * circular outline. Each constructor builds a BitmapShader from the bitmap it is given, and draw()
 * fills the oval with that shader. The constructors also keep a scaled copy, which sets the
 * intrinsic width and height and is returned by getBitmap(). The shader has no local matrix, so
 * the image is painted at its own pixel size from the canvas origin, with edge pixels repeated
 * past its edges. The border paint exists only when hasBorder is true.
 */
package ru.mw.fragments.mymegafon.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class AvatarDrawable extends Drawable {

    /**
     * Taken from the scaled copy, so it equals the width and height passed to the constructor.
     */
    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the oval stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    private int bitmapHeight;
    private int bitmapWidth;
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint();
    /**
     * Scaled copy; it is not the bitmap the shader paints.
     */
    private final Bitmap bitmap;

    /**
     * Null unless constructed with hasBorder true; draw() reads it only when hasBorder is set.
     */
    private Paint borderPaint;

    private Context context;

    /**
     * In pixels; used both as the outline stroke width and as the amount the outline radius is
     * pulled in.
     */
    private static final int INSET = 2;

    private boolean hasBorder;
    /**
     * Converts dp to pixels and truncates. For example, 48 dp at density 2.0 gives 96 px. This
     * constructor never draws a border.
     */
    public AvatarDrawable(Bitmap bitmap, Context context, float dimensW,
                         float dimensH) {

        this(bitmap, (int)TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dimensW,
                        context.getResources().getDisplayMetrics()),
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dimensH, context.getResources()
                                        .getDisplayMetrics()));
    }

    private Paint createBorderPaint() {
        Paint borderPaint = new Paint();
        // Alpha 51 of 255, about 20% opaque black.
        borderPaint.setARGB(51, 0, 0, 0);
        borderPaint.setStrokeWidth(INSET);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeCap(Paint.Cap.BUTT);
        borderPaint.setStyle(Paint.Style.STROKE);
        return borderPaint;
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawOval(bounds, paint);
        if (hasBorder) {
            // Centred on the intrinsic size, not on the bounds. Width 96 gives radius 46, so the
            // stroke spans about 45 to 47 px from the centre.
            int radius = bitmapWidth / 2 - INSET;
            canvas.drawCircle(bitmapWidth / 2, bitmapHeight / 2, radius, borderPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copied into a RectF because drawOval takes floats.
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips the redraw when the alpha is unchanged.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    public AvatarDrawable(Bitmap bitmap, int width, int height) {
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Filtering off means nearest-neighbour scaling.
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width,
                height, false);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
    }

    /**
     * Same as the three-argument constructor, but can also create the outline paint.
     */
    public AvatarDrawable(Bitmap bitmap, int width, int height, boolean hasBorder, Context context) {
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.bitmap = Bitmap.createScaledBitmap(bitmap, width,
                height, false);
        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
        this.hasBorder = hasBorder;
        if (hasBorder) {
            borderPaint = createBorderPaint();
            this.context = context;
        }

    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
