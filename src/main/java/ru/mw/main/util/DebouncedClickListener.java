/*
 * Lets rapid repeat clicks through only after a pause. Subclasses implement onThrottledClick, and
 * onClick calls it only when more than the interval (1000 ms by default) has passed since the
 * previous click. throttle wraps an existing listener the same way.
 */
package ru.mw.main.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static View.OnClickListener throttle(View.OnClickListener listener) {
        return new DelegatingClickListener(listener);
    }

    private long lastClickTime;
    private final long intervalMillis;

    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public DebouncedClickListener() {
        this(1000L);
    }

    public abstract void onThrottledClick(View v);

    /**
     * With a 1000 ms interval and a last click at 5000, a click at 5800 is dropped and moves the
     * mark to 5800. A click at 6500 is then dropped too, so every click restarts the wait.
     */
    @Override
    public final void onClick(View v) {
        // The timestamp is refreshed on every click; the click passes only when the interval since the previous one has elapsed
        if (lastClickTime + intervalMillis < (lastClickTime  = System.currentTimeMillis())) {
            onThrottledClick(v);
        }
    }

    public static class DelegatingClickListener extends DebouncedClickListener {

        private final View.OnClickListener listener;

        public DelegatingClickListener(View.OnClickListener listener) {
            if (listener == null) throw new IllegalArgumentException("listener is null");
            this.listener = listener;
        }
        @Override
        public void onThrottledClick(View v) {
            listener.onClick(v);
        }
    }
}
