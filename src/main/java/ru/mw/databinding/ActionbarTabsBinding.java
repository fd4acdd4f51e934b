/*
 * View binding for the actionbar_tabs layout. inflate creates the view and bind looks up the
 * required tabs child, then wraps it with the root, which must be a LinearLayout.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.styles.widgets.ViewPagerTabs;

public final class ActionbarTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerTabs tabs;

  private ActionbarTabsBinding(@NonNull LinearLayout rootView, @NonNull ViewPagerTabs tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params. The view is
    // added explicitly afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTabsBinding bind(@NonNull View rootView) {
    ViewPagerTabs tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
    // A layout missing the tabs id fails here, with the resource name in the message.
    if (tabs == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.tabs)));
    }

    return new ActionbarTabsBinding((LinearLayout) rootView, tabs);
  }
}
