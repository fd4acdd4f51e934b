/*
 * Concrete binding for terms_bank_card_number with no variables or observed fields, so its binding
 * pass only clears a dirty flag. The public constructor has ViewDataBinding.mapBindings collect
 * four views into an array by slot, then hands them to the private constructor. That constructor
 * fills the parent's fields and marks everything dirty.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public class TermsBankCardNumberBindingImpl extends TermsBankCardNumberBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so a binding is pending before invalidateAll runs; reads and
     * writes happen under this object's lock.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        // Slot 0 is left for the root; these ids fill slots 1 to 3, which the private constructor
        // reads back as editTextWrap, value and btCardPhoto.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_text_wrap, 1);
        sViewsWithIds.put(R.id.value, 2);
        sViewsWithIds.put(R.id.btCardPhoto, 3);
    }

    public TermsBankCardNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No variables exist, so executing the bindings only records that nothing is pending.
            this.mDirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind is called outside the lock, after the flag is set.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private TermsBankCardNumberBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 0, (ImageButton) objArr[3], (TextInputLayout) objArr[1], (ClearableEditTextLight) objArr[2]);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        // invalidateAll comes last so the first rebind sees the filled fields.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
