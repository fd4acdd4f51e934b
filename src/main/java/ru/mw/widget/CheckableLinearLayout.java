package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Exposes its checked state as state_checked, so selector drawables on this layout can react to
 * it.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private static final int[] CHECKED_STATE = { android.R.attr.state_checked } ;

    private boolean checked = false;


    /**
     * Change the checked state of the view
     *
     * @param ischecked The new checked state
     */
    public void setChecked(boolean ischecked) {
        // The drawable state is rebuilt only when the value actually changes.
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
        // One extra slot is reserved because mergeDrawableStates writes state_checked into spare
        // room in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    /**
     * Pressed state is ignored; the override never calls super.
     */
    public void setPressed(boolean mPressed) {
    }

}
