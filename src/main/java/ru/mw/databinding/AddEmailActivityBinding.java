/*
 * Exposes the email field and the add-email button of the add_email_activity layout as fields. The
 * constructor maps the views once, stores them, sets the dirty flag to 1 and requests a rebind.
 * executeBindings then only reads and clears that flag, so a rebind changes no view. bind is the
 * checked way to wrap a view that is already inflated.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public class AddEmailActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.email_field, 1);
        VIEWS_WITH_IDS.put(R.id.add_email_button, 2);
    }
    public final Button button;
    public final EditTextWithErrorFix emailField;
    private final ScrollView scrollRoot;

    /**
     * -1 has every bit set, so the binding counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public AddEmailActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Size 3: slot 0 is the root ScrollView, and slots 1 and 2 follow VIEWS_WITH_IDS.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.button = (Button) bindings[2];
        this.emailField = (EditTextWithErrorFix) bindings[1];
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);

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
        // Copying and clearing in one locked step means that an invalidateAll running afterwards
        // sets the flag again instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static AddEmailActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/add_email_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddEmailActivityBinding(bindingComponent, view);
    }
}
