/*
 * Concrete binding for list_item_favourite that fills the fields of ListItemFavouriteBinding and
 * tracks rebind state in a dirty-flag word. The public constructor has mapBindings collect the
 * root and nine views with ids into a ten-slot array, and the private constructor hands them to
 * the superclass by slot. No variables or observed fields are bound, so executeBindings only
 * clears the flags.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ListItemFavouriteBindingImpl extends ListItemFavouriteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers index the array from mapBindings. Slot 0 is the root, so ids start at 1,
        // and the size 10 passed below covers slots 0 to 9.
        sViewsWithIds.put(R.id.cardContainer, 1);
        sViewsWithIds.put(R.id.topRelative, 2);
        sViewsWithIds.put(R.id.favouriteTitle, 3);
        sViewsWithIds.put(R.id.favouriteAmount, 4);
        sViewsWithIds.put(R.id.middleRelative, 5);
        sViewsWithIds.put(R.id.favouriteProviderName, 6);
        sViewsWithIds.put(R.id.favouriteAccount, 7);
        sViewsWithIds.put(R.id.bottomRelative, 8);
        sViewsWithIds.put(R.id.closestRegularScheduler, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ListItemFavouriteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ListItemFavouriteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are unpacked in the superclass parameter order, not slot order: bottomRelative is
        // slot 8 and cardContainer slot 1. The 0 is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag, and setRootTag then associates this binding with root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks everything dirty before requestRebind schedules executeBindings.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
