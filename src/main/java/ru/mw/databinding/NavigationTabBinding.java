/*
 * Binds a single tab layout: a LinearLayout root holding an ImageView and a BodyText, both
 * required by id. bind exposes the root twice, through getRoot and as container, then looks up the
 * icon and the text in that order.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NavigationTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, not a separate child, so it and rootView are the same instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView navTabIcon;

  @NonNull
  public final BodyText navTabText;

  private NavigationTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView navTabIcon, @NonNull BodyText navTabText) {
    this.rootView = rootView;
    this.container = container;
    this.navTabIcon = navTabIcon;
    this.navTabText = navTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends only layout parameters, and addView runs when attachToParent is true. That
    // call requires a non-null parent.
    View root = inflater.inflate(R.layout.navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any id is recorded. A wrong root type ends in ClassCastException
      // rather than the missing-view error, and no break can happen before id is set.
      LinearLayout container = (LinearLayout) rootView;

      // From here each required view sets id before its search, so a missing icon reports
      // nav_tab_icon and a missing label reports nav_tab_text.
      id = R.id.nav_tab_icon;
      ImageView navTabIcon = ViewBindings.findChildViewById(rootView, R.id.nav_tab_icon);
      if (navTabIcon == null) {
        break missingId;
      }

      id = R.id.nav_tab_text;
      BodyText navTabText = ViewBindings.findChildViewById(rootView, R.id.nav_tab_text);
      if (navTabText == null) {
        break missingId;
      }

      return new NavigationTabBinding((LinearLayout) rootView, container, navTabIcon, navTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
