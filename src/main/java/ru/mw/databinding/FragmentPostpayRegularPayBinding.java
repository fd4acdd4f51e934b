/*
 * Declares typed view fields for the regular-payment post-pay layout on top of the data-binding
 * base class, and sends every creation path to that base class with the layout id
 * fragment_postpay_regular_pay. The overloads without a component fill in the default component
 * from DataBindingUtil. The deprecated ones take the component from the caller. The four view
 * fields are filled by a subclass constructor, so this class is abstract and holds no binding
 * logic of its own.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/**
 * Abstract: its fields are supplied through the protected constructor by a concrete subclass.
 */
public abstract class FragmentPostpayRegularPayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * The first three arguments go straight to ViewDataBinding. The four views must already come
   * from the inflated tree of this layout.
   */
  protected FragmentPostpayRegularPayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsContainer, ImageView icon, TextView title,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.icon = icon;
    this.title = title;
    this.text = text;
  }

  @NonNull
  public static FragmentPostpayRegularPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, root
    // receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostpayRegularPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and builds the binding for it, so the layout id here
    // must match the one bind uses below.
    return ViewDataBinding.<FragmentPostpayRegularPayBinding>inflateInternal(inflater, R.layout.fragment_postpay_regular_pay, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPostpayRegularPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPostpayRegularPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPostpayRegularPayBinding>inflateInternal(inflater, R.layout.fragment_postpay_regular_pay, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static FragmentPostpayRegularPayBinding bind(@NonNull View view) {
    return bindWith(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostpayRegularPayBinding bindWith(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base class creating a binding of this class for this layout id. A
    // view from another layout would not produce one.
    return (FragmentPostpayRegularPayBinding)ViewDataBinding.bind(component, view, R.layout.fragment_postpay_regular_pay);
  }
}
