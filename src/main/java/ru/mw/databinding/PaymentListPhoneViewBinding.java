/*
 * Declares typed fields for a phone-entry layout on top of ViewDataBinding: the value edit text, a
 * choose button, a provider-selection button, a list root and a list view. Every factory here ends
 * in either ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id. Overloads
 * that take no component fill in DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies the views through the protected constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public abstract class PaymentListPhoneViewBinding extends ViewDataBinding {
  @NonNull
  public final Button selectProviderButton;

  @NonNull
  public final ImageButton chooseButton;

  @NonNull
  public final EditTextWithErrorFix valueText;

  @NonNull
  public final LinearLayout listRoot;

  @NonNull
  public final ListView listView;

  /**
   * _localFieldCount tells the base class how many observed fields the binding tracks.
   * PaymentListPhoneViewBindingImpl passes 0.
   */
  protected PaymentListPhoneViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button selectProviderButton, ImageButton chooseButton, EditTextWithErrorFix valueText,
      LinearLayout listRoot, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectProviderButton = selectProviderButton;
    this.chooseButton = chooseButton;
    this.valueText = valueText;
    this.listRoot = listRoot;
    this.listView = listView;
  }

  @NonNull
  public static PaymentListPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and then follows the same path as the explicit-component
    // overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaymentListPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the attach flag is fixed to false, so the result is a detached root.
    return (PaymentListPhoneViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_list_phone_view, null, false, component);
  }

  @NonNull
  public static PaymentListPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PaymentListPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and the attach flag are passed unchanged to inflateInternal.
    return (PaymentListPhoneViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_list_phone_view, root, attachToRoot, component);
  }

  public static PaymentListPhoneViewBinding bind(@NonNull View view) {
    return bindWithTag(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentListPhoneViewBinding bindWithTag(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated from payment_list_phone_view, passing the layout id
    // along with the view and component.
    return (PaymentListPhoneViewBinding) ViewDataBinding.bind(component, view, R.layout.payment_list_phone_view);
  }
}
