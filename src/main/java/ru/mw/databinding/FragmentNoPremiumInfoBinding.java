/*
 * Declares the typed view holder for the layout fragment_no_premium_info. Seven final fields hold
 * the pay button, three text views, the content container and two nested bindings for included
 * layouts. The static inflate overloads create the views from that layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view tree already inflated from it. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take one, so every path ends in one of two library calls. Field values come from a subclass
 * constructor, which receives the views already found in the tree.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class FragmentNoPremiumInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button payButton;

  @NonNull
  public final TextView justRfText;

  @NonNull
  public final LayoutPremiumFeaturesBinding premiumFeaturesLayout;

  @NonNull
  public final TextView offersText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LoadingBinding loadingLayout;

  /**
   * Subclasses pass the views they looked up, and _localFieldCount sizes the library's table of
   * observed fields. None of the arguments is checked for null here.
   */
  protected FragmentNoPremiumInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button payButton, TextView justRfText,
      LayoutPremiumFeaturesBinding premiumFeaturesLayout, TextView offersText,
      LinearLayout contentLayout, TextView priceText, LoadingBinding loadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payButton = payButton;
    this.justRfText = justRfText;
    this.premiumFeaturesLayout = premiumFeaturesLayout;
    this.offersText = offersText;
    this.contentLayout = contentLayout;
    this.priceText = priceText;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public static FragmentNoPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root is used only for
    // layout parameters, when it is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoPremiumInfoBinding>inflateInternal(inflater, R.layout.fragment_no_premium_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoPremiumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout parameters from a container and
    // stays detached.
    return ViewDataBinding.<FragmentNoPremiumInfoBinding>inflateInternal(inflater, R.layout.fragment_no_premium_info, null, false, component);
  }

  @Deprecated
  public static FragmentNoPremiumInfoBinding bindView(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the library lookup keyed by this layout's id, then casts the result to this
    // type.
    return (FragmentNoPremiumInfoBinding)bind(component, view, R.layout.fragment_no_premium_info);
  }

  public static FragmentNoPremiumInfoBinding bind(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }
}
