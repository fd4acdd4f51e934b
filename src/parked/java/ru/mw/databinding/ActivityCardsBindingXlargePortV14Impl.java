/*
 * Binding for ActivityCardsBindingXlargePortV14Impl's cards layout. Its LinearLayout root holds a
 * content pane, a progress bar and a details pane, which it finds by id and passes to
 * ActivityCardsBinding. Like the other implementations in this package, it has no variables.
 * invalidateAll marks one dirty bit and requests a rebind, and executeBindings only clears that
 * bit.
 */
package ru.mw.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCardsBindingXlargePortV14Impl extends ActivityCardsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids take slots 1 to 3 of the mapBindings array, and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(ru.mw.R.id.contentPane, 1);
        sViewsWithIds.put(ru.mw.R.id.progress, 2);
        sViewsWithIds.put(ru.mw.R.id.detailsPane, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    /**
     * All bits start set, so hasPendingBindings is true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCardsBindingXlargePortV14Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCardsBindingXlargePortV14Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order is contentPane (slot 1), detailsPane (slot 3), then progress (slot 2).
        // The null fills the position that ActivityCardsBindingXlargeV14Impl gives to helpPane,
        // because this layout maps no helpPane id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , null
            , (android.widget.ProgressBar) bindings[2]
            );
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag records this binding on the root after its own tag has been cleared.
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
            // Reports success for every variableId while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag to 0 is the whole rebind, because no views depend on data.
            mDirtyFlags = 0;
        }
    }
}
