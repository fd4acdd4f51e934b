/*
 * Draws its children as a shimmering placeholder: it renders them once into an offscreen bitmap,
 * then paints each frame through a shader that combines that bitmap with a moving linear gradient.
 * An ObjectAnimator repeatedly drives animationProgress from 0 to 1, and each step rebuilds the
 * gradient and invalidates the view. dispatchDraw reallocates the bitmap when the size changes,
 * and it re-renders the children only after onLayout has issued a new contentId. Attaching to a
 * window starts the animation. Detaching stops it and frees the bitmap, which is rebuilt on the
 * next draw.
 */
package com.valrilix.kit.ui.widget.placeholder.reflection;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import styling.ButtonStyler;

import java.util.UUID;

public class ReflectionPlaceholderFrameLayout extends FrameLayout {
    private ObjectAnimator animator;
    private Bitmap offscreenBitmap;
    private Canvas offscreenCanvas;
    private Paint paint;
    private ComposeShader composeShader;
    /**
     * Rebuilt on every progress change; dispatchDraw reads it when it builds each frame's
     * ComposeShader.
     */
    private LinearGradient gradient;
    private Rect drawingRect;
    private float animationProgress;
    private float gradientWidth;
    private BitmapShader bitmapShader;
    private float gradientOffset = 0.0F;
    /**
     * Changed on every layout; dispatchDraw compares it with lastContentId to decide whether the
     * children must be rendered again.
     */
    private UUID contentId = UUID.randomUUID();
    private UUID lastContentId = null;

    public ReflectionPlaceholderFrameLayout(@NonNull Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        // The layout preview gets 70 raw pixels; at runtime the width is 70 dp converted to pixels
        // by ButtonStyler.dpToPx.
        if (isInEditMode()) {
            gradientWidth = 70;
        } else {
            gradientWidth = ButtonStyler.dpToPx(70.0F);
        }
        drawingRect = new Rect();
        paint = new Paint();

        // Creates a gradient before the first draw so that dispatchDraw never composes with a null
        // gradient.
        setAnimationProgress(0f);

        // ObjectAnimator finds setAnimationProgress and getAnimationProgress by reflection from
        // this property name, so renaming either method silently stops the animation. One sweep
        // takes 1700 ms and repeats without end.
        animator = ObjectAnimator.ofFloat(this, "animationProgress", 0f, 1f);
        animator.setDuration(Math.round(1700.0F));
        animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public ReflectionPlaceholderFrameLayout setAnimationProgress(float progress) {
        this.animationProgress = progress;
        getDrawingRect(drawingRect);

        // The sweep runs from one full gradient width plus the view width off the left edge to the
        // same distance off the right edge. Example: with a rect of 0..300 and gradientWidth 70,
        // left = -370 and width = 1040, so at progress 0 the band starts at -370 and at progress 1
        // it starts at 670.
        float left = drawingRect.left - gradientWidth - getWidth();
        float width = drawingRect.right + gradientWidth + getWidth() - left;

        // Both points share the vertical middle while gradientOffset is 0, which makes the
        // gradient horizontal. The opaque ends and the transparent centre leave a clear stripe,
        // and CLAMP keeps everything outside the stripe opaque.
        gradient = new LinearGradient(
                left + width * progress, drawingRect.bottom / 2 + gradientOffset,
                left + width * progress + gradientWidth, drawingRect.bottom / 2 - gradientOffset,
                new int[]{0xFFF5F5F5, 0x00F5F5F5, 0xFFF5F5F5}, null, Shader.TileMode.CLAMP);

        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A new bitmap is needed when there is none, when it was recycled on detach, or when the
        // view size no longer matches it.
        if (offscreenBitmap == null || offscreenBitmap.isRecycled()
                || offscreenBitmap.getWidth() != getWidth() || offscreenBitmap.getHeight() != getHeight()) {
            if (offscreenBitmap != null) {
                offscreenBitmap.recycle();
                offscreenBitmap = null;
            }
            // The old shader wrapped the discarded bitmap, so clearing it here forces a rebuild
            // from the new one.
            bitmapShader = null;
            try {
                // If memory runs out, offscreenBitmap stays null and drawing falls back to plain
                // child rendering below.
                offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                offscreenCanvas = new Canvas(offscreenBitmap);
            } catch (OutOfMemoryError ignore) {
            }
        }

        Bitmap offscreenBitmap = this.offscreenBitmap;
        if (offscreenBitmap != null) {
            // Children are re-rendered into the offscreen bitmap only after a new layout,
            // then masked by the moving gradient.
            if (bitmapShader == null || !contentId.equals(lastContentId)) {
                lastContentId = contentId;

                // Clears the previous frame's pixels so that stale child content does not show
                // through the re-render.
                offscreenBitmap.eraseColor(Color.TRANSPARENT);
                super.dispatchDraw(offscreenCanvas);
                bitmapShader = new BitmapShader(this.offscreenBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            // The shader is rebuilt every frame because setAnimationProgress replaces the gradient
            // object. With SRC_IN, the gradient's colour shows only where the children's bitmap
            // has alpha, so the children appear as light-grey shapes with a clear band sweeping
            // across them.
            composeShader = new ComposeShader(bitmapShader, gradient, new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setShader(composeShader);
            // Fills the whole canvas with the composed shader rather than drawing the children
            // directly.
            canvas.drawPaint(paint);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.end();

        // Frees the pixel memory while the view is off-screen. The next dispatchDraw allocates a
        // new bitmap and renders the children into it again.
        if (offscreenBitmap != null) {
            offscreenBitmap.recycle();
            offscreenBitmap = null;
            bitmapShader = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A fresh id makes the next dispatchDraw render the children again, because their
        // positions may have changed.
        contentId = UUID.randomUUID();
    }

    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReflectionPlaceholderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Read by the ObjectAnimator alongside setAnimationProgress.
     */
    public float getAnimationProgress() {
        return animationProgress;
    }
}
