/*
 * RelativeLayout that implements Checkable by holding a checked flag and exposing it as
 * state_checked in its drawable state, so state-list drawables on it can show the checked look.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked } ;

    private boolean checked = false;


    /**
     * Change the checked state of the view
     *
     * @param ischecked The new checked state
     */
    public void setChecked(boolean ischecked) {
        // Refreshes the drawable state only on a real change; setting the same value twice does
        // nothing.
        if (checked != ischecked) {
            this.checked = ischecked;
            refreshDrawableState();
        }
    }

    /**
     * Change the checked state of the view to the inverse of its current state
     *
     */
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * @see android.widget.Checkable#isChecked()
     */
    public boolean isChecked() {
        return checked;
    }


    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The body is empty and does not call super, so the pressed state is never applied to this
     * layout.
     */
    public void setPressed(boolean mPressed) {
    }

}
