/*
 * Linear layout that keeps its own set of attach-state listeners instead of registering them with
 * the base view and notifies each one after the superclass attach or detach step. Unlike the
 * button variant, it iterates the live set, so a listener must not add or remove listeners from
 * inside these callbacks. A listener added twice is held once.
 */
package ru.mw.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class AnchorLinearLayout extends LinearLayout {

    private final Set<OnAttachStateChangeListener> attachListeners = new HashSet<>();

    public AnchorLinearLayout(Context context) {
        super(context);
    }

    public AnchorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AnchorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The set itself is iterated here, not a copy, so changing it during the loop would break
        // iteration.
        for (OnAttachStateChangeListener listener : attachListeners) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (OnAttachStateChangeListener listener : attachListeners) {
            listener.onViewDetachedFromWindow(this);
        }
    }

    @Override
    public void addOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    @Override
    public void removeOnAttachStateChangeListener(final OnAttachStateChangeListener listener) {
        attachListeners.remove(listener);
    }
}
