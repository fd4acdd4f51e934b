/*
 * Declares the typed holder for the premium-info layout on top of the data binding runtime: two
 * nested bindings for included layouts plus the containers and order-card button. Every inflate
 * and bind overload funnels into ViewDataBinding, which inflates
 * R.layout.fragment_has_premium_info and returns the concrete binding the runtime maps to that
 * layout; the overloads without a component pass the default component from DataBindingUtil.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

/**
 * Abstract with a protected constructor: instances come from the runtime's inflate or bind, not
 * from direct construction.
 */
public abstract class FragmentHasPremiumInfoBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPremiumFeaturesBinding layoutPremiumFeatures;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final Button orderCardButton;

  @NonNull
  public final RelativeLayout orderCardContainer;

  @NonNull
  public final PremiumExpirationDateBinding premiumExpirationDate;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Receives views already resolved by a subclass and forwards the component, root and local field
   * count to ViewDataBinding.
   */
  protected FragmentHasPremiumInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPremiumFeaturesBinding layoutPremiumFeatures, RelativeLayout mainContainer,
      Button orderCardButton, RelativeLayout orderCardContainer,
      PremiumExpirationDateBinding premiumExpirationDate, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPremiumFeatures = layoutPremiumFeatures;
    this.mainContainer = mainContainer;
    this.orderCardButton = orderCardButton;
    this.orderCardContainer = orderCardContainer;
    this.premiumExpirationDate = premiumExpirationDate;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentHasPremiumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHasPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHasPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot goes straight to the runtime's inflation instead of a separate addView step.
    return ViewDataBinding.<FragmentHasPremiumInfoBinding>inflateInternal(inflater, R.layout.fragment_has_premium_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHasPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHasPremiumInfoBinding>inflateInternal(inflater, R.layout.fragment_has_premium_info, null, false, component);
  }

  public static FragmentHasPremiumInfoBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHasPremiumInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind of ViewDataBinding returns a general binding; the cast relies on this layout
    // id being mapped to this type.
    return (FragmentHasPremiumInfoBinding)bind(component, view, R.layout.fragment_has_premium_info);
  }
}
