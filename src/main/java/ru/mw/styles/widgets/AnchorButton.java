/*
 * Button that keeps its own set of attach-state listeners instead of registering them with the
 * base view. Add and remove only change that set, and the attach and detach hooks notify each
 * listener after the superclass step. Because the set is a HashSet, a listener added twice is held
 * once and the order of notification is unspecified.
 */
package ru.mw.styles.widgets;

import android.content.Context;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

public class AnchorButton extends AppCompatButton {

    /**
     * Only these overrides touch the set; the superclass registry is never called, so listeners
     * are notified only from the two hooks below.
     */
    private final Set<OnAttachStateChangeListener> attachListeners = new HashSet<>();

    public AnchorButton(Context context) {
        super(context);
    }

    public AnchorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners run only after the superclass has attached the view. A copy of the set is
        // iterated, so a listener may add or remove listeners from inside this callback.
        for (OnAttachStateChangeListener listener : new HashSet<>(attachListeners)) {
            listener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // As on attach, a snapshot is iterated, so listeners may unregister themselves while being
        // told of the detach.
        for (OnAttachStateChangeListener listener : new HashSet<>(attachListeners)) {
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
