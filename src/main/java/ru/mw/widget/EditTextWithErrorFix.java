/*
 * Edit text built on ClearableEditText that can toggle an all-caps input filter and reports
 * selection changes to one OnSelectionChangedListener. It also mirrors setError text into the
 * description manager. The last error icon is stored and passed to applyErrorDrawable on every
 * focus change and whenever a non-null error is set.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class EditTextWithErrorFix extends ClearableEditText {
    private Drawable errorDrawable = null;
    private OnSelectionChangedListener selectionListener;

    public EditTextWithErrorFix(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Enabling appends an AllCaps filter after the existing filters. Disabling removes every
     * AllCaps instance and keeps the rest.
     */
    public void setAllCapsFilter(boolean allCaps) {
        if (allCaps) {
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(this.getFilters()));
            filters.add(new InputFilter.AllCaps());
            this.setFilters(filters.toArray(new InputFilter[filters.size()]));
        } else {
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(this.getFilters()));
            // With no filters there is nothing to remove, so setFilters is skipped.
            if (filters.size() == 0) {
                return;
            }
            for (Iterator<InputFilter> iterator = filters.iterator(); iterator.hasNext(); ) {
                if (iterator.next() instanceof InputFilter.AllCaps) {
                    iterator.remove();
                }
            }
            this.setFilters(filters.toArray(new InputFilter[filters.size()]));
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        applyErrorDrawable(errorDrawable);
    }

    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Called after the superclass has handled the change, with this view and the new selection
        // bounds.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this, selStart, selEnd);
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        // The icon is kept even when the error is null; a null error also clears the description
        // manager's error text.
        errorDrawable = icon;
        if (error != null) {
            applyErrorDrawable(icon);
        }
        getDescriptionManager().setErrorText(error);
    }

    // Intentionally does nothing.
    private void applyErrorDrawable(Drawable r) {
    }

    /**
     * Returns the selection listener, or null if none was set.
     */
    public OnSelectionChangedListener getListener() {
        return selectionListener;
    }

    public void setOnSelectionChangedListener(final OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(final EditTextWithErrorFix editText, final int selStart, final int selEnd);
    }

    public EditTextWithErrorFix(final Context context) {
        super(context);
    }

    public EditTextWithErrorFix(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
