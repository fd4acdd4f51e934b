/*
 * A RecyclerView that accepts only a PassThroughAdapterHelper.PassThroughAdapter and keeps itself
 * registered with that adapter while it is attached to a window. It unregisters on detach or when
 * the adapter is replaced. While a helper is attached, item touch listeners are stored in the
 * helper under this view's id.
 */
package ru.mw.widget.passthroughadapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PassThroughRecyclerView extends RecyclerView {
    private PassThroughAdapterHelper helper;
    private int helperId;

    public PassThroughRecyclerView(Context context) {
        super(context);
    }

    public PassThroughRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PassThroughRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * helperId stays set after detachHelper; only clearing helper makes addOnItemTouchListener
     * fall back to the normal path.
     */
    void attachHelper(PassThroughAdapterHelper helper, int id) {
        this.helper = helper;
        helperId = id;
    }

    void detachHelper() {
        helper = null;
    }

    // While a helper is attached, touch listeners are handed to it instead of this view.
    @Override
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        if (helper != null) {
            // put keeps one listener per id, so a second listener added under the same id replaces
            // the first.
            helper.touchListeners.put(helperId, listener);
        } else {
            super.addOnItemTouchListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter also fails this check and throws.
        if (!(adapter instanceof PassThroughAdapterHelper.PassThroughAdapter)) {
            throw new IllegalArgumentException("PassThroughRecyclerView requires " +
                    "PassThroughAdapterHelper.PassThroughAdapter as adapter");
        }
        // The old adapter is unregistered first so it stops tracking this view.
        if (getAdapter() != null) {
            ((PassThroughAdapterHelper.PassThroughAdapter)getAdapter()).unregisterRecyclerView(this);
        }
        // When detached, registration waits for onAttachedToWindow.
        if (isAttachedToWindow()) {
            ((PassThroughAdapterHelper.PassThroughAdapter)adapter).registerRecyclerView(this);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This re-registers the adapter that was set while the view was detached or removed.
        if (getAdapter() != null) {
            ((PassThroughAdapterHelper.PassThroughAdapter)getAdapter()).registerRecyclerView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getAdapter() != null) {
            ((PassThroughAdapterHelper.PassThroughAdapter)getAdapter()).unregisterRecyclerView(this);
        }
    }

    // Any focus inside this view is reported as being on its first child.
    @Override
    public View getFocusedChild() {
        if (super.getFocusedChild() == null) {
            return null;
        } else {
            return getChildAt(0);
        }
    }
}
