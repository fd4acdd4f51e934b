package ru.mw.widget.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The "waiting" indicator of the result and status screens (SBP C2B result, soft-POS postpay and
 * status): shown while the payment's status is not known yet, hidden once it is.
 */
public class ClockLoadingView extends ProgressBar {

    public ClockLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public ClockLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public ClockLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    /** Stops the waiting animation. */
    public void stop() {
        setIndeterminate(false);
    }
}
