/*
 * Declares the data-binding type for mobile_confirm_layout, exposing its cancel and confirm
 * buttons, phone text and unknown-phone panel as fields. The static inflate and bind methods
 * supply the default component when none is given and hand the work to ViewDataBinding, which
 * produces the concrete binding for this layout. The constructor only stores the views the
 * concrete subclass passes in.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class MobileConfirmLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout unknownPhonePanel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
   * The view fields are final, so they are set once here.
   */
  protected MobileConfirmLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton, TextView phoneText, LinearLayout unknownPhonePanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.phoneText = phoneText;
    this.unknownPhonePanel = unknownPhonePanel;
  }

  @NonNull
  public static MobileConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() is null unless a default component has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MobileConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for its root, typed as this class.
    return ViewDataBinding.<MobileConfirmLayoutBinding>inflateInternal(inflater, R.layout.mobile_confirm_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MobileConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MobileConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MobileConfirmLayoutBinding>inflateInternal(inflater, R.layout.mobile_confirm_layout, null, false, component);
  }

  /**
   * Unlike inflate, bind wraps a view that is already inflated, and that view must be the root of
   * mobile_confirm_layout.
   */
  public static MobileConfirmLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MobileConfirmLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MobileConfirmLayoutBinding)bind(component, view, R.layout.mobile_confirm_layout);
  }
}
