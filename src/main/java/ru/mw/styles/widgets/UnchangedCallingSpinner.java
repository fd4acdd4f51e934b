/*
 * Spinner that reports a selection to its OnItemSelectedListener even when the requested position
 * is already selected. Both setSelection overloads record, before delegating, whether the position
 * matches the current one. In that case they call the listener by hand with the selected view and
 * id. The constructors only forward to AppCompatSpinner.
 */
package ru.mw.styles.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class UnchangedCallingSpinner extends AppCompatSpinner {
    public UnchangedCallingSpinner(Context context) {
        super(context);
    }

    // defStyleRes is not passed on; the mode goes in its place
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UnchangedCallingSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UnchangedCallingSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // AppCompatSpinner has no defStyleRes parameter; its fourth argument is the mode
        super(context, attrs, defStyleAttr);
    }

    public UnchangedCallingSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UnchangedCallingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UnchangedCallingSpinner(Context context, int mode) {
        super(context, mode);
    }

    // Notifies the listener even when the already selected item is selected again
    @Override
    public void setSelection(int position) {
        // The comparison has to run before super.setSelection, because afterwards the current
        // position always equals the requested one and every call would look like a repeat.
        boolean sameSelected = position == this.getSelectedItemPosition();
        super.setSelection(position);
        // A changed position is reported by the base class itself, so firing here only for repeats
        // avoids a double call; with item 2 selected, setSelection(2) triggers exactly one call
        // from here.
        if(sameSelected && this.getOnItemSelectedListener() != null) {
            this.getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }

    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Same order as the one-argument form: compare first, then delegate, so the animate flag
        // has no effect on when the listener fires.
        boolean sameSelected = position == this.getSelectedItemPosition();
        super.setSelection(position, animate);
        if(sameSelected && this.getOnItemSelectedListener() != null) {
            this.getOnItemSelectedListener().onItemSelected(this, this.getSelectedView(), position, this.getSelectedItemId());
        }

    }
}
