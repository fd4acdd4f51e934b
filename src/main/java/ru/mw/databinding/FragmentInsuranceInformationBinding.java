/*
 * Exposes the progress bar and WebView of the fragment_insurance_information layout under a
 * LinearLayout root. Construction maps the tree into three slots, stores the views, clears the
 * root's layout tag, sets the dirty flag and requests a rebind. executeBindings only clears the
 * flag, so a rebind leaves both views untouched. bind wraps an inflated view after a tag check.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import ru.mw.R;

public class FragmentInsuranceInformationBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.progress_bar, 1);
        VIEWS_WITH_IDS.put(R.id.web_view, 2);
    }
    private final LinearLayout rootLayout;
    public final ProgressBar progressBar;
    public final WebView webView;

    /**
     * -1 keeps every bit set until the constructor's invalidateAll narrows the flag to 1. Either
     * way, hasPendingBindings reports true until executeBindings runs.
     */
    private long dirtyFlags = -1;

    public FragmentInsuranceInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.webView = (WebView) bindings[2];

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

    public static FragmentInsuranceInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout gets a RuntimeException that shows the
        // tag found.
        if (!"layout/fragment_insurance_information_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInsuranceInformationBinding(bindingComponent, view);
    }
}
