/*
 * LinearLayout that tracks whether it is currently attached to a window, so callers can check
 * isAttached before acting on the view.
 */
package ru.mw.sinaprender.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AttachedKnownLinearLayout extends LinearLayout {

    private boolean attached = false;

    public AttachedKnownLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set after the superclass call. It stays true until onDetachedFromWindow clears it, and
        // it is false for a newly constructed layout.
        this.attached = true;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    public AttachedKnownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachedKnownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AttachedKnownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isAttached() {
        return attached;
    }
}
