/*
 * Binds activity_remote_tour: a ScrollView root with seven required children, including a
 * ViewPager, a TabLayout, a progress bar, a button container and background views. bind looks each
 * child up in a fixed order and records its id first. The first one missing ends the labeled block
 * and becomes the resource name in a NullPointerException, and all seven must be found before the
 * binding is built.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityRemoteTourBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Found by the id backgroundImage2, not backgroundImage, and typed as plain View so any view
   * class matches.
   */
  @NonNull
  public final View backgroundImage;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final RelativeLayout contentRemoteTour;

  @NonNull
  public final ViewPager pagerTour;

  @NonNull
  public final ProgressBar progressbarRemoteTour;

  @NonNull
  public final FrameLayout switchBackgroundRemoteTour;

  /**
   * A material TabLayout found by the tabDots id.
   */
  @NonNull
  public final TabLayout tabDots;

  private ActivityRemoteTourBinding(@NonNull ScrollView root, @NonNull View backgroundImage,
      @NonNull LinearLayout buttonsContainer, @NonNull RelativeLayout contentRemoteTour,
      @NonNull ViewPager pagerTour, @NonNull ProgressBar progressbarRemoteTour,
      @NonNull FrameLayout switchBackgroundRemoteTour, @NonNull TabLayout tabDots) {
    this.root = root;
    this.backgroundImage = backgroundImage;
    this.buttonsContainer = buttonsContainer;
    this.contentRemoteTour = contentRemoteTour;
    this.pagerTour = pagerTour;
    this.progressbarRemoteTour = progressbarRemoteTour;
    this.switchBackgroundRemoteTour = switchBackgroundRemoteTour;
    this.tabDots = tabDots;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRemoteTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the new root rather than the parent. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remote_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteTourBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after break missingId it names the view that was missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are absent. If pagerTour and
      // tabDots are both gone, only pagerTour is named, because the search stops at the first
      // miss.
      id = R.id.backgroundImage2;
      View backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.content_remote_tour;
      RelativeLayout contentRemoteTour = ViewBindings.findChildViewById(rootView, id);
      if (contentRemoteTour == null) {
        break missingId;
      }

      id = R.id.pagerTour;
      // The cast on assignment throws ClassCastException if the view with this id is not a
      // ViewPager.
      ViewPager pagerTour = ViewBindings.findChildViewById(rootView, id);
      if (pagerTour == null) {
        break missingId;
      }

      id = R.id.progressbar_remote_tour;
      ProgressBar progressbarRemoteTour = ViewBindings.findChildViewById(rootView, id);
      if (progressbarRemoteTour == null) {
        break missingId;
      }

      id = R.id.switch_background_remote_tour;
      FrameLayout switchBackgroundRemoteTour = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundRemoteTour == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ScrollView, or the cast
      // throws ClassCastException.
      return new ActivityRemoteTourBinding((ScrollView) rootView, backgroundImage, buttonsContainer,
          contentRemoteTour, pagerTour, progressbarRemoteTour, switchBackgroundRemoteTour, tabDots);
    }
    // getResourceName turns the recorded int id into package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
