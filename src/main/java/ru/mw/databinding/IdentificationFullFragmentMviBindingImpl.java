/*
 * Binds the full identification fragment layout and keeps its included header binding in step with
 * it. Construction maps six view slots, fills the base fields, registers the header as a contained
 * binding and calls invalidateAll. mDirtyFlags, read and written under the object's lock, records
 * pending work: invalidateAll sets the full-rebind bit and also invalidates the header, a change
 * reported by the header sets bit 0, and executeBindings clears every bit before running the
 * header's pending bindings. No variables or expressions are bound, so executing bindings writes
 * nothing to the views.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import ru.mw.R;

public class IdentificationFullFragmentMviBindingImpl extends IdentificationFullFragmentMviBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six slots in all; the view in slot 1 holds the identification_header include, whose binding
    // lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"identification_header"},
        new int[] {2},
        new int[] {R.layout.identification_header});
    // These views are found by id: the main container goes to slot 3, the toolbar to slot 4 and
    // the web view to slot 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.identification_main_container, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.countriesGuideWebView, 5);
  }

  @NonNull
  private final LinearLayout rootLayout;

  // bit 0: included header changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;
  public IdentificationFullFragmentMviBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root and returns the 6-slot array that the private
    // constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private IdentificationFullFragmentMviBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field is declared, the header at local field id 0, which onFieldChange handles;
    // slot 0 becomes contentContainer.
    super(bindingComponent, root, 1
        , (android.webkit.WebView) bindings[5]
        , (ru.mw.databinding.IdentificationHeaderBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        );
    // Links the header to this binding so that its change reports reach onFieldChange here.
    setContainedBinding(this.header);
    this.contentContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the initial -1 with 0x2 and schedules a rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so a pending header bit is dropped: flags 0x1 become 0x2.
      mDirtyFlags = 0x2L;
    }
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending if any bit here is set or, failing that, if the header still has work; the header
      // check runs outside the lock.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables are declared here; the id and value are ignored and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included header uses the same lifecycle.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the header; any other id reports no change.
        return onHeaderBindingChanged((ru.mw.databinding.IdentificationHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderBindingChanged(ru.mw.databinding.IdentificationHeaderBinding HeaderBinding, int fieldId) {
    // field id 0 stands for "all properties changed"
    if (fieldId == 0) {
      synchronized(this) {
          // Sets bit 0 and returns true so a rebind follows, e.g. flags 0x0 become 0x1; other
          // field ids return false and leave the flags as they were.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing first means a change that arrives while bindings run sets a fresh bit and is seen
      // by hasPendingBindings.
      mDirtyFlags = 0;
    }
    // Runs whatever the header still has pending, so this call finishes both layouts.
    executeBindingsOn(header);
  }
}
