/*
 * Binds the fragment_nps_low_rate_second_screen layout, whose root is a LinearLayout holding a
 * close button, two text views and one more button. inflate builds the tree and passes it to bind,
 * which finds the four children by id in declaration order and returns a holder that never
 * changes. The first child not found ends the search, and its resource name goes into a
 * NullPointerException.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentNpsLowRateSecondScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button goToMainScreenButton;

  @NonNull
  public final TextView titleText;

  private FragmentNpsLowRateSecondScreenBinding(@NonNull LinearLayout root,
      @NonNull ImageButton closeButton, @NonNull TextView descriptionText,
      @NonNull Button goToMainScreenButton, @NonNull TextView titleText) {
    this.root = root;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.goToMainScreenButton = goToMainScreenButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNpsLowRateSecondScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNpsLowRateSecondScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching is done by addView. addView throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_nps_low_rate_second_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNpsLowRateSecondScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are missing: close_button
      // first, title last.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.go_to_main_screen;
      Button goToMainScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMainScreenButton == null) {
        break missingId;
      }

      // Uses the same title id as FragmentNpsBinding; the lookup is scoped to this rootView, so
      // the two do not clash.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentNpsLowRateSecondScreenBinding((LinearLayout) rootView, closeButton,
          descriptionText, goToMainScreenButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
