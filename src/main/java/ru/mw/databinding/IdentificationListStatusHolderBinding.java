/*
 * Declares the data-binding contract for the identification_list_status_holder layout. It exposes
 * final view fields for an avatar image and its frame, a check image, the root frame, and title
 * and subtitle texts. Every inflate and bind overload ends in ViewDataBinding, which inflates or
 * walks the layout and returns a binding cast to this type. Each overload without a component
 * argument calls its deprecated counterpart with DataBindingUtil's default component.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.mw.R;

public abstract class IdentificationListStatusHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView check;

  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks. The subclass
   * passes the view references in exactly this parameter order, so swapping two arguments of the
   * same type would swap the fields silently.
   */
  protected IdentificationListStatusHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatar, FrameLayout avatarContainer, ImageView check,
      FrameLayout rootContainer, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.check = check;
    this.rootContainer = rootContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static IdentificationListStatusHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationListStatusHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached and without layout
    // params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_list_status_holder, null, false, component);
  }

  @NonNull
  public static IdentificationListStatusHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IdentificationListStatusHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, inflateInternal adds the inflated layout to parent, so parent
    // must not be null in that case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.identification_list_status_holder, parent, attachToParent, component);
  }

  public static IdentificationListStatusHolderBinding bind(@NonNull View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IdentificationListStatusHolderBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from identification_list_status_holder, because
    // ViewDataBinding.bind looks the binding up by this layout id.
    return (IdentificationListStatusHolderBinding)bind(component, view, R.layout.identification_list_status_holder);
  }
}
