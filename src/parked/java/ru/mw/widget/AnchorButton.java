/*
 * A button that keeps its own set of attach-state listeners and calls each of them whenever the
 * view is attached to or detached from a window.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.actionbarsherlock.internal.view.View_HasStateListenerSupport;
import com.actionbarsherlock.internal.view.View_OnAttachStateChangeListener;

import java.util.HashSet;
import java.util.Set;

public class AnchorButton extends Button implements View_HasStateListenerSupport
{

    /**
     * Being a HashSet, it registers a listener added twice only once, and the notification order
     * is not fixed.
     */
    private final Set attachListeners = new HashSet();

    public AnchorButton( Context context ) {
        super( context );
    }

    public AnchorButton( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public AnchorButton( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
    }

    @Override
    public void addOnAttachStateChangeListener( View_OnAttachStateChangeListener listener ) {
        attachListeners.add( listener );
    }

    @Override
    protected void onAttachedToWindow() {

        // The framework handles the attach first, so listeners see a view that is already
        // attached.
        super.onAttachedToWindow();

        for (Object attachListener : attachListeners) {
            ((View_OnAttachStateChangeListener) attachListener).onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        // The framework handles the detach first, and only then are listeners told.
        super.onDetachedFromWindow();

        for (Object attachListener : attachListeners) {
            ((View_OnAttachStateChangeListener) attachListener).onViewDetachedFromWindow(this);
        }
    }

    @Override
    public void removeOnAttachStateChangeListener( View_OnAttachStateChangeListener listener ) {
        attachListeners.remove( listener );
    }
}
