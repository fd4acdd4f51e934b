/*
 * Declares five views of the premium package layout, a button, an icon, a container and two text
 * views, and provides static factories that inflate that layout or attach to an existing instance
 * of it. The inflate paths end in ViewDataBinding.inflateInternal and the bind paths end in
 * ViewDataBinding.bind with profile_qiwi_premium_package, and the library then returns the
 * concrete subclass that fills the fields. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ProfileQiwiPremiumPackageBinding extends ViewDataBinding {
  /**
   * Filled from the view whose id is continueUsingPremium.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The layout root has no field here; callers reach it through getRoot, and the subclass keeps
   * its own private reference to it.
   */
  protected ProfileQiwiPremiumPackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueButton, ImageView icon, LinearLayout itemContainer,
      TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.icon = icon;
    this.itemContainer = itemContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ProfileQiwiPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileQiwiPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileQiwiPremiumPackageBinding>inflateInternal(inflater, R.layout.profile_qiwi_premium_package, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root lacks parent layout parameters
   * until it is added.
   */
  @NonNull
  public static ProfileQiwiPremiumPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileQiwiPremiumPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileQiwiPremiumPackageBinding>inflateInternal(inflater, R.layout.profile_qiwi_premium_package, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ProfileQiwiPremiumPackageBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding generated for this layout, so view should be
    // the root of profile_qiwi_premium_package.
    return (ProfileQiwiPremiumPackageBinding)bind(component, view, R.layout.profile_qiwi_premium_package);
  }

  /**
   * Wraps an already inflated view instead of creating one, using the default component.
   */
  public static ProfileQiwiPremiumPackageBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
