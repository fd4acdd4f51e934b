/*
 * Float evaluator that keeps a target view with start and end values. Its factories preset 0 to 1
 * for fading in and 1 to 0 for fading out.
 */
package ru.mw.objects;

import android.view.View;

import android.animation.FloatEvaluator;

public class FadeEvaluator extends FloatEvaluator {

    private final View mView;
    private final float mStart;
    private final float mEnd;

    public FadeEvaluator(View view, float start, float end) {
        mView = view;
        mStart = start;
        mEnd = end;
    }

    public static FadeEvaluator getFadeInEvaluator(View view) {
        return new FadeEvaluator(view, 0, 1);
    }

    public static FadeEvaluator getFadeOutEvaluator(View view) {
        return new FadeEvaluator(view, 1, 0);
    }

}
