/*
 * Concrete binding for conversation_msg_out that finds its views once and has no variables or
 * expressions. The constructor fills a four-slot array through mapBindings using the static
 * ID-to-slot table. It passes slots 2, 3 and 1 as tariffStatusIcon, text and time, and keeps slot
 * 0 as the root LinearLayout. mDirtyFlags, read and written under this, is set by invalidateAll,
 * reported by hasPendingBindings and cleared by executeBindings.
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

public class ConversationMsgOutBindingImpl extends ConversationMsgOutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots here differ from the incoming-message binding: time is slot 1, tariffStatusIcon slot 2
    // and text slot 3, so the constructor reads bindings[2], [3], [1] in parameter order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.time, 1);
    sViewsWithIds.put(R.id.tariffStatusIcon, 2);
    sViewsWithIds.put(R.id.text, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Initial -1 is nonzero, so a binding counts as pending before the first invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ConversationMsgOutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 4 is slot 0 for the root plus the three mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ConversationMsgOutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, matching onFieldChange
    // returning false.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root layout's tag before setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and requests a rebind so executeBindings runs after construction.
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
      // With no expressions to evaluate, resetting the flag is all this does.
      mDirtyFlags = 0;
    }
  }
}
