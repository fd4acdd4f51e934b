/*
 * Concrete binding for fragment_favourites that locates its views once and tracks change flags. It
 * has no expressions of its own, so it hands all binding work to the two included layouts. The
 * static tables tell mapBindings where each view goes in a six-slot array: slot 0 is the root,
 * slots 1 and 2 are the empty and error includes, and slots 3 to 5 are the views with ids.
 * invalidateAll requests a full rebind, onFieldChange records changes reported by the includes,
 * and executeBindings clears the flags and flushes both includes. After construction, dirtyFlags
 * is read and written under the instance lock.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.mw.R;

public class FragmentFavouritesBindingImpl extends FragmentFavouritesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    // bit 0: empty changed, bit 1: error changed, bit 2: full rebind requested
    private long dirtyFlags;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        // The includes sit directly under the root (slot 0); the tags empty and error map to slots
        // 1 and 2 with their layouts.
        includes.setIncludes(0, new String[]{"empty", "error"}, new int[]{1, 2}, new int[]{R.layout.empty, R.layout.error});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.swipe_refresh_layout, 3);
        viewsWithIds.put(R.id.favList, 4);
        viewsWithIds.put(R.id.addNewFavourite, 5);
    }

    public FragmentFavouritesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 6 is the slot count, matching the highest index 5 cast in the private constructor.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    private FragmentFavouritesBindingImpl(DataBindingComponent detailsBinding, View view, Object[] objArr) {
        // 2 local fields: field 0 is the empty include and field 1 the error include, as in the
        // onFieldChange switch.
        super(detailsBinding, view, 2, (FloatingActionButton) objArr[5], (CoordinatorLayout) objArr[0], (EmptyBinding) objArr[1],  (ErrorBinding) objArr[2], (RecyclerView) objArr[4],  (SwipeRefreshLayout) objArr[3]);
        // All bits are set, so the binding reads as pending until invalidateAll replaces the value
        // with the full-rebind bit 4.
        this.dirtyFlags = -1;
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The includes are invalidated as well, so their own bindings rerun on the next pass.
        this.empty.invalidateAll();
        this.error.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked outside the lock; a pending change in either one counts as
        // pending here.
        if (this.empty.hasPendingBindings()) {
            return true;
        }
        if (this.error.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.empty.setLifecycleOwner(lifecycleOwner);
        this.error.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeEmpty((EmptyBinding) obj, i2);
            case 1:
                return onChangeError((ErrorBinding) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeEmpty(EmptyBinding emptyBinding, int i) {
        // Only property id 0 marks the include dirty; with i = 3, for example, this returns false
        // and dirtyFlags is unchanged.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeError(ErrorBinding errorBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the nested flushes, so a change reported during them sets
            // its bit again and stays pending.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.empty);
        executeBindingsOn(this.error);
    }
}
