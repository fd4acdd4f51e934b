/*
 * Concrete binding for the web_view layout that maps views by ID into the three WebViewBinding
 * fields and tracks pending work with one dirty flag. The constructor marks the binding dirty and
 * requests a rebind; executeBindings then only clears the flag, as this class stores no variables
 * and observes no fields.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class WebViewBindingImpl extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These IDs are placed by mapBindings at fixed slots 1 and 2 of the three-slot array read
        // by the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webViewProgress, 1);
        sViewsWithIds.put(R.id.webView, 2);
    }

    /**
     * -1 sets every bit, so the binding counts as pending until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public WebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[2]
            , (FrameLayout) bindings[0]
            , (ProgressBar) bindings[1]
            );
        this.webViewProgress.setTag(null);
        // Tags the root with this binding so the library can return it for the same view later.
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
            // Any set bit means a rebind was requested but executeBindings has not run yet.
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
}
