/*
 * Wires the help fragment layout into the data binding base class. mapBindings fills a four-slot
 * array with the root LinearLayout, a ScrollView and the two views found by id. The private
 * constructor keeps the first two and wraps the other two as included bindings. One long,
 * mDirtyFlags, guarded by synchronizing on this, tracks pending work: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings tests it.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.mw.R;

public class HelpFragmentBindingImpl extends HelpFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to array slots 2 and 3, after the two tagged views in slots 0 and 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.helpContent, 2);
        sViewsWithIds.put(R.id.helpButtonsContainer, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ScrollView mboundView1;

    public HelpFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: two tagged views plus two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HelpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing included view yields a null binding instead of an exception; slot 3 feeds the
        // button controller and slot 2 the help view.
        super(bindingComponent, root, 0
            , (bindings[3] != null) ? ru.mw.databinding.BottomButtonControllerBinding.bind((View) bindings[3]) : null
            , (bindings[2] != null) ? ru.mw.databinding.HelpViewBinding.bind((View) bindings[2]) : null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only dirty bit this class uses.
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
        // Any id is accepted and the value is ignored, because nothing here reads variables.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
