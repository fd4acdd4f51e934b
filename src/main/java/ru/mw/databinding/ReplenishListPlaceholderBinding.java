/*
 * Wraps the inflated placeholder list layout and exposes two required descendants: a placeholder
 * container and a placeholder line view. Both inflate overloads end in bind, which looks the two
 * up in that order and throws a NullPointerException naming the first ID it cannot find. The root
 * must be a LinearLayout, or the final cast throws ClassCastException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binds R.layout.replenish_list_placeholder with a LinearLayout root. Its
 * ReflectionPlaceholderFrameLayout is the class from
 * com.valrilix.kit.ui.widget.placeholder.reflection, not the ru.mw.widget.placeholder one used by
 * RemoteBannerLayoutBinding.
 */
public final class ReplenishListPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  @NonNull
  public final View placeholderLine;

  private ReplenishListPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer,
      @NonNull View placeholderLine) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
    this.placeholderLine = placeholderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplenishListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplenishListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is done separately by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.replenish_list_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplenishListPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the missing view. If the
    // container is missing, the line is never searched and only the container's name is reported.
    missingId: {
      id = R.id.placeholder_container;
      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_line;
      View placeholderLine = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLine == null) {
        break missingId;
      }

      return new ReplenishListPlaceholderBinding((LinearLayout) rootView, placeholderContainer,
          placeholderLine);
    }
    // getResourceName converts the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
