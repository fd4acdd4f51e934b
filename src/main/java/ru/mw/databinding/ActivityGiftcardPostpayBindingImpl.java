/*
 * Concrete binding for activity_giftcard_postpay. It finds its six views by id through mapBindings
 * and passes them to ActivityGiftcardPostpayBinding. It declares no variables or observed fields,
 * so its state is a single dirty flag. invalidateAll sets the flag and requests a rebind,
 * hasPendingBindings reports whether it is non-zero, and executeBindings clears it without
 * touching any view.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGiftcardPostpayBindingImpl extends ActivityGiftcardPostpayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ru.mw.R.id.image, 1);
        sViewsWithIds.put(ru.mw.R.id.title, 2);
        sViewsWithIds.put(ru.mw.R.id.text, 3);
        sViewsWithIds.put(ru.mw.R.id.share, 4);
        sViewsWithIds.put(ru.mw.R.id.progress, 5);
        sViewsWithIds.put(ru.mw.R.id.close, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mRootView;

    /**
     * Starts with every bit set, so pending bindings are reported even before the constructor's
     * invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityGiftcardPostpayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: one slot for the root plus six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGiftcardPostpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: close is slot 6, image
        // 1, progress 5, share 4, text 3, title 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mRootView = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view.
        this.mRootView.setTag(null);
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
        // Returns true for any variableId while storing nothing.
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
            // Clearing the flag is all a rebind does, which makes hasPendingBindings false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
}
