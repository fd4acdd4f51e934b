/*
 * Tints a view's background with a color filter in SRC_IN mode, either at once or by animating
 * from the last stored color to a new one. Instances come only from the Builder, whose build calls
 * setColor and then setDuration. During an animation, each frame writes the interpolated color
 * back into the color field and reapplies it, so a later animateColor starts from the color of the
 * last frame.
 */
package ru.mw.utils.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.ColorInt;

public class ColorTinter {

    private int color;
    /**
     * build always replaces this with the builder's duration, which is 300 ms unless set.
     */
    private int duration = 5000;

    private View view;

    private ColorTinter(View view) {
        this.view = view;
    }

    private void onColorUpdate(ValueAnimator valueAnimator) {
        // ArgbEvaluator yields a boxed Integer, and the next animateColor starts from the value
        // stored here.
        color = (int) valueAnimator.getAnimatedValue();
        applyCurrentColor();
    }

    public void setColor(int color) {
        this.color = color;
        // Zero is stored but not applied, so a builder with no color set leaves the background
        // untouched.
        if (color != 0 && view != null) {
            applyColor(this.color);
        }
    }

    public void animateColor(@ColorInt int color) {
        // Starts from the stored color, which is 0 when nothing was set, so the first animation
        // fades in from transparent.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), this.color, color);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(this::onColorUpdate);
        colorAnimation.start();
    }

    public void setColorImmediately(@ColorInt int color) {
        this.color = color;
        applyCurrentColor();
    }

    public static Builder builder(View view) {
        return Builder.builder(view);
    }

    private void applyColor(int color){
        // With SRC_IN the new color is drawn only where the background has pixels, keeping its
        // shape and alpha.
        view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void applyCurrentColor() {
        applyColor(this.color);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public static class Builder {
        private View view;
        private int color;
        private int duration = 300;

        private Builder(View view) {
            this.view = view;
        }

        public ColorTinter build() {
            ColorTinter colorTinter = new ColorTinter(view);
            colorTinter.setColor(color);
            colorTinter.setDuration(duration);
            return colorTinter;
        }

        public static Builder builder(View view) {
            return new Builder(view);
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
