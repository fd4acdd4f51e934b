/*
 * Maps a layout of a root LinearLayout and two EditTexts onto typed fields. It follows the same
 * cycle as the step 1 binding: bind checks the tag, the constructor maps the views and marks the
 * binding dirty, and executeBindings clears the flag.
 */
package ru.mw.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PreferencesIdeaStep2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // view ids mapped to their binding indices
    static {
        viewsWithIds.put(2131821313, 1);
        viewsWithIds.put(2131821525, 2);
    }

    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A nonzero value means a rebind is pending; the constructor's call to invalidateAll sets it
     * to 1.
     */
    private long dirtyFlags = -1;

    public PreferencesIdeaStep2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 3 covers the root plus the two ids, so slots 1 and 2 must hold EditTexts
        // for the casts below to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds);
        this.firstInput = (EditText) bindings[1];
        this.secondInput = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because the layout has no variables of its own to
                // track.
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
            // The flag is copied and reset inside one lock, so a call to invalidateAll that runs
            // at the same time is not lost.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PreferencesIdeaStep2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws with the tag in the message.
        if (!"layout/preferences_idea_step_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PreferencesIdeaStep2Binding(bindingComponent, view);
    }
}
