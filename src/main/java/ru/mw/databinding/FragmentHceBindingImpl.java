/*
 * Maps the views of the HCE fragment layout into the fields of FragmentHceBinding. The public
 * constructor runs mapBindings over the root. The private constructor casts the resulting slots
 * into the superclass constructor and keeps the root ScrollView, then sets the dirty flag and
 * requests a rebind. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * synchronized(this), and executeBindings only clears it.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.mw.R;

public class FragmentHceBindingImpl extends FragmentHceBinding  {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.hce_switch_layout, 1);
        VIEWS_WITH_IDS.put(R.id.hce_secondary_button, 2);
        VIEWS_WITH_IDS.put(R.id.hce_switch, 3);
        VIEWS_WITH_IDS.put(R.id.hce_content_layout, 4);
        VIEWS_WITH_IDS.put(R.id.hce_action_button, 5);
        VIEWS_WITH_IDS.put(R.id.hce_description_text, 6);
        VIEWS_WITH_IDS.put(R.id.hce_title_text, 7);
        VIEWS_WITH_IDS.put(R.id.hce_status_text, 8);
    }
    private final ScrollView rootScroll;
    
    private long mDirtyFlags = -1L;
    public FragmentHceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The array must exist before super runs, so it is built as an argument to this(...), the
        // one place Java allows work ahead of the superclass constructor. Size 9 is the root slot
        // plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private FragmentHceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 (hce_content_layout) becomes contentLayout and slot 8 (hce_status_text) becomes
        // statusText. A view whose class does not match its cast throws ClassCastException here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (TextView) bindings[8], (Button) bindings[5],
                (TextView) bindings[7], (SwitchCompat) bindings[3], (TextView) bindings[6],
                (RelativeLayout) bindings[1], (Button) bindings[2]);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
