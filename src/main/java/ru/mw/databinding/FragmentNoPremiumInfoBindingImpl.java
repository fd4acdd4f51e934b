/*
 * Concrete binding for fragment_no_premium_info, which has no variables or expressions of its own
 * and only keeps its two included layouts in step. The constructor finds eight views by index
 * through mapBindings and hands them to the parent. It then links the includes as contained
 * bindings, tags the root and schedules a first pass. The bitmask in mDirtyFlags, guarded by
 * synchronized(this), records what changed. invalidateAll, onFieldChange and executeBindings set
 * and clear it, and hasPendingBindings reads it together with the two includes.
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

public class FragmentNoPremiumInfoBindingImpl extends FragmentNoPremiumInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  // Bit 0: premium features changed, bit 1: loading changed, bit 2: full rebind.
  private long mDirtyFlags = -1L;

  static {
    // Eight slots, one per view index used by mapBindings: 0 is the root, 1 the content layout, 2
    // and 3 the includes, and 4 to 7 the views with ids.
    ViewDataBinding.IncludedLayouts _sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes = _sIncludes;
    // The include at index 2 sits directly under the view at index 0, and the one at index 3 under
    // the view at index 1. The same indices select the casts in the private constructor.
    _sIncludes.setIncludes(0, 
            new String[] {"loading"},
            new int[] {2},
            new int[] {ru.mw.R.layout.loading});
    _sIncludes.setIncludes(1, 
            new String[] {"layout_premium_features"},
            new int[] {3},
            new int[] {ru.mw.R.layout.layout_premium_features});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.just_rf_text, 4);
    sViewsWithIds.put(R.id.price_text, 5);
    sViewsWithIds.put(R.id.offers_text, 6);
    sViewsWithIds.put(R.id.btPay, 7);
  }

  public FragmentNoPremiumInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentNoPremiumInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the local field count, matching the two cases handled in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (ru.mw.databinding.LayoutPremiumFeaturesBinding) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (ru.mw.databinding.LoadingBinding) bindings[2]
        );
    setContainedBinding(this.premiumFeaturesLayout);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // mapBindings used these tags to place the views in the array, so they are cleared once read.
    this.mboundView0.setTag(null);
    this.contentLayout.setTag(null);
    setContainedBinding(this.loadingLayout);
    // Stores this binding on the root so a later lookup from that view returns this same object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Plain assignment, not OR: a full rebind covers any single-change bits already set.
      mDirtyFlags = 0x4L;
    }
    loadingLayout.invalidateAll();
    premiumFeaturesLayout.invalidateAll();
    // Schedules executeBindings rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending include counts even when this binding's own mask is zero.
    if (loadingLayout.hasPendingBindings()) {
      return true;
    }
    if (premiumFeaturesLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id and value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so both includes follow the same lifecycle.
    loadingLayout.setLifecycleOwner(lifecycleOwner);
    premiumFeaturesLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the premium features include and 1 the loading include; any other id
    // returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePremiumFeatures((ru.mw.databinding.LayoutPremiumFeaturesBinding) object, fieldId);
      case 1 :
        return onChangeLoading((ru.mw.databinding.LoadingBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePremiumFeatures(ru.mw.databinding.LayoutPremiumFeaturesBinding PremiumFeatures, int fieldId) {
    // Only fieldId 0 sets the bit and returns true; any other id returns false and requests
    // nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoading(ru.mw.databinding.LoadingBinding Loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before the includes run, so a change flagged while they execute leaves a nonzero
      // mask for the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(loadingLayout);
    executeBindingsOn(premiumFeaturesLayout);
  }
}
