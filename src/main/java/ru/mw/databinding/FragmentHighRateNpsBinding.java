/*
 * Wraps the fragment_high_rate_nps layout, a RelativeLayout root holding a close image button, two
 * buttons and two text views, so callers reach each child through a final field instead of looking
 * it up. Either inflate overload builds the view tree and hands it to bind, which resolves every
 * child by id and passes them all to the private constructor. bind can also be called directly on
 * a view inflated elsewhere. The only state is the view references fixed at construction.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Instances come only from bind, which checks each child before calling the constructor, so every
 * field is non-null once an object exists.
 */
public final class FragmentHighRateNpsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button goToGooglePlayButton;

  @NonNull
  public final Button goToMainScreenButton;

  @NonNull
  public final TextView setRateText;

  @NonNull
  public final TextView title;

  private FragmentHighRateNpsBinding(@NonNull RelativeLayout root,
      @NonNull ImageButton closeButton, @NonNull Button goToGooglePlayButton,
      @NonNull Button goToMainScreenButton, @NonNull TextView setRateText,
      @NonNull TextView title) {
    this.root = root;
    this.closeButton = closeButton;
    this.goToGooglePlayButton = goToGooglePlayButton;
    this.goToMainScreenButton = goToMainScreenButton;
    this.setRateText = setRateText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHighRateNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighRateNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to addView below, which keeps the returned view this layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_high_rate_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighRateNpsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.go_to_google_play;
      Button goToGooglePlayButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goToGooglePlayButton == null) {
        break missingId;
      }

      id = R.id.go_to_main_screen;
      Button goToMainScreenButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goToMainScreenButton == null) {
        break missingId;
      }

      id = R.id.set_rate_text;
      TextView setRateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (setRateText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new FragmentHighRateNpsBinding((RelativeLayout) rootView, closeButton,
          goToGooglePlayButton, goToMainScreenButton, setRateText, title);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so a layout that lacks a required child
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
