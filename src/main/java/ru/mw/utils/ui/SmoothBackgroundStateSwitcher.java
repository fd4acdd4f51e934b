/*
 * Tints a view's background drawable with a solid color, either at once or by animating from the
 * last applied color to a new one. The single currentColor field is the shared state: every setter
 * and every animation frame writes it and then pushes it to the background through one SRC_IN
 * color filter, so the next animation always starts from whatever was shown last. Instances come
 * only from the Builder.
 */
package ru.mw.utils.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.view.View;

public class SmoothBackgroundStateSwitcher {
    int currentColor;
    private int duration = 5000;
    private View view;

    private SmoothBackgroundStateSwitcher(View view) {
        this.view = view;
    }

    public void animateToColor(@ColorInt int color) {
        // ArgbEvaluator blends each channel separately, so halfway from opaque red to opaque blue
        // the value is a purple with about half of each.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, color);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentColor = (int) animation.getAnimatedValue();
                applyCurrentColor();
            }
        });
        animator.start();
    }

    public void applyCurrentColor() {
        applyColor(currentColor);
    }

    private void applyColor(int color) {
        // SRC_IN keeps the drawable's own shape and alpha and fills it with the given color;
        // getBackground() must not be null here.
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setColor(@ColorInt int color) {
        this.currentColor = color;
        applyCurrentColor();
    }

    public void setInitialColor(int initialColor) {
        currentColor = initialColor;
        // Zero is treated as no color, so the view keeps its background unchanged until a real
        // color is set.
        if (currentColor != 0 && view != null) {
            applyColor(currentColor);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public static Builder builder(View view) {
        return Builder.create(view);
    }
    public static class Builder {
        private View view;
        /**
         * This 300 ms default replaces the 5000 ms field default, since build() always passes it
         * on.
         */
        private int duration = 300;
        private int color;

        private Builder(View view) {
            this.view = view;
        }

        public static Builder create(View view) {
            return new Builder(view);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public SmoothBackgroundStateSwitcher build() {
            SmoothBackgroundStateSwitcher switcher = new SmoothBackgroundStateSwitcher(view);
            // color is never assigned in the Builder, so this passes 0 and setInitialColor applies
            // nothing.
            switcher.setInitialColor(color);
            switcher.setDuration(duration);
            return switcher;
        }
    }

}
