/*
 * Holds direct references to the views of the fragment_nps layout: a ScrollView root, close, rate
 * and rate-later buttons, a container, a RateWidget and a title. inflate creates the tree and
 * hands it to bind. bind looks up each child by id in a fixed order and builds the holder only
 * when all six are found. A missing view stops the lookup at once, and its id is turned into a
 * resource name for the NullPointerException message. Instances never change after construction
 * and keep no other state.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.nps.view.RateWidget;

public final class FragmentNpsBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final RelativeLayout rateContainer;

  @NonNull
  public final Button rateLaterButton;

  @NonNull
  public final RateWidget rateWidget;

  @NonNull
  public final TextView titleText;

  private FragmentNpsBinding(@NonNull ScrollView root, @NonNull ImageButton closeButton,
      @NonNull Button rateButton, @NonNull RelativeLayout rateContainer,
      @NonNull Button rateLaterButton, @NonNull RateWidget rateWidget,
      @NonNull TextView titleText) {
    this.root = root;
    this.closeButton = closeButton;
    this.rateButton = rateButton;
    this.rateContainer = rateContainer;
    this.rateLaterButton = rateLaterButton;
    this.rateWidget = rateWidget;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNpsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false: the root is not attached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent only supplies layout parameters and
    // addView below does the attaching. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNpsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The id is assigned before each lookup so it names the failing view when the block is left.
      id = R.id.close_button;
      // Searches within the children of rootView, not rootView itself.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rate_button;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rate_container;
      RelativeLayout rateContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateContainer == null) {
        break missingId;
      }

      id = R.id.rate_later_button;
      Button rateLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (rateLaterButton == null) {
        break missingId;
      }

      id = R.id.rate_widget;
      RateWidget rateWidget = ViewBindings.findChildViewById(rootView, id);
      if (rateWidget == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ScrollView.
      return new FragmentNpsBinding((ScrollView) rootView, closeButton, rateButton, rateContainer,
          rateLaterButton, rateWidget, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
