/*
 * Draws its children as a moving shimmer: the children are rendered into an offscreen bitmap,
 * which is masked with a linear gradient and painted in place of the normal draw. An infinite
 * ObjectAnimator drives the "animationProgress" property from 0 to 1 every 1700 ms, and each
 * setAnimationProgress call rebuilds the gradient at a new x position and invalidates. Each layout
 * gets a new UUID, which tells the next draw to re-snapshot the children; between layouts the
 * cached BitmapShader is reused. The animator runs only while attached, and detaching also frees
 * the bitmap.
 */
package ru.mw.widget.placeholder;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import ru.mw.utils.UiUtils;

/**
 * Обертка над FrameLayout'ом, которая анимирует эффект срока загрузки
 */
public class ReflectionPlaceholderFrameLayout extends FrameLayout {


    /**
     * Width of the gradient band in pixels: 70 dp, or a raw 70 in the layout editor.
     */
    private float mGradientLineLength;
    private float sensorDelta = 0f;
    /**
     * When this differs from latestDrawLayoutId the snapshot is stale; the null start forces a
     * snapshot on the first draw.
     */
    private UUID latestLayoutId = UUID.randomUUID();
    private UUID latestDrawLayoutId = null;

    public ReflectionPlaceholderFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private LinearGradient gradientShader;
    private BitmapShader bitmapShader;
    private ComposeShader composeShader;
    private Paint paint;
    private Rect drawingRect;
    private Bitmap bmpClean;
    private Canvas proxy;

    private void init() {
        if (isInEditMode()) {
            mGradientLineLength = 70;
        } else {
            mGradientLineLength = UiUtils.dpToPxRounded(70, getContext());
        }

        // Must exist before setAnimationProgress below, which writes the drawing bounds into it.
        drawingRect = new Rect();

        paint = new Paint();

        // Builds an initial gradient so dispatchDraw has one before the animator first ticks.
        setAnimationProgress(0f);
        // ObjectAnimator finds setAnimationProgress and getAnimationProgress by this name, so
        // renaming them stops the animation.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 1);
        long animationDuration = Math.round(1700f);
        animator.setDuration(animationDuration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bitmap is sized on draw and made again when the view size changes. If allocation
        // runs out of memory, the children are drawn normally without the effect.
        if (bmpClean != null && (bmpClean.getWidth() != getWidth() || bmpClean.getHeight() != getHeight())) {
            releaseSnapshot();
        }
        if (bmpClean == null && getWidth() > 0 && getHeight() > 0) {
            try {
                bmpClean = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError ignore) {
            }
            if (bmpClean != null) {
                proxy = new Canvas(bmpClean);
            }
        }
        if (bmpClean != null) {
            // Re-snapshot only when no shader exists yet or a layout happened since the last
            // snapshot.
            if (bitmapShader == null || !latestLayoutId.equals(latestDrawLayoutId)) {
                latestDrawLayoutId = latestLayoutId;
                // Wipes the previous frame so transparent areas of the children stay transparent.
                bmpClean.eraseColor(Color.TRANSPARENT);
                super.dispatchDraw(proxy);
                bitmapShader = new BitmapShader(bmpClean, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            // SRC_IN keeps the gradient's colour only where the snapshot has alpha, so the
            // children show as #f5f5f5 shapes with a clear band sweeping across them.
            composeShader = new ComposeShader(bitmapShader, gradientShader, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShader(composeShader);
            canvas.drawPaint(paint);
        } else {
            super.dispatchDraw(canvas);
        }
    }


    private ObjectAnimator animator;
    private float animationProgress;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the repeating animator so it no longer updates the view while detached.
        animator.end();
        releaseSnapshot();
    }

    private void releaseSnapshot() {
        if (bmpClean != null) {
            // Frees the pixel memory; the shader is dropped too because it wraps this bitmap.
            bmpClean.recycle();
            bmpClean = null;
            bitmapShader = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A fresh id marks the snapshot stale, so the next dispatchDraw draws the children again.
        latestLayoutId = UUID.randomUUID();
    }

    public ReflectionPlaceholderFrameLayout setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;

        getDrawingRect(drawingRect);

        // For example, with width 400, no scroll and a 70 px line: start = 0 - 70 - 400 = -470,
        // length = 400 + 70 + 400 + 470 = 1340, and at progress 0.5 the band runs from x 200 to
        // 270.
        final float mGradientLineStartX = drawingRect.left - mGradientLineLength - getWidth();
        final float gradientAnimationLength = drawingRect.right + mGradientLineLength + getWidth() - mGradientLineStartX;
        final float mGradientX = mGradientLineStartX + animationProgress * gradientAnimationLength;
        // The y values use integer division and differ by sensorDelta, which is 0 here, so the
        // gradient runs horizontally. It is opaque at both ends and clear in the middle, and CLAMP
        // extends the opaque colour beyond the band.
        gradientShader = new LinearGradient(mGradientX, drawingRect.bottom / 2 + sensorDelta, mGradientX + mGradientLineLength,
                drawingRect.bottom / 2 - sensorDelta,
                new int[]{0xfff5f5f5, 0x00f5f5f5, 0xfff5f5f5},
                null,
                Shader.TileMode.CLAMP);
        invalidate();
        return this;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }
}
