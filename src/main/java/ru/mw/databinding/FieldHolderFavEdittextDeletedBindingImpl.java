/*
 * Implements the data binding for field_holder_fav_edittext_deleted with no variables or
 * observable fields, so it only resolves child views and tracks a single dirty bit. The public
 * constructor has mapBindings fill a five-slot array using sViewsWithIds, which maps each child ID
 * to its slot, with slot 0 the RelativeLayout root; the private constructor passes those slots to
 * the base class in its parameter order. invalidateAll sets the dirty bit and requests a rebind,
 * and executeBindings only clears it.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class FieldHolderFavEdittextDeletedBindingImpl extends FieldHolderFavEdittextDeletedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes read in the private constructor: 1 content, 2 label,
        // 3 hint, 4 copy_content; slot 0 is the root, giving the array size of 5 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.hint, 3);
        sViewsWithIds.put(R.id.copy_content, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FieldHolderFavEdittextDeletedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FieldHolderFavEdittextDeletedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageButton) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // The root's tag is cleared and then replaced by setRootTag, which associates the root
        // view with this binding instance.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // Returns true for any variableId without storing anything, since the class has no
            // variables to update.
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
