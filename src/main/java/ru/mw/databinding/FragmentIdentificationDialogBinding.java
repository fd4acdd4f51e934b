/*
 * Exposes the ten text labels of the fragment_identification_dialog layout as fields, under a
 * ScrollView root. The constructor maps the view tree once into an 11-slot array, stores each
 * label, clears the root's layout tag, then marks itself dirty and requests a rebind. The dirty
 * flag is the only state: invalidateAll sets it, hasPendingBindings tests it and executeBindings
 * clears it, each under synchronized(this). A rebind sets no label text. bind wraps an inflated
 * view after checking its tag.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.mw.R;

public class FragmentIdentificationDialogBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    /**
     * Each label id gets a fixed slot. For example, surname_label goes to slot 4, which the
     * constructor reads back as surnameLabel, so an entry here and its read below must change
     * together.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.title_text_label, 1);
        VIEWS_WITH_IDS.put(R.id.birth_date_label, 2);
        VIEWS_WITH_IDS.put(R.id.name_label, 3);
        VIEWS_WITH_IDS.put(R.id.surname_label, 4);
        VIEWS_WITH_IDS.put(R.id.document_label, 5);
        VIEWS_WITH_IDS.put(R.id.address_label, 6);
        VIEWS_WITH_IDS.put(R.id.position_label, 7);
        VIEWS_WITH_IDS.put(R.id.phone_label, 8);
        VIEWS_WITH_IDS.put(R.id.email_label, 9);
        VIEWS_WITH_IDS.put(R.id.number_label, 10);
    }
    public final TextView addressLabel;
    public final TextView birthDateLabel;
    public final TextView documentLabel;
    public final TextView emailLabel;
    public final TextView nameLabel;
    public final TextView numberLabel;
    public final TextView phoneLabel;
    public final TextView positionLabel;
    private final ScrollView rootScroll;
    public final TextView surnameLabel;
    public final TextView titleTextLabel;

    private long dirtyFlags = -1;

    public FragmentIdentificationDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 11 is the root slot 0 plus the ten ids. A smaller size leaves no room for the highest
        // slot, number_label at 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.addressLabel = (TextView) bindings[6];
        this.birthDateLabel = (TextView) bindings[2];
        this.documentLabel = (TextView) bindings[5];
        this.emailLabel = (TextView) bindings[9];
        this.nameLabel = (TextView) bindings[3];
        this.numberLabel = (TextView) bindings[10];
        this.phoneLabel = (TextView) bindings[8];
        this.positionLabel = (TextView) bindings[7];
        this.rootScroll = (ScrollView) bindings[0];
        // Clears the tag that bind checked, before setRootTag links this binding to the root view.
        this.rootScroll.setTag(null);
        this.surnameLabel = (TextView) bindings[4];
        this.titleTextLabel = (TextView) bindings[1];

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
            // Reading and clearing under one lock keeps an invalidateAll on another thread from
            // being wiped between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentIdentificationDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag, or the tag of another layout, fails here and the exception shows the tag
        // that was found.
        if (!"layout/fragment_identification_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIdentificationDialogBinding(bindingComponent, view);
    }
}
