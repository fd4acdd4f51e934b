/*
 * Exposes the views of the fragment_identification_extend layout: a title, a TabHost with its tab
 * strip and content frame, one layout and EditText for each tab, and cancel and confirm buttons.
 * Construction maps the tree once into 13 slots, stores each view, clears the root's layout tag,
 * then sets the dirty flag and requests a rebind. executeBindings reads and clears that flag under
 * the lock and updates no view. bind checks the tag before it wraps an inflated view.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import ru.mw.R;

public class FragmentIdentificationExtendBinding extends ViewDataBinding {

    private static final IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.title_text, 1);
        // TabHost.setup() finds its tab widget and content frame by android.R.id.tabs and
        // android.R.id.tabcontent, which is why these entries use framework ids rather than app
        // ids.
        VIEWS_WITH_IDS.put(android.R.id.tabhost, 2);
        VIEWS_WITH_IDS.put(android.R.id.tabs, 3);
        VIEWS_WITH_IDS.put(android.R.id.tabcontent, 4);
        VIEWS_WITH_IDS.put(R.id.tab_1_linearlayout, 5);
        // The field names differ from the ids: first_input (slot 6) becomes primaryInput,
        // second_input (slot 8) becomes secondaryInput and third_input (slot 10) becomes
        // tertiaryInput. Each input follows its tab layout, at slots 5, 7 and 9.
        VIEWS_WITH_IDS.put(R.id.first_input, 6);
        VIEWS_WITH_IDS.put(R.id.tab_2_linearlayout, 7);
        VIEWS_WITH_IDS.put(R.id.second_input, 8);
        VIEWS_WITH_IDS.put(R.id.tab_3_linearlayout, 9);
        VIEWS_WITH_IDS.put(R.id.third_input, 10);
        VIEWS_WITH_IDS.put(R.id.cancelButton, 11);
        VIEWS_WITH_IDS.put(R.id.confirmButton, 12);
    }
    public final Button cancelButton;
    public final TextView titleText;
    public final Button confirmButton;
    public final EditText primaryInput;
    private final LinearLayout rootLayout;
    public final EditText secondaryInput;
    public final EditText tertiaryInput;
    public final LinearLayout tabOneLayout;
    public final LinearLayout tabTwoLayout;
    public final LinearLayout tabThreeLayout;
    public final FrameLayout tabContent;
    public final TabHost tabHost;
    public final TabWidget tabWidget;

    private long dirtyFlags = -1;

    public FragmentIdentificationExtendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // 13 slots: slot 0 for the root LinearLayout and slots 1 to 12 from the table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        this.cancelButton = (Button) bindings[11];
        this.titleText = (TextView) bindings[1];
        // The confirmButton id holds slot 12, the last entry in the table.
        this.confirmButton = (Button) bindings[12];
        this.primaryInput = (EditText) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryInput = (EditText) bindings[8];
        this.tertiaryInput = (EditText) bindings[10];
        this.tabOneLayout = (LinearLayout) bindings[5];
        this.tabTwoLayout = (LinearLayout) bindings[7];
        this.tabThreeLayout = (LinearLayout) bindings[9];
        this.tabContent = (FrameLayout) bindings[4];
        this.tabHost = (TabHost) bindings[2];
        this.tabWidget = (TabWidget) bindings[3];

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
        // The flag is copied and reset inside one lock, so an invalidateAll that runs afterwards
        // still leaves the binding pending.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentIdentificationExtendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a null tag, or with the tag of a different layout, is rejected before any
        // mapping happens.
        if (!"layout/fragment_identification_extend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIdentificationExtendBinding(bindingComponent, view);
    }
}
