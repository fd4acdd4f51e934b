/*
 * Concrete binding for sms_confirmation_id with no bound variables and no observed fields. The
 * public constructor has mapBindings fill an eight-slot array: slot 0 is the root, and slots 1 to
 * 7 are the ids registered in sViewsWithIds. The private constructor casts each slot into the
 * matching superclass parameter, clears the root's tag, registers the binding and marks it dirty.
 * mDirtyFlags, guarded by the instance lock, is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings tests it.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class SmsConfirmationIdBindingImpl extends SmsConfirmationIdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.sms_container_white, 2);
        sViewsWithIds.put(R.id.input_layout, 3);
        sViewsWithIds.put(R.id.uniques, 4);
        sViewsWithIds.put(R.id.send_again_counter, 5);
        sViewsWithIds.put(R.id.send_again_link, 6);
        sViewsWithIds.put(R.id.big_orange_next, 7);
    }

    public SmsConfirmationIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SmsConfirmationIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow the id map. For example, bindings[7] holds big_orange_next and
        // becomes bigOrangeNext, while bindings[0] is the root and becomes rootLayout.
        super(bindingComponent, root, 0
            , (com.valrilix.kit.ui.widget.button.brand.BrandButton) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (com.valrilix.kit.ui.widget.text.LinkText) bindings[5]
            , (com.valrilix.kit.ui.widget.text.LinkText) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (ru.mw.widget.ClearableEditTextLight) bindings[4]
            );
        // rootLayout came from slot 0, so this clears the root view's own tag before setRootTag
        // attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true; 0x1 is the only flag in
                // use.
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
            // Returns true for every variableId without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written into the views; clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
