/*
 * Holds typed references to the thirteen views of the identification_hub_header layout: the avatar
 * and its container, a title, subtitle, description and button text, a warning block with its
 * text, premium versions of the title, description and button text inside a premium block, and a
 * person data text. Callers get an instance from inflate or bind; the overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated overloads,
 * which hand R.layout.identification_hub_header to the library and return the binding as this
 * type. The fields are final and set only in the constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class IdentificationHubHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout avatarContainer;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView buttonTextPremium;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionPremium;

  @NonNull
  public final TextView personData;

  @NonNull
  public final LinearLayout premiumBlock;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePremium;

  @NonNull
  public final LinearLayout warning;

  @NonNull
  public final TextView warningText;

  /**
   * Parameters come in alphabetical order, not in the slot order the subclass uses to find the
   * views; each argument goes to the field of the same name, so swapping two arguments of the same
   * type, such as title and subtitle, would not fail to compile.
   */
  protected IdentificationHubHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar, RelativeLayout avatarContainer, TextView buttonText,
      TextView buttonTextPremium, TextView description, TextView descriptionPremium,
      TextView personData, LinearLayout premiumBlock, TextView subtitle, TextView title,
      TextView titlePremium, LinearLayout warning, TextView warningText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.buttonText = buttonText;
    this.buttonTextPremium = buttonTextPremium;
    this.description = description;
    this.descriptionPremium = descriptionPremium;
    this.personData = personData;
    this.premiumBlock = premiumBlock;
    this.subtitle = subtitle;
    this.title = title;
    this.titlePremium = titlePremium;
    this.warning = warning;
    this.warningText = warningText;
  }

  @NonNull
  public static IdentificationHubHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHubHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All component-taking inflation of this layout goes through the library here.
    return ViewDataBinding.<IdentificationHubHeaderBinding>inflateInternal(inflater, R.layout.identification_hub_header, root, attachToRoot, component);
  }

  @NonNull
  public static IdentificationHubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IdentificationHubHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the header is built detached.
    return ViewDataBinding.<IdentificationHubHeaderBinding>inflateInternal(inflater, R.layout.identification_hub_header, null, false, component);
  }

  @Deprecated
  public static IdentificationHubHeaderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to create for this view; the result is then
    // cast to this type.
    return (IdentificationHubHeaderBinding)bind(component, view, R.layout.identification_hub_header);
  }

  public static IdentificationHubHeaderBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; uses the default component.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
