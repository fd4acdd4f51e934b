/*
 * Concrete binding for the passport fragment layout, which nests the header layout as a child
 * binding. The constructor fills sixteen slots, passes fourteen of them to the parent fields,
 * keeps slots 0 and 1 as private containers and registers the header as a contained binding.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to the header.
 * The header is observed as local field 0: changes to it set dirty bit 0, and bit 1 is the
 * invalidate-all bit.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public class IdentificationPassportFragmentBindingImpl extends IdentificationPassportFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The sixteen slots are 0 for the root (kept as headerContainer), 1 for the body container
    // holding the include, 2 for the header binding, and 3 to 15 for the views with ids listed
    // below.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    // the header layout is included into the view at index 1 and bound at index 2
    sIncludes.setIncludes(1, new String[] {"identification_passport_header"}, new int[] {2}, new int[] {R.layout.identification_passport_header});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.passport_form, 4);
    sViewsWithIds.put(R.id.underCountryContainer, 5);
    sViewsWithIds.put(R.id.passportInputLayout, 6);
    sViewsWithIds.put(R.id.passport_number, 7);
    sViewsWithIds.put(R.id.sourceInputLayout, 8);
    sViewsWithIds.put(R.id.passport_source, 9);
    sViewsWithIds.put(R.id.dateInputLayout, 10);
    sViewsWithIds.put(R.id.passport_date, 11);
    sViewsWithIds.put(R.id.codeInputLayout, 12);
    sViewsWithIds.put(R.id.passport_source_code, 13);
    sViewsWithIds.put(R.id.big_orange_confirm, 14);
    sViewsWithIds.put(R.id.webView, 15);
  }

  @NonNull
  private final LinearLayout headerContainer;

  @NonNull
  private final LinearLayout bodyContainer;

  private long mDirtyFlags = -1L;

  public IdentificationPassportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated view tree once and places each tagged view, the included
    // header binding and every view with an id below into its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private IdentificationPassportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 is the local field count: slot 2, the header binding, is watched as local field 0, and
    // onFieldChange handles its changes.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[14]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (ru.mw.databinding.IdentificationPassportHeaderBinding) bindings[2]
        , (ru.mw.widget.ClearableEditTextLight) bindings[11]
        , (android.widget.LinearLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (ru.mw.widget.ClearableEditTextLight) bindings[7]
        , (ru.mw.widget.ClearableEditTextLight) bindings[9]
        , (ru.mw.widget.ClearableEditTextLight) bindings[13]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.webkit.WebView) bindings[15]
        );
    // Registering the header as a contained binding links it to this binding so that its changes
    // reach this binding's onFieldChange.
    setContainedBinding(this.headerBinding);
    this.headerContainer = (android.widget.LinearLayout) bindings[0];
    this.headerContainer.setTag(null);
    this.bodyContainer = (android.widget.LinearLayout) bindings[1];
    this.bodyContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 1 (0x2) marks a full invalidation, and bit 0 (0x1) is left for header changes
        // recorded by onHeaderChanged.
        mDirtyFlags = 0x2L;
    }
    // The header is invalidated too, so a full invalidation rebinds both layouts and not just this
    // one.
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work still pending in the header counts as pending here, since executeBindings runs the
    // header's bindings.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The owner is passed down so that the header follows the same lifecycle as this binding.
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the header, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onHeaderChanged((ru.mw.databinding.IdentificationPassportHeaderBinding) object, fieldId);
    }
    return false;
  }
  private boolean onHeaderChanged(ru.mw.databinding.IdentificationPassportHeaderBinding HeaderBinding, int fieldId) {
    // Only fieldId 0 marks the header dirty; any other field id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // This binding sets no views itself. After its flags are cleared, executeBindingsOn runs the
    // header's pending bindings so both layouts are up to date.
    executeBindingsOn(headerBinding);
  }
}
