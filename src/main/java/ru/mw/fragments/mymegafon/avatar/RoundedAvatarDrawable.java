/*
 * Drawable that paints a bitmap clipped to an oval filling its bounds, with an optional thin
 * translucent circular border. The paint carries an anti-aliased BitmapShader over the source
 * bitmap. A scaled copy of the source only supplies the intrinsic width and height. The dp
 * constructor turns dp sizes into pixels and passes them to the pixel constructor. Nothing shows
 * until the bounds are set, because draw uses the RectF filled in onBoundsChange.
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

public class RoundedAvatarDrawable extends Drawable {
    private final Paint paint;
    private final RectF bounds;
    /**
     * Scaled copy of the source; its size becomes the intrinsic size.
     */
    private final Bitmap bitmap;

    private final int width;
    private final int height;

    private boolean withBorder;
    private Paint borderPaint;
    private Context context;

    public RoundedAvatarDrawable(Bitmap bitmap,Context context, float dpWidth, float dpHeight) {
        // Converts dp to pixels and truncates; for example, 40 dp at density 2.625 is 105.0,
        // giving 105 px.
        this(bitmap,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpWidth,context.getResources().getDisplayMetrics()),
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpHeight,context.getResources().getDisplayMetrics()));
    }

    public RoundedAvatarDrawable(Bitmap source,int width, int height) {
        this.bounds = new RectF();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The shader samples the source at its own pixel size from the canvas origin; outside the
        // bitmap the edge pixels are repeated (CLAMP).
        final BitmapShader shader = new BitmapShader(source,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Scaled with filtering off, so the pixels are resized by nearest neighbour.
        this.bitmap = Bitmap.createScaledBitmap(source,
                width, height, false);
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }

    public RoundedAvatarDrawable(Bitmap source,int width, int height, boolean withBorder, Context context) {
        this.bounds = new RectF();
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        final BitmapShader shader = new BitmapShader(source,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        this.bitmap = Bitmap.createScaledBitmap(source,
                width, height, false);
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
        // Without a border, borderPaint stays null, and draw never reads it because it checks
        // withBorder first.
        this.withBorder = withBorder;
        if ( withBorder ) {
            borderPaint = createBorderPaint();
            this.context = context;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing the oval with the shader paint is what clips the image to a circle or ellipse.
        canvas.drawOval(bounds, paint);
        if ( withBorder ) {
            // The centre and radius come from the intrinsic size, not the bounds, using integer
            // division; a 60 px wide bitmap gives centre (30, 30) and radius 28, and the 2 px
            // stroke is centred on that radius.
            canvas.drawCircle((int)this.width / 2,(int)this.height / 2,width / 2 - 2,borderPaint);
        }
    }

    private Paint createBorderPaint() {
        Paint paint = new Paint();
        // Black at alpha 51 of 255, about 20 % opacity.
        paint.setARGB(51,0,0,0);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a float copy of the bounds for drawOval.
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the alpha actually changes.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Translucent because the pixels outside the oval stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }
}
