/*
 * Data-binding implementation for an expandable FAQ item. A static table assigns four child view
 * ids to array slots 1 to 4, mapBindings fills a five-slot array with slot 0 as the root
 * LinearLayout, and the private constructor passes those slots to the superclass. No variables or
 * observed fields are declared, so the binding does no view updates. Its only state is one dirty
 * bit, set by invalidateAll and cleared by executeBindings, and every read or write of it
 * synchronizes on the instance.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExpandableFaqItemBindingImpl extends ExpandableFaqItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put gives the array slot where mapBindings stores the view with that id; these
        // slots are the indices the private constructor casts.
        sViewsWithIds.put(ru.mw.R.id.question_title, 1);
        sViewsWithIds.put(ru.mw.R.id.expand_arrow_view, 2);
        sViewsWithIds.put(ru.mw.R.id.container_subtitle, 3);
        sViewsWithIds.put(ru.mw.R.id.question_text, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ExpandableFaqItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed: index 0 for the root and 1 to 4 for the ids in sViewsWithIds.
        // sIncludes is null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ExpandableFaqItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local observable fields, which is why onFieldChange has nothing to
        // handle. The slots are passed in the superclass parameter order (3, 2, 1, 4), not in slot
        // order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (ru.mw.utils.ui.arrow.ExpandArrowView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is reset before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so a first rebind is requested straight after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; it overwrites any earlier value, including the
                // all-ones initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and does not store the value.
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
