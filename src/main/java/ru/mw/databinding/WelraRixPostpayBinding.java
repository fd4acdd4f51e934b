/*
 * Declares the data-binding type for the card_ordering_postpay layout: five public view fields set
 * by the protected constructor, plus static inflate and bind entry points. Every overload without
 * a component argument delegates to a deprecated overload, passing
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads hand the layout id to
 * ViewDataBinding, which inflates or binds the view and supplies the instance. The class is
 * abstract, and its fields are filled in by a subclass constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class WelraRixPostpayBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final CardView cardViewContainer;

  @NonNull
  public final TextView gotoHomeScreen;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  /**
   * The three leading arguments go straight to ViewDataBinding. _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  protected WelraRixPostpayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyText, CardView cardViewContainer, TextView gotoHomeScreen, ImageView headerImage,
      TextView headerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.cardViewContainer = cardViewContainer;
    this.gotoHomeScreen = gotoHomeScreen;
    this.headerImage = headerImage;
    this.headerText = headerText;
  }

  @NonNull
  public static WelraRixPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding holders, attachment is left to inflateInternal, which receives
    // attachToRoot directly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelraRixPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_ordering_postpay, root, attachToRoot, component);
  }

  @NonNull
  public static WelraRixPostpayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelraRixPostpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.card_ordering_postpay, null, false, component);
  }

  public static WelraRixPostpayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelraRixPostpayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind produces a binding of this type for
    // card_ordering_postpay; the view must belong to that layout.
    return (WelraRixPostpayBinding) ViewDataBinding.bind(component, view, R.layout.card_ordering_postpay);
  }
}
