/*
 * Concrete binding for conversation_msg_in that locates its views once and has no variables or
 * expressions to evaluate. The constructor maps the view tree into a four-slot array using the
 * ID-to-slot table from the static block. It passes slots 3, 1 and 2 as footer, text and time, and
 * keeps slot 0 as the root LinearLayout. mDirtyFlags is guarded by this: invalidateAll sets it,
 * hasPendingBindings reports it and executeBindings clears it.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ConversationMsgInBindingImpl extends ConversationMsgInBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers fix positions in the mapBindings array. For example, R.id.text goes to slot 1,
    // which the constructor passes as text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text, 1);
    sViewsWithIds.put(R.id.time, 2);
    sViewsWithIds.put(R.id.footer, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts at -1 so a binding counts as pending before the first invalidateAll; any nonzero value
   * means pending.
   */
  private long mDirtyFlags = -1L;

  public ConversationMsgInBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array size of 4 covers slot 0 for the root plus the three mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ConversationMsgInBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, consistent with
    // onFieldChange returning false.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root layout's tag is cleared before setRootTag records the binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the flag and requests a rebind so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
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
  public boolean setVariable(int variableId, @Nullable  Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so clearing the flag is the whole effect.
      mDirtyFlags = 0;
    }
  }
}
