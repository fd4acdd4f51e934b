/*
 * Concrete phone binding: it collects views from the inflated tree into an array, hands them to
 * the typed fields, and then tracks a single dirty flag. The binding has no variables or observed
 * fields, so a rebind does nothing but clear the flag.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class PaymentListPhoneViewBindingImpl extends PaymentListPhoneViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the array built by mapBindings. Slot 0 is the root, so five
        // ids need an array of six entries, matching the 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fieldValue, 1);
        sViewsWithIds.put(R.id.fieldChooseButton, 2);
        sViewsWithIds.put(R.id.listRoot, 3);
        sViewsWithIds.put(R.id.listView, 4);
        sViewsWithIds.put(R.id.btnSelectProvider, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PaymentListPhoneViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    private PaymentListPhoneViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (ru.mw.widget.EditTextWithErrorFix) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[4]
            );
        // The root's own tag is cleared and then replaced through setRootTag, which ties this
        // binding to the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, marking one pending change. requestRebind leads to
                // executeBindings, which resets the flag to 0.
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
        // Returning false means no observed field ever triggers a rebind.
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
