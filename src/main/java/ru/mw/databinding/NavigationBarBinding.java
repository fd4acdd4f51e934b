/*
 * Binds the navigation_bar layout, whose root is a FrameLayout holding two LinearLayouts found by
 * id: a tab container and a bottom container. bind also exposes the root a second time as
 * rootFrame, so rootView and rootFrame always refer to the same object. Both inflate overloads end
 * in bind, so the same checks apply however the tree was made.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout navTabContainer;

  /**
   * Same object as rootView. bind assigns it by casting the root instead of searching by id.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout navigationBarBottomContainer;

  private NavigationBarBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout navTabContainer, @NonNull FrameLayout rootFrame,
      @NonNull LinearLayout navigationBarBottomContainer) {
    this.rootView = rootView;
    this.navTabContainer = navTabContainer;
    this.rootFrame = rootFrame;
    this.navigationBarBottomContainer = navigationBarBottomContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses the parent only for layout parameters, and the root is added by hand
    // afterwards. A true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are two required lookups, nav_tab_container then navigation_bar_bottom_container. id
    // is reassigned before each, so the exception names whichever view is missing first.
    missingId: {
      id = R.id.nav_tab_container;
      LinearLayout navTabContainer = ViewBindings.findChildViewById(rootView, R.id.nav_tab_container);
      if (navTabContainer == null) {
        break missingId;
      }

      // The root itself fills this field, so no id is recorded and there is no missing-view case
      // for it. A root that is not a FrameLayout throws ClassCastException here, before the second
      // lookup runs.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.navigation_bar_bottom_container;
      LinearLayout navigationBarBottomContainer = ViewBindings.findChildViewById(rootView, R.id.navigation_bar_bottom_container);
      if (navigationBarBottomContainer == null) {
        break missingId;
      }

      return new NavigationBarBinding((FrameLayout) rootView, navTabContainer, rootFrame,
          navigationBarBottomContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
