/*
 * Exposes the fragment_identification_main form as fields under a FrameLayout root: a progress
 * bar; a form layout with a title; TextInputLayout and EditText pairs for last, first and middle
 * name, phone and email; a footer text; and cancel and confirm buttons. Construction maps the tree
 * once into 17 slots, stores each view, clears the root's layout tag, then sets the dirty flag and
 * requests a rebind. invalidateAll, hasPendingBindings and executeBindings share that flag under
 * synchronized(this). executeBindings clears it and sets nothing on the views.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.mw.R;

public class FragmentIdentificationMainBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.progress_bar, 1);
        VIEWS_WITH_IDS.put(R.id.form_layout, 2);
        VIEWS_WITH_IDS.put(R.id.title_text, 3);
        // Each field pair takes two consecutive slots, wrapper layout first. For example,
        // last_name_layout is 4 and last_name_edit is 5, on through email_layout at 12 and
        // email_edit at 13.
        VIEWS_WITH_IDS.put(R.id.last_name_layout, 4);
        VIEWS_WITH_IDS.put(R.id.last_name_edit, 5);
        VIEWS_WITH_IDS.put(R.id.first_name_layout, 6);
        VIEWS_WITH_IDS.put(R.id.first_name_edit, 7);
        VIEWS_WITH_IDS.put(R.id.middle_name_layout, 8);
        VIEWS_WITH_IDS.put(R.id.middle_name_edit, 9);
        VIEWS_WITH_IDS.put(R.id.phone_layout, 10);
        VIEWS_WITH_IDS.put(R.id.phone_edit, 11);
        VIEWS_WITH_IDS.put(R.id.email_layout, 12);
        VIEWS_WITH_IDS.put(R.id.email_edit, 13);
        VIEWS_WITH_IDS.put(R.id.cancelButton, 14);
        VIEWS_WITH_IDS.put(R.id.footer_text, 15);
        // The confirmButton id fills slot 16, which the constructor stores as submitButton, not
        // under a field named after the id.
        VIEWS_WITH_IDS.put(R.id.confirmButton, 16);
    }
    public final EditText emailEdit;
    public final TextInputLayout emailLayout;
    public final TextView footerText;
    public final EditText firstNameEdit;
    public final TextInputLayout firstNameLayout;
    public final LinearLayout formLayout;
    public final EditText lastNameEdit;
    public final TextInputLayout lastNameLayout;
    private final FrameLayout rootFrame;
    public final Button cancelButton;
    public final EditText middleNameEdit;
    public final TextInputLayout middleNameLayout;
    public final EditText phoneEdit;
    public final TextInputLayout phoneLayout;
    public final ProgressBar progressBar;
    public final Button submitButton;
    public final TextView titleText;

    private long dirtyFlags = -1;

    public FragmentIdentificationMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 17 is the root slot plus the sixteen ids above. Every cast below must match the class of
        // the view at that slot, or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.emailEdit = (EditText) bindings[13];
        this.emailLayout = (TextInputLayout) bindings[12];
        this.footerText = (TextView) bindings[15];
        this.firstNameEdit = (EditText) bindings[7];
        this.firstNameLayout = (TextInputLayout) bindings[6];
        this.formLayout = (LinearLayout) bindings[2];
        this.lastNameEdit = (EditText) bindings[5];
        this.lastNameLayout = (TextInputLayout) bindings[4];
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag that bind checked; setRootTag below then links this binding to the root
        // view.
        this.rootFrame.setTag(null);
        this.cancelButton = (Button) bindings[14];
        this.middleNameEdit = (EditText) bindings[9];
        this.middleNameLayout = (TextInputLayout) bindings[8];
        this.phoneEdit = (EditText) bindings[11];
        this.phoneLayout = (TextInputLayout) bindings[10];
        this.progressBar = (ProgressBar) bindings[1];
        this.submitButton = (Button) bindings[16];
        this.titleText = (TextView) bindings[3];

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
            // Taking and zeroing the flag in one synchronized block means that a concurrent
            // invalidateAll is either seen here or sets the flag again afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentIdentificationMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws before a binding is built, and the message carries the
        // tag that was found.
        if (!"layout/fragment_identification_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIdentificationMainBinding(bindingComponent, view);
    }
}
