/*
 * Maps a second variant of the HCE fragment layout into the fields of FragmentHceBinding, using
 * the same id table, slot numbers and casts as FragmentHceBindingImpl. Both layout variants
 * therefore need the same ids on views of the same classes. Construction maps the tree, stores the
 * root ScrollView, sets the dirty flag and requests a rebind. executeBindings only clears the flag
 * under the lock.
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

public class FragmentHceBindingLandImpl extends FragmentHceBinding  {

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
    
    /**
     * The flag starts at -1, with every bit set, so hasPendingBindings returns true until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public FragmentHceBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Nine slots: slot 0 for the root and slots 1 to 8 from VIEWS_WITH_IDS. Building the array
        // inside this(...) lets it exist before the superclass constructor needs the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }
    private FragmentHceBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (TextView) bindings[8], (Button) bindings[5],
                (TextView) bindings[7], (SwitchCompat) bindings[3], (TextView) bindings[6],
                (RelativeLayout) bindings[1], (Button) bindings[2]);
        this.rootScroll = (ScrollView) bindings[0];
        // Clears the layout tag on the root; setRootTag then links the root view to this binding.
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
