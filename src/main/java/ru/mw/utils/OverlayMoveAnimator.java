/*
 * Shows a view as a non-touchable window overlay near the top of the screen and, shortly after,
 * collapses it toward its right edge; it then removes the view and notifies a listener. The
 * constructor measures the screen, show adds the window and schedules animateOffset, and the
 * animator's update listener drives updateLayout. The animating flag is shared. cancel clears it,
 * which stops further layout changes, but the animator keeps running and its end callback still
 * removes the view.
 */
package ru.mw.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class OverlayMoveAnimator {

    private final WindowManager windowManager;
    private View overlayView;
    private int screenWidth;
    private float density;

    private MoveAnimationListener listener;
    private boolean animating;
    private int offsetX;

    public OverlayMoveAnimator(View view, MoveAnimationListener listener) {
        overlayView = view;
        this.listener = listener;
        windowManager = (WindowManager) overlayView.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
            // Takes the shorter side of the real display, so the width is the same in either
            // orientation.
            screenWidth = Math.min(size.x, size.y);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            density = metrics.density;
        } else {
            // Older platforms lack getRealSize, so the plain display width is used and density is
            // taken as 1.
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            density = 1;
        }
    }

    public void cancel() {
        animating = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void show(int paddingLeft, int height) {
        animating = true;
        offsetX = paddingLeft;
        // screenWidth is reduced in place to the overlay width, so 1080 with paddingLeft 40
        // becomes 1000, and every later animation step scales against this value.
        screenWidth -= offsetX * 2;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;
        params.height = height;
        params.width = screenWidth;
        params.x = offsetX;
        params.y = (int) (12 * density);
        // Not focusable and not touchable, so input goes to whatever lies underneath; the layout
        // flags let the window be placed without the screen insets limiting it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        windowManager.addView(overlayView, params);

        Handler handler = new Handler(Looper.getMainLooper());
        // Animates from 0 to 100 percent after a 150 ms delay on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateOffset(0, 100);
            }
        }, 150);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateOffset(int beginOffset, int endOffset) {
        final ValueAnimator va = ValueAnimator.ofInt(beginOffset, endOffset);
        final LinearInterpolator interpolator = new LinearInterpolator();
        va.setInterpolator(interpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!animating) {
                    return;
                }
                int intValue = (Integer) animation.getAnimatedValue();
                // With screenWidth 1000 and value 40, unshow is 400, so the left edge moves to
                // offsetX + 400 and the width shrinks to 600. The right edge stays put until the
                // width reaches its 10 px floor at the end.
                int unshow = screenWidth * intValue / 100;
                int width = Math.max(screenWidth - unshow, 10);
                updateLayout(offsetX + unshow, null, width, null);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null){
                    listener.onMoveStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // overlayView is cleared before removal, so any later updateLayout call does
                // nothing.
                View viewToRemove = overlayView;
                overlayView = null;
                windowManager.removeView(viewToRemove);
                if(listener != null){
                    listener.onMoveEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.setDuration(500);
        va.start();
    }

    /**
     * Null arguments and non-positive sizes leave the current values. The params are changed even
     * when not animating, but they are passed to the window manager only while animating.
     */
    private void updateLayout(Integer x, Integer y, Integer width, Integer height) {
        try {
            if (overlayView != null) {
                WindowManager.LayoutParams lParams = (WindowManager.LayoutParams) overlayView.getLayoutParams();

                if (x != null) {
                    lParams.x = x;
                }

                if (y != null) {
                    lParams.y = y;
                }

                if (width != null && width > 0) {
                    lParams.width = width;
                }

                if (height != null && height > 0) {
                    lParams.height = height;
                }
                if (!animating) {
                    return;
                }
                windowManager.updateViewLayout(overlayView, lParams);
            }

        } catch (Exception e) {
        }

    }

    public interface MoveAnimationListener {

        void onMoveStart();

        void onMoveEnd();
    }

}
