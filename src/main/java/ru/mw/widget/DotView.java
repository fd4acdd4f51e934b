/*
 * Draws either a rounded bar along the bottom padding edge or a circle, and animates between them
 * in two phases, as well as animating the colour. Going to the circle, lineFraction runs 0 to 1 as
 * the bar's ends close on the centre; circleMode then switches on and circleFraction runs 0 to 1
 * as the resulting dot rises and grows. Going back reverses both phases. Geometry comes from
 * onSizeChanged. The saved state keeps the target shape, duration and colour, and restoring jumps
 * straight to the finished shape.
 */
package ru.mw.widget;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

public class DotView extends View {

    /**
     * Keys of the Bundle written by onSaveInstanceState and read back by onRestoreInstanceState.
     */
    private static final String KEY_SUPER_STATE = "super_parcelable";
    private static final String KEY_IS_CIRCLE = "is_circle";
    private static final String KEY_ANIMATION_DURATION = "animation_duration";
    private static final String KEY_COLOR = "color";

    /**
     * Stroke thickness as a share of the padded height; a 40 px view without padding gets a 4 px
     * stroke.
     */
    private static final float STROKE_RATIO = 0.1f;

    /**
     * Share of animationDuration given to the line phase; the circle phase gets the rest. With 300
     * ms, a full change takes about 90 ms of line and 210 ms of circle.
     */
    private static final double LINE_SPEED_FACTOR = 0.3f;

    private Paint paint;

    /**
     * isCircleShape is the target shape and circleMode is the phase being drawn. They differ while
     * a change is in progress, e.g. the target is circle while the bar is still collapsing.
     */
    private boolean isCircleShape = false;
    private boolean circleMode = false;

    private long animationDuration = 300;

    /**
     * lineFraction 0 draws the full-width bar and 1 a dot at the centre. circleFraction 0 draws
     * that same dot at the bottom and 1 the largest centred circle.
     */
    private float lineFraction = 0;
    private float circleFraction = 0;

    /**
     * Set in onSizeChanged; zero before the first size change.
     */
    private float centerX, centerY;
    private float strokeWidth;

    /**
     * At most one of each runs; starting a new animation cancels the previous one first.
     */
    private ObjectAnimator colorAnimator;
    private ObjectAnimator fractionAnimator;

    /**
     * Target colour; the paint colour lags behind it while colorAnimator runs.
     */
    @ColorInt
    private int color = Color.WHITE;


    public DotView(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DotView(Context context, AttributeSet attrs, int defStyle, int defStyleResource) {
        super(context, attrs, defStyle, defStyleResource);
        initPaint(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public boolean isCircle() {
        return isCircleShape;
    }

    /**
     * Read only when an animation is created, so running animations keep their duration.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setAnimationDuration(long millis) {
        animationDuration = millis;
    }

    /**
     * Writes the paint colour and redraws without touching the color field, so setColor can
     * animate the paint while the field already holds the target.
     */
    public static final Property<DotView, Integer> COLOR = new ColorProperty();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class ColorProperty extends Property<DotView, Integer> {

        public ColorProperty() {
            super(Integer.class, "color");
        }

        @Override
        public void set(DotView object, Integer value) {
            object.paint.setColor(value);
            object.invalidate();
        }

        @Override
        @ColorInt
        public Integer get(DotView object) {
            return object.paint.getColor();
        }
    }

    /**
     * Both fraction properties go through the clamping setters, so animated values stay within 0
     * to 1.
     */
    private static final Property<DotView, Float> CIRCLE_FRACTION = new CircleFractionProperty();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class CircleFractionProperty extends Property<DotView, Float> {

        public CircleFractionProperty() {
            super(Float.class, "circle");
        }

        @Override
        public void set(DotView object, Float value) {
            object.setCircleFraction(value);
        }

        @Override
        public Float get(DotView object) {
            return object.circleFraction;
        }
    }

    private static final Property<DotView, Float> LINE_FRACTION = new LineFractionProperty();

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static class LineFractionProperty extends Property<DotView, Float> {

        public LineFractionProperty() {
            super(Float.class, "line");
        }

        @Override
        public void set(DotView object, Float value) {
            object.setLineFraction(value);
        }

        @Override
        public Float get(DotView object) {
            return object.lineFraction;
        }
    }

    /**
     * The argument is the target shape; a call with the current target does nothing.
     */
    public void setIsCircle(boolean withAnimation) {
        boolean oldValue = isCircleShape;
        if (oldValue == withAnimation) {
            return;
        }
        animateShape(oldValue, withAnimation);
    }

    /**
     * The phase being drawn picks the animator. In line phase the bar collapses (target circle) or
     * widens back (target line); in circle phase the circle grows or shrinks. A reversal
     * mid-change runs back within the current phase without entering the other one.
     */
    private void animateShape(boolean wasCircle, final boolean isCircle) {
        isCircleShape = isCircle;
        if (!circleMode) {
            animateToLine(!isCircle);
        } else {
            animateToCircle(!isCircle);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateToCircle(final boolean toLine) {
        cancelShapeAnimation();
        float finalFraction = toLine ? 0 : 1;
        fractionAnimator = ObjectAnimator.ofFloat(this, CIRCLE_FRACTION, finalFraction);
        // Duration scales with the distance still to go: with 300 ms and circleFraction 0.5
        // growing to 1, the phase takes 300 × 0.7 × 0.5 = 105 ms.
        fractionAnimator.setDuration((long) (animationDuration * (1 - LINE_SPEED_FACTOR) * (Math.abs(finalFraction - circleFraction))));
        // Paired with the opposite interpolators in animateToLine, so each full change accelerates
        // into the phase switch and decelerates out of it.
        if (toLine) {
            fractionAnimator.setInterpolator(new AccelerateInterpolator());
        } else {
            fractionAnimator.setInterpolator(new DecelerateInterpolator());
        }

        if (toLine) {
            fractionAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shrunken circle equals the collapsed bar's dot, so switching to line
                    // phase at lineFraction 1 and widening the bar continues without a jump.
                    circleMode = false;
                    lineFraction = 1;
                    animateToLine(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        fractionAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateToLine(final boolean toLine) {

        cancelShapeAnimation();

        float finalFraction = toLine ? 0 : 1;
        fractionAnimator = ObjectAnimator.ofFloat(this, LINE_FRACTION, finalFraction);
        fractionAnimator.setDuration((long) (animationDuration * LINE_SPEED_FACTOR * ((Math.abs(finalFraction - lineFraction)))));
        if (toLine) {
            fractionAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            fractionAnimator.setInterpolator(new AccelerateInterpolator());
        }

        if (!toLine)
            fractionAnimator.addListener(new Animator.AnimatorListener() {
                // Set on cancel so the circle phase does not start after an interrupted collapse.
                private boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        circleMode = true;
                        circleFraction = 0;
                        animateToCircle(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        fractionAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void cancelColorAnimation() {
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.cancel();
            colorAnimator.setTarget(new DotView(getContext()));
            // Puts the paint on the colour held in the color field.
            paint.setColor(color);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void cancelShapeAnimation() {
        if (fractionAnimator != null && fractionAnimator.isRunning()) {
            float oldLineFraction = lineFraction;
            float oldCircleFraction = circleFraction;
            boolean oldCircleMode = circleMode;
            // Listeners are removed before cancelling so the end callback cannot chain into the
            // next phase. The fractions and mode are saved and restored so the next animation
            // starts from what is on screen.
            fractionAnimator.removeAllListeners();
            fractionAnimator.cancel();
            lineFraction = oldLineFraction;
            circleFraction = oldCircleFraction;
            circleMode = oldCircleMode;
        }
    }

    private void setCircleFraction(float fraction) {
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }

        circleFraction = fraction;
        invalidate();
    }

    private void setLineFraction(float fraction) {
        if (fraction < 0) {
            fraction = 0;
        } else if (fraction > 1) {
            fraction = 1;
        }

        lineFraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!circleMode) {
            // Each end moves from its padded edge toward centerX. With width 100, no padding and a
            // 4 px stroke, the ends start at 2 and 98, and lineFraction 0.5 places them at 26 and
            // 74.
            float leftStart = getPaddingLeft() + strokeWidth / 2;
            float leftStop = centerX;
            float leftPos = leftStart + lineFraction * (leftStop - leftStart);

            float rightStart = getWidth() - getPaddingRight() - strokeWidth / 2;
            float rightStop = centerX;
            float rightPos = rightStart - lineFraction * (rightStart - rightStop);

            // A band one stroke high along the bottom padding edge, with half-stroke circles at
            // both ends as round caps.
            canvas.drawRect(leftPos,
                    getHeight() - getPaddingBottom() - strokeWidth,
                    rightPos,
                    getHeight() - getPaddingBottom(),
                    paint);
            canvas.drawCircle(leftPos, getHeight() - getPaddingBottom() - strokeWidth / 2, strokeWidth / 2, paint);
            canvas.drawCircle(rightPos, getHeight() - getPaddingBottom() - strokeWidth / 2, strokeWidth / 2, paint);
        } else {
            // The centre rises from the bottom band to centerY while the radius grows from half a
            // stroke to the largest circle that fits. In a 100 × 40 view without padding, y goes
            // from 38 to 20 and the radius from 2 to 18.
            float circleStart = getHeight() - strokeWidth / 2 - getPaddingBottom();
            float circleStop = centerY;
            float circlePos = circleStart - circleFraction * (circleStart - circleStop);

            float radiusStart = strokeWidth / 2;
            float radiusStop = Math.min(getHeight() - getPaddingBottom() - getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - strokeWidth / 2;
            float radius = radiusStart + circleFraction * (radiusStop - radiusStart);

            canvas.drawCircle(centerX, circlePos, radius, paint);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState and goes straight to
        // the superclass.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable(KEY_SUPER_STATE);
        super.onRestoreInstanceState(superState);

        // Only the target shape is saved, so the view comes back in that shape's finished state,
        // with no animation.
        isCircleShape = bundle.getBoolean(KEY_IS_CIRCLE, false);
        circleMode = isCircleShape;
        circleFraction = isCircleShape ? 1 : 0;
        lineFraction = isCircleShape ? 1 : 0;
        animationDuration = bundle.getLong(KEY_ANIMATION_DURATION, 300);
        color = bundle.getInt(KEY_COLOR, Color.WHITE);
        setColorImmediately(color);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putLong(KEY_ANIMATION_DURATION, animationDuration);
        bundle.putBoolean(KEY_IS_CIRCLE, this.isCircleShape);
        bundle.putInt(KEY_COLOR, this.color);
        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        strokeWidth = STROKE_RATIO * (h - getPaddingTop() - getPaddingBottom());
        // Midpoint of the padded area, equal to paddingLeft + (w − paddingLeft − paddingRight) /
        // 2.
        centerX = (w - getPaddingRight() + getPaddingLeft()) / 2f;
        centerY = (h - getPaddingBottom() + getPaddingTop()) / 2f;
    }

    public void setColor(@ColorInt int color) {

        this.color = color;
        // The field is updated first, so the cancel below resets the paint to the new target. The
        // saved current colour is then put back so the animation starts from what is shown.
        int currentColor = paint.getColor();
        cancelColorAnimation();
        paint.setColor(currentColor);

        colorAnimator = ObjectAnimator.ofInt(this, COLOR, color);
        // ArgbEvaluator interpolates each channel separately; plain int interpolation would pass
        // through unrelated colours.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(animationDuration);
        colorAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps the paint to the color field once the animator ends.
                setColorImmediately(DotView.this.color);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        colorAnimator.start();
    }

    public void setColorImmediately(@ColorInt int color) {
        // Cancelling first keeps a running animator from overwriting the paint afterwards.
        cancelColorAnimation();
        paint.setColor(color);
        this.color = color;
        invalidate();
    }

}
