/*
 * Gives typed access to the five views of the field_auto_payment layout under the data binding
 * framework: a day spinner, a details pane, a switch, a title and a detail text. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and bind ends in
 * ViewDataBinding.bind. The concrete object returned is therefore whatever the framework creates
 * for that layout, FieldAutoPaymentBindingImpl in this package. The view fields are final and set
 * once in the constructor, and the class declares no binding variables.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FieldAutoPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Spinner daySpinner;

  @NonNull
  public final LinearLayout detailsPane;

  @NonNull
  public final SwitchCompat fieldSwitch;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final TextView txtDetail;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks;
   * FieldAutoPaymentBindingImpl passes 0.
   */
  protected FieldAutoPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner daySpinner, LinearLayout detailsPane, SwitchCompat fieldSwitch,
      TextView fieldTitle, TextView txtDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daySpinner = daySpinner;
    this.detailsPane = detailsPane;
    this.fieldSwitch = fieldSwitch;
    this.fieldTitle = fieldTitle;
    this.txtDetail = txtDetail;
  }

  @NonNull
  public static FieldAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which may be null, and hands it to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FieldAutoPaymentBinding>inflateInternal(inflater, R.layout.field_auto_payment, root, attachToRoot, component);
  }

  @NonNull
  public static FieldAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FieldAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view tree that the caller adds to a
    // parent later.
    return ViewDataBinding.<FieldAutoPaymentBinding>inflateInternal(inflater, R.layout.field_auto_payment, null, false, component);
  }

  @Deprecated
  public static FieldAutoPaymentBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the framework returns for field_auto_payment is of this type.
    return (FieldAutoPaymentBinding)bind(component, view, R.layout.field_auto_payment);
  }

  public static FieldAutoPaymentBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
