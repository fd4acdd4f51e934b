/*
 * Declares the data-binding type for the activity_payment layout. It has five final view fields:
 * background, emptyPlaceholder, list, pinnedContainer and the FrameLayout rootView, all set once
 * in the constructor. Instances come only from the static factories, which delegate to
 * ViewDataBinding. The data binding runtime picks the concrete subclass for this layout id.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent, so both routes
 * end in the same internal call.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class ActivityPaymentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout background;

  @NonNull
  public final FrameLayout emptyPlaceholder;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout pinnedContainer;

  @NonNull
  public final FrameLayout rootView;

  /**
   * Parameter order differs from field order: rootView comes second, right after background.
   * Subclasses must pass arguments in this positional order.
   */
  protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout background, FrameLayout rootView, FrameLayout emptyPlaceholder,
      RecyclerView list, LinearLayout pinnedContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.emptyPlaceholder = emptyPlaceholder;
    this.list = list;
    this.pinnedContainer = pinnedContainer;
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, treating root
    // and attachToRoot as LayoutInflater does.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, null, false, component);
  }

  /**
   * Unlike the generated view bindings, this method has no explicit null check. The view goes
   * straight to ViewDataBinding.bind with the default component.
   */
  public static ActivityPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPaymentBinding)ViewDataBinding.bind(component, view, R.layout.activity_payment);
  }
}
