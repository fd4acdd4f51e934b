/*
 * Concrete binding for the loader layout, with no variables or expressions to evaluate. The
 * constructor maps the view tree into an array, stores the two views, tags the root and calls
 * invalidateAll. invalidateAll marks the binding dirty and requests a rebind; executeBindings then
 * clears the flag.
 */
package ru.mw.downgradeidentification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.downgradeidentification.AppResources;

public class FragmentDowngradeStatusLoaderBindingImpl extends FragmentDowngradeStatusLoaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Puts the loader at slot 1 of the bindings array; slot 0 holds the layout root, which
        // becomes container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.Id.loader, 1);
    }

    /**
     * Starts non-zero, so hasPendingBindings reports true until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentDowngradeStatusLoaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the bindings array size: the root plus the single view that has an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so a binding pass only resets the dirty flags.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id, without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FragmentDowngradeStatusLoaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (FrameLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag records this binding on the root.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
