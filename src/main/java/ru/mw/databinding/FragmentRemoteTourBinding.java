/*
 * Binds the fragment_remote_tour layout, whose RelativeLayout root holds an image, a progress bar
 * and two text views. The two-argument inflate passes a null parent, so no layout parameters come
 * from a container. The three-argument inflate hands the inflated root to bind. bind fills every
 * field or throws, so a returned binding never holds a null view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentRemoteTourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageStep;

  @NonNull
  public final ProgressBar progressbarPageRemoteTour;

  @NonNull
  public final TextView tourText;

  @NonNull
  public final TextView tourTitle;

  private FragmentRemoteTourBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageStep,
      @NonNull ProgressBar progressbarPageRemoteTour, @NonNull TextView tourText,
      @NonNull TextView tourTitle) {
    this.rootView = rootView;
    this.imageStep = imageStep;
    this.progressbarPageRemoteTour = progressbarPageRemoteTour;
    this.tourText = tourText;
    this.tourTitle = tourTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching stays under the caller's flag, so
    // a fragment can return the root unattached and let its container add it.
    View root = inflater.inflate(R.layout.fragment_remote_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteTourBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Checks run in this order: image, progress bar, tourText, tour_title. That order decides
      // which id the error names when several are missing.
      id = R.id.image_step;
      ImageView imageStep = ViewBindings.findChildViewById(rootView, id);
      if (imageStep == null) {
        break missingId;
      }

      id = R.id.progressbar_page_remote_tour;
      ProgressBar progressbarPageRemoteTour = ViewBindings.findChildViewById(rootView, id);
      if (progressbarPageRemoteTour == null) {
        break missingId;
      }

      id = R.id.tourText;
      TextView tourText = ViewBindings.findChildViewById(rootView, id);
      if (tourText == null) {
        break missingId;
      }

      id = R.id.tour_title;
      TextView tourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after all four lookups have succeeded.
      return new FragmentRemoteTourBinding((RelativeLayout) rootView, imageStep,
          progressbarPageRemoteTour, tourText, tourTitle);
    }
    // Turns the int id back into its resource name so the exception shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
