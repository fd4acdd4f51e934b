package ru.mw.utils.ui;

import android.view.animation.Interpolator;

/**
 * TimeInterpolator, реализующий формулу
 * 6t^2 - 8t^3 + 3t^4
 */
public class MaterialInterpolator implements Interpolator {

    private static final MaterialInterpolator instance = new MaterialInterpolator();

    public static MaterialInterpolator getInstance() {
        return instance;
    }


        /**
         * Formula: 6t^2 - 8t^3 + 3t^4
         * @param input a value between 0 and 1.0 indicating our current point
         *              in the animation where 0 represents the start and 1.0 represents
         *              the end
         * @return The interpolation value.
         */
    @Override
    public float getInterpolation(float input) {
        return (float) (6.0*Math.pow(input, 2) - 8.0* Math.pow(input, 3) + 3.0*Math.pow(input, 4));
    }
}
