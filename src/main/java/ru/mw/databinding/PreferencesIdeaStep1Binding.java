/*
 * Binds a layout of a root RelativeLayout, an inner RelativeLayout, an EditText and two
 * EllipsizingTextViews to typed fields. The static table gives each view id a slot in the array
 * that mapBindings fills, and slot 0 holds the root. bind checks the root's tag before it
 * constructs the binding. The constructor then marks the binding dirty through invalidateAll, so
 * hasPendingBindings reports true until executeBindings clears the flag under the same lock.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ru.mw.widget.EllipsizingTextView;

public class PreferencesIdeaStep1Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indices
    static {
        viewsWithIds.put(2131821523, 1);
        viewsWithIds.put(2131821524, 2);
        viewsWithIds.put(2131821127, 3);
        viewsWithIds.put(2131821516, 4);
    }

    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final EllipsizingTextView titleView;
    @NonNull
    public final EllipsizingTextView descriptionView;
    @NonNull
    private final RelativeLayout mainLayout;

    /**
     * A nonzero value means a rebind is pending; every read or write of it here locks on this
     * binding.
     */
    private long dirtyFlags = -1;

    public PreferencesIdeaStep1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: slot 0 for the root and slots 1 to 4 for the ids in the table, so each cast
        // below relies on that table's slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.inputField = (EditText) bindings[4];
        this.titleView = (EllipsizingTextView) bindings[2];
        this.descriptionView = (EllipsizingTextView) bindings[3];
        this.mainLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag that bind checked, after mapping has used it; setRootTag then links
        // this binding to the root.
        this.mainLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, which turns hasPendingBindings true until
                // executeBindings resets it to zero.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PreferencesIdeaStep1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other tag, null
        // included, throws before any mapping.
        if (!"layout/preferences_idea_step_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreferencesIdeaStep1Binding(bindingComponent, view);
    }
}
