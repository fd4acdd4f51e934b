/*
 * Concrete binding for the empty_no_history_reports layout, which has no variables or expressions.
 * It resolves the three views into a bindings array, passes them to the base constructor, tags the
 * root with this binding and schedules a first pass. That pass only zeroes mDirtyFlags, the state
 * that hasPendingBindings and invalidateAll share under the object lock.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class EmptyNoHistoryReportsBindingImpl extends EmptyNoHistoryReportsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyNoHistoryText, 1);
        // The reset view is found by the id button_reset_filters_from_empty and stored in slot 2.
        // With the root in slot 0 and the text in slot 1, three slots are requested below.
        sViewsWithIds.put(R.id.button_reset_filters_from_empty, 2);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is already true before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public EmptyNoHistoryReportsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyNoHistoryReportsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
