/*
 * Declares the typed view fields of the regular-payment postpay layout on top of ViewDataBinding
 * and leaves the binding logic to a concrete subclass. Every inflate and bind overload passes this
 * layout's resource id to ViewDataBinding. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent(), so the forms that take a component do all the work. The
 * fields are assigned once in the constructor from views the subclass resolves.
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

import com.google.android.material.textfield.TextInputLayout;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;
import ru.mw.widget.EditTextWithErrorFix;

public abstract class RegularPaymentPostpayBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithErrorFix amount;

  @NonNull
  public final TextView cancellationDay;

  @NonNull
  public final ClearableEditTextLight favName;

  @NonNull
  public final TextInputLayout favNameWrapper;

  /**
   * Forwards the component, the root and the count of observed local fields to ViewDataBinding;
   * the subclass passes 0 for that count.
   */
  protected RegularPaymentPostpayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithErrorFix amount, TextView cancellationDay, ClearableEditTextLight favName,
      TextInputLayout favNameWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.cancellationDay = cancellationDay;
    this.favName = favName;
    this.favNameWrapper = favNameWrapper;
  }

  @NonNull
  public static RegularPaymentPostpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegularPaymentPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form always inflates with no parent and without attaching.
    return ViewDataBinding.<RegularPaymentPostpayBinding>inflateInternal(inflater, R.layout.regular_payment_postpay, null, false, component);
  }

  @NonNull
  public static RegularPaymentPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RegularPaymentPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-only bindings, attaching is handled by inflateInternal, which receives
    // attachToRoot as given.
    return ViewDataBinding.<RegularPaymentPostpayBinding>inflateInternal(inflater, R.layout.regular_payment_postpay, root, attachToRoot, component);
  }

  public static RegularPaymentPostpayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RegularPaymentPostpayBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result to this
    // type.
    return (RegularPaymentPostpayBinding)bind(component, view, R.layout.regular_payment_postpay);
  }
}
