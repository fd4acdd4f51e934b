/*
 * Binds default_balance_placeholder, whose root is a ReflectionPlaceholderFrameLayout. It exposes
 * four children: a RelativeLayout container, an icon container, and title and subtitle typed as
 * FrameLayout rather than text widgets. Its fields reuse the container, icon, title and subtitle
 * roles of the choose-item row. inflate creates the tree, and bind requires all four children, in
 * order, before building the binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DefaultBalancePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * This field is typed FrameLayout, so code that sets text on the choose-item subtitle cannot use
   * it in that field's place.
   */
  @NonNull
  public final FrameLayout subtitle;

  @NonNull
  public final FrameLayout title;

  private DefaultBalancePlaceholderBinding(@NonNull ReflectionPlaceholderFrameLayout root,
      @NonNull RelativeLayout container, @NonNull FrameLayout iconContainer, @NonNull FrameLayout subtitle,
      @NonNull FrameLayout title) {
    this.root = root;
    this.container = container;
    this.iconContainer = iconContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultBalancePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultBalancePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_balance_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultBalancePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Short ids such as container and title are resolved only under rootView, so views with the
      // same id elsewhere on screen do not interfere. Lookups run container, icon_container,
      // subtitle, title, and the first one missing is named in the exception.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      FrameLayout subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      FrameLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to the placeholder frame type, so getRoot returns that type and its own
      // methods are reachable without a further cast.
      return new DefaultBalancePlaceholderBinding((ReflectionPlaceholderFrameLayout) rootView,
          container, iconContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
