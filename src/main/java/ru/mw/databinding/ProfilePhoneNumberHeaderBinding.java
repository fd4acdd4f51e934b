/*
 * Declares the fourteen views of profile_phone_number_header as public fields and offers static
 * factories that inflate that layout or wrap an existing instance of it. The inflate overloads
 * reach ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind, each
 * with this layout's id, and the library then builds the concrete subclass, which locates the
 * views and passes them to the constructor. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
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
 * Holds the fourteen views of profile_phone_number_header. Several field names differ from their
 * view ids: identificationChevron comes from chevron, identificationCard from talvoLix,
 * and identificationRequestsLogo from identificatin_requests_logo. Widget types follow the layout:
 * identificationRequestsText is a LinearLayout and identificationRequestsTextContainer is a
 * TextView.
 */
public abstract class ProfilePhoneNumberHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView identificationChevron;

  @NonNull
  public final ImageView identificationRequestsLogo;

  @NonNull
  public final TextView identificationBody;

  @NonNull
  public final LinearLayout identificationContainer;

  @NonNull
  public final ImageView identificationImage;

  @NonNull
  public final ImageView identificationRequestsChevron;

  @NonNull
  public final LinearLayout identificationRequestsText;

  @NonNull
  public final TextView identificationRequestsTextContainer;

  @NonNull
  public final LinearLayout identificationRequestsView;

  @NonNull
  public final LinearLayout identificationTextContainer;

  @NonNull
  public final TextView identificationTitle;

  @NonNull
  public final LinearLayout identificationCard;

  /**
   * The layout root, which the subclass takes from slot 0; it is the same view the base class
   * holds as its root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The view with id profilePhone, slot 1 in the subclass.
   */
  @NonNull
  public final TextView profilePhone;

  /**
   * The parameter order differs from the slot order in the layout, so callers must pass views in
   * exactly this order; many parameters share a type, such as four ImageViews and six
   * LinearLayouts, so swapping two of the same type compiles but leaves fields pointing at the
   * wrong views.
   */
  protected ProfilePhoneNumberHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView identificationChevron, ImageView identificationRequestsLogo,
      TextView identificationBody, LinearLayout identificationContainer,
      ImageView identificationImage, ImageView identificationRequestsChevron,
      LinearLayout identificationRequestsText, TextView identificationRequestsTextContainer,
      LinearLayout identificationRequestsView, LinearLayout identificationTextContainer,
      TextView identificationTitle, LinearLayout identificationCard, LinearLayout rootLayout,
      TextView profilePhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.identificationChevron = identificationChevron;
    this.identificationRequestsLogo = identificationRequestsLogo;
    this.identificationBody = identificationBody;
    this.identificationContainer = identificationContainer;
    this.identificationImage = identificationImage;
    this.identificationRequestsChevron = identificationRequestsChevron;
    this.identificationRequestsText = identificationRequestsText;
    this.identificationRequestsTextContainer = identificationRequestsTextContainer;
    this.identificationRequestsView = identificationRequestsView;
    this.identificationTextContainer = identificationTextContainer;
    this.identificationTitle = identificationTitle;
    this.identificationCard = identificationCard;
    this.rootLayout = rootLayout;
    this.profilePhone = profilePhone;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static ProfilePhoneNumberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfilePhoneNumberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfilePhoneNumberHeaderBinding>inflateInternal(inflater, R.layout.profile_phone_number_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout parameters
   * until it is added.
   */
  @NonNull
  public static ProfilePhoneNumberHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfilePhoneNumberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false here matches the inflate overload that takes no parent.
    return ViewDataBinding.<ProfilePhoneNumberHeaderBinding>inflateInternal(inflater, R.layout.profile_phone_number_header, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ProfilePhoneNumberHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding generated for profile_phone_number_header, so
    // view should be that layout's root.
    return (ProfilePhoneNumberHeaderBinding)bind(component, view, R.layout.profile_phone_number_header);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ProfilePhoneNumberHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
