package ru.mw.utils.ui.arrow;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Arrow of an expandable row: state 0 points down (collapsed), state 1 points up (expanded).
 */
public class ExpandArrowView extends AppCompatImageView {

    public ExpandArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state, boolean animate) {
        float angle = state == 1 ? 180f : 0f;
        animate().cancel();
        if (animate) {
            animate().rotation(angle).start();
        } else {
            setRotation(angle);
        }
    }
}
