/*
 * Groups several ViewPropertyAnimatorCompat animations so they start together with one optional
 * duration and interpolator. Their per-view callbacks become one start and one end event for a
 * single listener. The add and configuration calls only take effect before start. After the last
 * animation ends, the set clears its started flag and can be started again.
 */
package ru.mw.widget.passthroughadapter;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ViewPropertyAnimatorCompatSet {

    private final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    private ViewPropertyAnimatorListener listener;
    /**
     * Negative means unset. Start applies the duration only when it is zero or more, so otherwise
     * each animator keeps its own.
     */
    private long duration = -1;
    private Interpolator interpolator;
    private boolean started;

    public ViewPropertyAnimatorCompatSet add(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }

        for (ViewPropertyAnimatorCompat animatorCompat : animators) {
            if(duration >= 0) animatorCompat.setDuration(duration);
            if (interpolator != null) animatorCompat.setInterpolator(interpolator);
            // Every animator shares listenerAdapter, which is what lets end callbacks be counted
            // across the whole set.
            animatorCompat.setListener(listenerAdapter);
            animatorCompat.start();
        }
        started = true;
    }

    private void resetStarted(){
        started = false;
    }

    public void cancel() {
        if (!started) {
            return;
        }
        for(ViewPropertyAnimatorCompat animator:animators){
            animator.cancel();
        }
        started = false;
    }

    public ViewPropertyAnimatorCompatSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewPropertyAnimatorCompatSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * Counts end callbacks from all animators. With three animators, the set listener gets
     * onAnimationEnd only after the third, while onAnimationStart is forwarded only for the first
     * start. Views are passed to the set listener as null.
     */
    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        private boolean animationStarted = false;
        private int endCount = 0;

        @Override
        public void onAnimationStart(View view) {
            if (animationStarted) return;
            animationStarted = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void reset() {
            endCount = 0;
            animationStarted = false;
            resetStarted();
        }

        @Override
        public void onAnimationEnd(View view) {
            // Detaches the view's animator from this adapter, so a later animation on the same
            // view does not report into this set.
            ViewCompat.animate(view).setListener(null);
            endCount++;
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                // Clears the counters and the started flag, so the set accepts configuration again
                // and can be restarted.
                reset();
            }
        }

        @Override
        public void onAnimationCancel(View view) {
            if (listener != null) {
                listener.onAnimationCancel(null);
            }
        }
    };

}
