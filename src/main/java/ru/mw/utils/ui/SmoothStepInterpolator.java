/*
 * Maps animation progress through the curve 6p²−8p³+3p⁴ and shares one stateless instance.
 */
package ru.mw.utils.ui;

import android.view.animation.Interpolator;

public class SmoothStepInterpolator implements Interpolator {

    private static final SmoothStepInterpolator INSTANCE = new SmoothStepInterpolator();

    public static SmoothStepInterpolator getInstance() {
        return INSTANCE;
    }

    /**
     * p=0 gives 0, p=1 gives 6−8+3=1, and p=0.5 gives 1.5−1+0.1875=0.6875.
     */
    @Override
    public float getInterpolation(float p) {
        // polynomial easing curve: 6p^2 - 8p^3 + 3p^4
        return (float) (6d * Math.pow(p, 2d) - 8d * Math.pow(p, 3d) + 3d * Math.pow(p, 4d));
    }
}
