/*
 * Declares the data-binding type for the identification_data_is_not_verified_dialog layout,
 * holding its birthDate, fio and passport TextViews. The static inflate and bind methods do no
 * view work themselves. They pass the layout id and a binding component to ViewDataBinding, which
 * builds the matching binding for that layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IdentificationDataIsNotVerifiedDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView birthDate;

  @NonNull
  public final TextView fio;

  @NonNull
  public final TextView passport;

  /**
   * _localFieldCount is the number of observed local fields the subclass tracks.
   * IdentificationDataIsNotVerifiedDialogBindingImpl passes 0 because it observes none.
   */
  protected IdentificationDataIsNotVerifiedDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView birthDate, TextView fio, TextView passport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.birthDate = birthDate;
    this.fio = fio;
    this.passport = passport;
  }

  @NonNull
  public static IdentificationDataIsNotVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationDataIsNotVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root with the given attach flag and returns the
    // binding for the inflated view. The component is handed on to any binding adapters.
    return ViewDataBinding.<IdentificationDataIsNotVerifiedDialogBinding>inflateInternal(inflater, ru.mw.R.layout.identification_data_is_not_verified_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationDataIsNotVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationDataIsNotVerifiedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no parent layout params and is left unattached.
    return ViewDataBinding.<IdentificationDataIsNotVerifiedDialogBinding>inflateInternal(inflater, ru.mw.R.layout.identification_data_is_not_verified_dialog, null, false, component);
  }

  @Deprecated
  public static IdentificationDataIsNotVerifiedDialogBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // bind(component, view, layoutId) resolves the binding for a view already inflated from this
    // layout. The cast assumes the view really came from that layout.
    return (IdentificationDataIsNotVerifiedDialogBinding)bind(component, view, ru.mw.R.layout.identification_data_is_not_verified_dialog);
  }

  public static IdentificationDataIsNotVerifiedDialogBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
