/*
 * Gives typed access to the container of the activity_identification_normal layout. The
 * constructor maps the view tree once, stores the root and the container, then sets the dirty flag
 * and requests a rebind. invalidateAll, hasPendingBindings and executeBindings share that flag
 * under synchronized(this), and executeBindings only clears it without touching any view. bind
 * wraps a view that is already inflated, but only if its tag names this layout.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import ru.mw.R;

public class ActivityIdentificationNormalBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The container takes slot 1 of the array that mapBindings returns, because slot 0 holds
        // the root; that is why the size passed below is 2.
        VIEWS_WITH_IDS.put(R.id.container, 1);
    }
    public final LinearLayout container;
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;

    public ActivityIdentificationNormalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.container = (LinearLayout) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityIdentificationNormalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a null tag, or with the tag of another layout, fails this equals check and
        // throws with the tag it carries.
        if (!"layout/activity_identification_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIdentificationNormalBinding(bindingComponent, view);
    }
}
