/*
 * Concrete binding for the regular-payment post-pay layout. The constructor maps the inflated tree
 * into a five-slot array, passes four slots to the parent's view fields and keeps slot 0, the root
 * ScrollView. No variables or observable fields are bound, so the dirty flags only record that a
 * rebind is pending, and executeBindings just clears them.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class FragmentPostpayRegularPayBindingImpl extends FragmentPostpayRegularPayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings returns. Slot 0 belongs to the root,
    // so child slots start at 1 and mapBindings is told there are 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(R.id.buttonsContainer, 4);
  }

  @NonNull
  private final ScrollView mboundView0;

  private long mDirtyFlags;

  {
    // The instance initializer sets every bit before the constructor runs. The constructor's
    // invalidateAll then replaces this with 0x1.
    mDirtyFlags = -1;
  }

  public FragmentPostpayRegularPayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentPostpayRegularPayBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent constructor's order (buttonsContainer, icon, title, text), so
    // the slots read are 4, 1, 2, 3 rather than ascending. The 0 is the local field count: nothing
    // is observed.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the root's plain tag once mapping is done. setRootTag then links the root view back
    // to this binding, so a later lookup of a binding for that view finds this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Invalidate.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Synchronized so a concurrent executeBindings cannot clear the flag in the middle of this
        // write. requestRebind then schedules the pass that clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Non-zero means a rebind was requested and executeBindings has not run since.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports success for any variableId and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 no field is observed, so a change is never reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass; no view is written.
      mDirtyFlags = 0;
    }
  }
}
