/*
 * Exposes the action button and RecyclerView of the giftcard_view layout under a LinearLayout
 * root, and can inflate that layout itself. inflate without a component uses DataBindingUtil's
 * default component, inflates the layout with no parent and passes the view to bind, which checks
 * the tag before constructing. Construction maps three slots, sets the dirty flag and requests a
 * rebind. executeBindings only clears the flag.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import ru.mw.R;

public class GiftcardViewBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.action_button, 1);
        VIEWS_WITH_IDS.put(R.id.recyclerView, 2);
    }
    public final Button actionButton;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * Starts with every bit set, so the binding is pending from creation until executeBindings
     * first clears it.
     */
    private long dirtyFlags = -1;

    public GiftcardViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.actionButton = (Button) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];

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

  public static GiftcardViewBinding inflate(LayoutInflater inflater){
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static GiftcardViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent){
    // With no parent, LayoutInflater ignores the root's layout_ attributes from the XML, so
    // whoever attaches the view must supply its layout params. attachToRoot is false, so the view
    // is returned unattached.
    return bind(inflater.inflate(R.layout.giftcard_view, null, false), bindingComponent);
  }
    public static GiftcardViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Catches a view inflated from another layout. Views from inflate come from
        // R.layout.giftcard_view.
        if (!"layout/giftcard_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GiftcardViewBinding(bindingComponent, view);
    }
}
