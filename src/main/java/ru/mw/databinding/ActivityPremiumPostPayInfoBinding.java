/*
 * Declares the nine typed view fields of the data-binding layout activity_premium_post_pay_info
 * and the static entry points that create a binding for it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind, and the shorter
 * forms fill in DataBindingUtil's default component. A subclass such as
 * ActivityPremiumPostPayInfoBindingImpl supplies the views through the protected constructor. The
 * fields are final and set once there, so they stay tied to the views found when the binding was
 * created.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ActivityPremiumPostPayInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imagePremiumPostpay;

  @NonNull
  public final Button orderCardButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relativeParent;

  /**
   * The layout's root view; the Impl fills it from slot 0 of the mapped views.
   */
  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final TextView textPremiumPostpay;

  @NonNull
  public final TextView titlePremiumPostpay;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The Impl passes 0.
   */
  protected ActivityPremiumPostPayInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView closeButton, RelativeLayout contentLayout,
      ImageView imagePremiumPostpay, Button orderCardButton, ProgressBar progressBar,
      RelativeLayout relativeParent, ScrollView rootScroll, TextView textPremiumPostpay,
      TextView titlePremiumPostpay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.imagePremiumPostpay = imagePremiumPostpay;
    this.orderCardButton = orderCardButton;
    this.progressBar = progressBar;
    this.relativeParent = relativeParent;
    this.rootScroll = rootScroll;
    this.textPremiumPostpay = textPremiumPostpay;
    this.titlePremiumPostpay = titlePremiumPostpay;
  }

  @NonNull
  public static ActivityPremiumPostPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component was set through DataBindingUtil.setDefaultComponent, which may be
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumPostPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_premium_post_pay_info, null, false, component);
  }

  @NonNull
  public static ActivityPremiumPostPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPremiumPostPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The explicit type argument fixes inflateInternal's generic result to this class, so no cast
    // is needed.
    return ViewDataBinding.<ActivityPremiumPostPayInfoBinding>inflateInternal(inflater, R.layout.activity_premium_post_pay_info, parent, attachToParent, component);
  }

  public static ActivityPremiumPostPayInfoBinding bind(@NonNull View view) {
    // The view must be the root of this layout; the layout id passed on below is what
    // ViewDataBinding uses to resolve it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPremiumPostPayInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the cast narrows it to this class.
    return (ActivityPremiumPostPayInfoBinding)bind(component, view, R.layout.activity_premium_post_pay_info);
  }
}
