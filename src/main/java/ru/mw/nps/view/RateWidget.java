/*
 * Builds eleven equal-width score labels in its constructor. A tap on one records that score,
 * marks that child selected and the others not, and pushes the score to subscribers of
 * getRatedSubject.
 */
package ru.mw.nps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A row of scores 0 to 10; tapping one selects it and emits it.
 */
public class RateWidget extends LinearLayout {

    private final PublishSubject<Integer> ratedSubject = PublishSubject.create();
    /**
     * -1 means no score has been chosen yet; isRateSet tests for it.
     */
    private int currentRate = -1;

    public RateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i <= 10; i++) {
            final int rate = i;
            TextView score = new TextView(context);
            score.setText(String.valueOf(rate));
            score.setGravity(Gravity.CENTER);
            score.setOnClickListener(v -> setRate(rate));
            addView(score, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void setRate(int rate) {
        currentRate = rate;
        for (int i = 0; i < getChildCount(); i++) {
            // The child index equals the score only because the children are added in order from 0
            // to 10; adding other children would break this match.
            getChildAt(i).setSelected(i == rate);
        }
        // A PublishSubject sends only to current subscribers, so a tap made before anyone
        // subscribes is not delivered, though getCurrentRate still holds it. Tapping the same
        // score again emits it again.
        ratedSubject.onNext(rate);
    }

    public int getCurrentRate() {
        return currentRate;
    }

    public boolean isRateSet() {
        return currentRate >= 0;
    }

    public Observable<Integer> getRatedSubject() {
        return ratedSubject;
    }
}
