/*
 * Binds the three children of a linear-layout welcome view: a logo image, a title and a subtitle,
 * both text views from a library. inflate builds the layout and passes it to bind. bind looks up
 * the logo, then the subtitle, then the title, and returns a binding only if all three exist.
 * Otherwise it throws naming the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.threads.internal.widget.text_view.PlaceholderSubtitleTextView;
import im.threads.internal.widget.text_view.PlaceholderTitleTextView;

import ru.mw.R;

public final class ViewWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImage;

  /**
   * The subtitle and title use two distinct library text-view classes, so each cast in bind must
   * match the class in the layout.
   */
  @NonNull
  public final PlaceholderSubtitleTextView subtitleView;

  @NonNull
  public final PlaceholderTitleTextView titleView;

  private ViewWelcomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage,
      @NonNull PlaceholderSubtitleTextView subtitleView,
      @NonNull PlaceholderTitleTextView titleView) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The view is attached below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If welcome_logo is found but welcome_subtitle is not, id
    // holds the subtitle id at the break, and welcome_title is never checked.
    missingId: {
      id = R.id.welcome_logo;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.welcome_logo);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.welcome_subtitle;
      // The cast throws ClassCastException if the layout declares another class for this id.
      PlaceholderSubtitleTextView subtitleView = (PlaceholderSubtitleTextView) ViewBindings.findChildViewById(rootView, R.id.welcome_subtitle);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.welcome_title;
      PlaceholderTitleTextView titleView = (PlaceholderTitleTextView) ViewBindings.findChildViewById(rootView, R.id.welcome_title);
      if (titleView == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found and throws if the root is not a
      // LinearLayout.
      return new ViewWelcomeBinding((LinearLayout) rootView, logoImage, subtitleView, titleView);
    }
    // Only the first missing id in lookup order is named, even if later views are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
