/*
 * Image view that keeps attach-state listeners in its own set instead of the framework's list, and
 * notifies them itself right after the view is attached to or detached from a window.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashSet;
import java.util.Set;

public class AnchorImageView extends AppCompatImageView {

    /**
     * A HashSet ignores duplicate registrations and gives no fixed order of notification.
     */
    private final Set<OnAttachStateChangeListener> attachStateListeners = new HashSet<>();

    public AnchorImageView(Context context) {
        super(context);
    }

    public AnchorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {

        // Does not call super, so listeners registered here are invoked only by the loops in the
        // attach and detach callbacks.
        attachStateListeners.add(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(OnAttachStateChangeListener listener) {

        attachStateListeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        // Runs after super, so listeners see the view already attached.
        for (OnAttachStateChangeListener listener : attachStateListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        for (OnAttachStateChangeListener listener : attachStateListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }
}
