/*
 * Exposes the views of the default_balance_choose_item row, whose root is a FrameLayout: a
 * RelativeLayout container, an icon, a FrameLayout that holds the icon, and BodyText title and
 * subtitle widgets. inflate creates the tree and bind fetches the five required children in a
 * fixed order. It fails on the first absent child, putting that child's resource name in the
 * exception. A binding therefore never holds a null view field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DefaultBalanceChooseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final BodyText title;

  /**
   * Looked up last and by the shared icon_container id rather than a default_balance_ prefixed
   * one; the placeholder layout binds a view with the same id.
   */
  @NonNull
  public final FrameLayout iconContainer;

  private DefaultBalanceChooseItemBinding(@NonNull FrameLayout root,
      @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull BodyText subtitle,
      @NonNull BodyText title, @NonNull FrameLayout iconContainer) {
    this.root = root;
    this.container = container;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.iconContainer = iconContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultBalanceChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultBalanceChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument inflate passes a null parent here, so the root gets no layout params
    // from its XML attributes until something adds it to a container.
    View root = inflater.inflate(R.layout.default_balance_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultBalanceChooseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id the error names: container, icon, subtitle, title,
      // then icon_container. If title and icon_container are both missing, the message names
      // default_balance_title.
      id = R.id.default_balance_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.default_balance_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.default_balance_subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.default_balance_title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // All five views come from the lookups above; the constructor stores them as given and does
      // not check them again.
      return new DefaultBalanceChooseItemBinding((FrameLayout) rootView, container, icon, subtitle,
          title, iconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
