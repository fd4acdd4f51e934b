/*
 * Watches the activity's content root for global layout passes, measures the window's visible
 * frame against the full root view height on each pass, and calls the listener only when the open
 * or closed state flips. The returned ListenerRemover is built from the activity and this same
 * layout listener.
 */
package ru.mw.utils.ui.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing: the keyboard counts as open while the visible
 * part of the activity's root view is less than 85% of its height.
 */
public final class KeyboardVisibilityEvents {

    private KeyboardVisibilityEvents() {
    }

    public static View getActivityRoot(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static ListenerRemover registerListener(Activity activity, KeyboardVisibilityListener listener) {
        View root = getActivityRoot(activity);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visible = new Rect();
            // Starts false, so no call is made while the keyboard stays closed; the first call
            // comes when it is first seen open.
            private boolean wasOpen;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                // With a root height of 2000 px, the threshold is 1700: a visible frame of 1100
                // counts as open, and one of 1950 counts as closed.
                boolean isOpen = visible.height() < root.getRootView().getHeight() * 0.85f;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return new GlobalLayoutListenerRemover(activity, layoutListener);
    }
}
