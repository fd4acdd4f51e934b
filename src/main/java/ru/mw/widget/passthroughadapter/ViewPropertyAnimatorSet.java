/*
 * Groups several ViewPropertyAnimatorCompat animations so they start together under one shared
 * duration, interpolator and listener, and report a single start and a single end. Configuration
 * calls take effect only before start(), which applies the shared settings to each animator and
 * gives each one the inner adapter as its listener. The adapter counts end callbacks and, once it
 * has seen one per animator, fires the outer end and clears the started flag so the set can run
 * again. playSequentially chains two animators by delaying the second.
 */
package ru.mw.widget.passthroughadapter;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class ViewPropertyAnimatorSet {
    private final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    /**
     * Second members of playSequentially pairs; start() gives them the shared duration as their
     * delay so they still follow their partner.
     */
    private final ArrayList<ViewPropertyAnimatorCompat> sequentialSeconds = new ArrayList<>();

    private Interpolator interpolator;

    private boolean started;

    private ViewPropertyAnimatorListener listener;

    /**
     * -1 means unset; while negative, start() leaves each animator's own duration and delay
     * untouched.
     */
    private long duration = -1L;

    private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {
        // Ends seen in the current run, compared with animators.size() to find the last one.
        int endCount = 0;
        boolean startHandled = false;

        @Override
        public void onAnimationCancel(View view) {
            if (listener != null) {
                // The outer listener gets null instead of a view because the event stands for the
                // whole set.
                listener.onAnimationCancel(null);
            }
        }


        @Override
        public void onAnimationEnd(View view) {
            // Clears the listener on this view's animator so later animations of the view do not
            // count toward this set.
            ViewCompat.animate(view).setListener(null);
            endCount++;
            // For example, with three animators the outer end fires on the third end callback, not
            // before.
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first start among all animators is forwarded.
            if (startHandled) {
                return;
            }
            startHandled = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }

        void reset() {
            endCount = 0;
            startHandled = false;
            // Clearing started lets start() run the set again.
            clearStarted();

        }
    };


    public void cancel() {
        if (!started) {
            return;
        }
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        // Clearing started here lets the set be started again.
        started = false;
    }

    public ViewPropertyAnimatorSet play(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;

    }

    public ViewPropertyAnimatorSet playSequentially(ViewPropertyAnimatorCompat first,ViewPropertyAnimatorCompat second) {
        animators.add(first);
        // For example, if the first lasts 300 ms, the second begins 300 ms after start.
        second.setStartDelay(first.getDuration());
        animators.add(second);
        sequentialSeconds.add(second);
        return this;
    }

    public ViewPropertyAnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewPropertyAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    /**
     * Setters called while started are ignored, so configure the set before this. The adapter is
     * always attached so the set can tell when it has ended.
     */
    public void start() {
        if (started) {
            return;
        }

        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
                // With a shared duration such as 250 ms, each second animator of a pair is delayed
                // 250 ms so it begins when its partner ends.
                if (sequentialSeconds.contains(animator)) {
                    animator.setStartDelay(duration);
                }
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            animator.setListener(listenerAdapter);
            animator.start();
        }
        started = true;
    }

    private void clearStarted() {
        started = false;
    }
}
