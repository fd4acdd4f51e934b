/*
 * Binds a layout with a root LinearLayout, a ProgressBar and a RecyclerView to typed fields, and
 * has no bindable variables. The constructor maps the views once, marks the binding dirty and
 * schedules a rebind. executeBindings only clears the dirty flag, because nothing is bound from
 * data. The static inflate and bind methods are the entry points: inflate goes through
 * DataBindingUtil with the layout resource, and bind accepts only a view whose tag matches the
 * expected layout tag.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class FragmentGiftcardInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout containerLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps two view ids to binding slots 1 and 2; slot 0 in the bindings array holds the root
        // layout.
        sViewsWithIds.put(2131755372, 1);
        sViewsWithIds.put(2131755591, 2);
    }

    public FragmentGiftcardInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so hasPendingBindings reports true from construction until the first
        // executeBindings.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[2];
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; executeBindings resets it to 0, and that is its
            // only effect.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentGiftcardInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null if none was
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGiftcardInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentGiftcardInfoBinding) DataBindingUtil.inflate(inflater, 2130968703, root, attachToRoot, bindingComponent);
    }

    public static FragmentGiftcardInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and is rejected with a
        // RuntimeException that names the tag found.
        if ("layout/fragment_giftcard_info_0".equals(view.getTag())) {
            return new FragmentGiftcardInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
