/*
 * Declares the views of the profile_email_header layout as public fields and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload ends in
 * ViewDataBinding.bind, both with the same layout id, and the library then returns the concrete
 * subclass that fills these fields. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class ProfileEmailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addEmailContainer;

  @NonNull
  public final TextView addedEmail;

  @NonNull
  public final ImageButton addEmailButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout emailTitles;

  @NonNull
  public final LinearLayout securitySubtitle;

  /**
   * The fields are final and assigned only here, from views the subclass has already found and
   * cast to these types; the shown subclass passes 0 for _localFieldCount because the layout
   * observes nothing.
   */
  protected ProfileEmailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addEmailContainer, TextView addedEmail, ImageButton addEmailButton,
      LinearLayout headerContainer, LinearLayout emailTitles, LinearLayout securitySubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEmailContainer = addEmailContainer;
    this.addedEmail = addedEmail;
    this.addEmailButton = addEmailButton;
    this.headerContainer = headerContainer;
    this.emailTitles = emailTitles;
    this.securitySubtitle = securitySubtitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters, and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static ProfileEmailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileEmailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileEmailHeaderBinding>inflateInternal(inflater, R.layout.profile_email_header, root, attachToRoot, component);
  }

  /**
   * Passes no parent and does not attach, so the root view has no parent layout parameters until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ProfileEmailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ProfileEmailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileEmailHeaderBinding>inflateInternal(inflater, R.layout.profile_email_header, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ProfileEmailHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on bind returning the binding generated for profile_email_header, so view
    // should be the root of that layout.
    return (ProfileEmailHeaderBinding)bind(component, view, R.layout.profile_email_header);
  }

  /**
   * Wraps an existing view instead of inflating a new one, using the default component.
   */
  public static ProfileEmailHeaderBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
