/*
 * Declares the data-binding holder for activity_giftcard_postpay. It exposes six views as final
 * fields: close, image, progress bar, share button, body text and title. Instances come from
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by this layout's id. The
 * non-deprecated inflate and bind overloads forward to the deprecated ones, passing
 * DataBindingUtil's default component. The protected constructor lets subclasses such as
 * ActivityGiftcardPostpayBindingImpl fill the fields.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ActivityGiftcardPostpayBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding. The six views
   * are stored exactly as passed, in this parameter order.
   */
  protected ActivityGiftcardPostpayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeView, ImageView imageView, ProgressBar progressBar,
      Button shareButton, TextView textView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.textView = textView;
    this.titleView = titleView;
  }

  @NonNull
  public static ActivityGiftcardPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding holders in this package, attachToRoot is passed through to
    // inflation, so the inflater itself attaches the tree to root when it is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGiftcardPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding to build for the inflated tree.
    return ViewDataBinding.<ActivityGiftcardPostpayBinding>inflateInternal(inflater, R.layout.activity_giftcard_postpay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGiftcardPostpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGiftcardPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGiftcardPostpayBinding>inflateInternal(inflater, R.layout.activity_giftcard_postpay, null, false, component);
  }

  @Deprecated
  public static ActivityGiftcardPostpayBinding bindInternal(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_giftcard_postpay tree, because the layout id
    // passed here selects the binding.
    return ViewDataBinding.<ActivityGiftcardPostpayBinding>bind(component, view, R.layout.activity_giftcard_postpay);
  }

  public static ActivityGiftcardPostpayBinding bind(@NonNull View view) {
    return bindInternal(view, DataBindingUtil.getDefaultComponent());
  }
}
