/*
 * Undoes one global-layout listener registration. It holds the activity and the listener only
 * through weak references, so it does not keep either of them from being garbage collected.
 * unregister then takes the listener back off the ViewTreeObserver of the view that
 * KeyboardVisibilityEvents.getActivityRoot returns for that activity.
 */
package ru.mw.utils.ui.keyboardvisibilityevent;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class GlobalLayoutListenerRemover implements ListenerRemover {

    private WeakReference<Activity> activityRef;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public GlobalLayoutListenerRemover(Activity activity, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listenerRef = new WeakReference<ViewTreeObserver.OnGlobalLayoutListener>(onGlobalLayoutListener);
    }

    @Override
    public void unregister() {
        Activity activity = this.activityRef.get();
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this.listenerRef.get();

        // If either object has already been collected there is nothing left to remove, so the
        // removal call is skipped.
        if (activity != null && onGlobalLayoutListener != null) {
            KeyboardVisibilityEvents.getActivityRoot(activity)
                    .getViewTreeObserver()
                    .removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        // Clearing both references makes any later unregister call do nothing.
        this.activityRef.clear();
        this.listenerRef.clear();
    }
}
