/*
 * Binds the activity_map_settings layout: a LinearLayout root holding a CapitalizingButton
 * action_positive and a LinearLayout contentPane. inflate builds the view tree and passes its root
 * to bind. bind looks up both children in order and constructs the binding only if both are found;
 * otherwise it throws. The instance holds nothing beyond these final view references.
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
import ru.mw.styles.widgets.CapitalizingButton;

public final class ActivityMapSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CapitalizingButton actionPositive;

  @NonNull
  public final LinearLayout contentPane;

  private ActivityMapSettingsBinding(@NonNull LinearLayout rootLayout,
      @NonNull CapitalizingButton actionPositive, @NonNull LinearLayout contentPane) {
    this.rootLayout = rootLayout;
    this.actionPositive = actionPositive;
    this.contentPane = contentPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the layout's own root. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_map_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order. If action_positive is missing, contentPane is never
      // checked and the error names action_positive. The cast to CapitalizingButton comes from the
      // generic return type, so a view of another class with this id fails with ClassCastException
      // rather than the missing-view exception.
      CapitalizingButton actionPositive = ViewBindings.findChildViewById(rootView, R.id.action_positive);
      if (actionPositive == null) {
        id = R.id.action_positive;
        break missingId;
      }
      LinearLayout contentPane = ViewBindings.findChildViewById(rootView, R.id.contentPane);
      if (contentPane == null) {
        id = R.id.contentPane;
        break missingId;
      }
      return new ActivityMapSettingsBinding((LinearLayout) rootView, actionPositive, contentPane);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
