/*
 * Binding for ActivityCardsBindingXlargeV14Impl's cards layout. Its LinearLayout root holds
 * content, details and help panes plus a progress bar, which it finds by id and hands to
 * ActivityCardsBinding. It matches ActivityCardsBindingXlargePortV14Impl except for the extra help
 * pane. The single dirty flag is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCardsBindingXlargeV14Impl extends ActivityCardsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Four ids map to slots 1 to 4, with the root at slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ru.mw.R.id.contentPane, 1);
        sViewsWithIds.put(ru.mw.R.id.progress, 2);
        sViewsWithIds.put(ru.mw.R.id.detailsPane, 3);
        sViewsWithIds.put(ru.mw.R.id.helpPane, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    /**
     * Every bit starts set, so pending bindings are reported before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityCardsBindingXlargeV14Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 5 is the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCardsBindingXlargeV14Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is contentPane (1), detailsPane (3), helpPane (4), progress (2). In
        // ActivityCardsBindingXlargePortV14Impl the helpPane position is null instead.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The root's tag is cleared first, then setRootTag stores this binding there.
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
        // Any variableId is accepted and reported as set, and nothing is stored.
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
            // The rebind only zeroes the flag, since no views depend on data.
            mDirtyFlags = 0;
        }
    }
}
