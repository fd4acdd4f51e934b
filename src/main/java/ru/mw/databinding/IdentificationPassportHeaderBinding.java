/*
 * Declares the data-binding contract for the identification_passport_header layout: a title
 * container, a header info text, a country text and a name-changed text inside its own
 * LinearLayout. The layout is used on its own or as the included header of the passport fragment
 * binding. The inflate and bind overloads delegate to ViewDataBinding. Each overload without a
 * component calls its deprecated counterpart with DataBindingUtil's default component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class IdentificationPassportHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView countrySpinner;

  @NonNull
  public final TextView headerInfo;

  @NonNull
  public final TextView nameChangedSpinner;

  @NonNull
  public final LinearLayout nameChangedSpinnerRoot;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * The subclass passes the views in exactly this parameter order. Three of them are TextViews and
   * two are LinearLayouts, so a swapped argument would not fail to compile, and the wrong fields
   * would be assigned.
   */
  protected IdentificationPassportHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countrySpinner, TextView headerInfo,
      TextView nameChangedSpinner, LinearLayout nameChangedSpinnerRoot,
      LinearLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrySpinner = countrySpinner;
    this.headerInfo = headerInfo;
    this.nameChangedSpinner = nameChangedSpinner;
    this.nameChangedSpinnerRoot = nameChangedSpinnerRoot;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static IdentificationPassportHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationPassportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the header root is returned detached and
    // receives no layout params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_passport_header, null, false, component);
  }

  @NonNull
  public static IdentificationPassportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationPassportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, inflateInternal adds the header to parent, so parent must not
    // be null in that case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_passport_header, parent, attachToParent, component);
  }

  public static IdentificationPassportHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentificationPassportHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from identification_passport_header, since
    // ViewDataBinding.bind looks up the binding by this layout id.
    return (IdentificationPassportHeaderBinding)bind(component, view, R.layout.identification_passport_header);
  }
}
