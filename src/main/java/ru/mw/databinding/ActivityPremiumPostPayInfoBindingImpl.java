/*
 * Concrete binding for activity_premium_post_pay_info. mapBindings walks the inflated tree once,
 * putting the root in slot 0 and each id listed in sViewsWithIds in its slot, and the private
 * constructor hands those views to the parent's fields. The layout binds no variables, so the
 * invalidateAll, requestRebind and executeBindings cycle only sets and clears a dirty flag.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public class ActivityPremiumPostPayInfoBindingImpl extends ActivityPremiumPostPayInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, so hasPendingBindings is true before the first executeBindings. The
   * constructor then narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Its 8 entries plus the root in slot 0 give the
    // count of 9 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relative_parent, 1);
    sViewsWithIds.put(R.id.image_premium_postpay, 2);
    sViewsWithIds.put(R.id.title_premium_postpay, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.text_premium_postpay, 6);
    sViewsWithIds.put(R.id.order_card_button, 7);
    sViewsWithIds.put(R.id.close_button, 8);
  }

  public ActivityPremiumPostPayInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The two-step constructor lets mapBindings run before super, whose arguments are read from
    // the resulting array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPremiumPostPayInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.Button) bindings[7]
        , (android.widget.ProgressBar) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the layout marker tag on the root scroll view. setRootTag then stores this binding on
    // root so it can be looked up from the view.
    this.rootScroll.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so executeBindings runs once before the
    // views are first shown.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are read and written only under this monitor, so hasPendingBindings sees a value
    // consistent with invalidateAll and executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and stores nothing, since this binding has no variable fields.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the local field count is 0), so this never marks the
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the binding's only work, and it makes hasPendingBindings return
      // false afterwards.
      mDirtyFlags = 0;
    }
  }
}
