/*
 * Gives typed access to the story_item layout: a ConstraintLayout root holding a close button,
 * like and dislike icons in their own frames, an error text with a retry button, a progress bar, a
 * slide frame and a StoryProgressView. The inflate overloads create the layout, optionally attach
 * it, and pass the root to bind. bind resolves each child by id in turn and hands all of them to
 * the private constructor. The first child bind cannot find stops the lookups and raises an
 * exception naming its id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.stories.widget.progress.StoryProgressView;

public final class StoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  /**
   * The same object as the root view; bind fills it with a cast of the root rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final FrameLayout dislikeContainer;

  @NonNull
  public final BodyText errorText;

  @NonNull
  public final ImageView like;

  @NonNull
  public final FrameLayout likeContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BrandButton retryButton;

  @NonNull
  public final FrameLayout slideContainer;

  @NonNull
  public final StoryProgressView storyProgressView;

  private StoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout closeButton,
      @NonNull ConstraintLayout container, @NonNull ImageView dislike,
      @NonNull FrameLayout dislikeContainer, @NonNull BodyText errorText, @NonNull ImageView like,
      @NonNull FrameLayout likeContainer, @NonNull ProgressBar progressBar,
      @NonNull BrandButton retryButton, @NonNull FrameLayout slideContainer,
      @NonNull StoryProgressView storyProgressView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.dislike = dislike;
    this.dislikeContainer = dislikeContainer;
    this.errorText = errorText;
    this.like = like;
    this.likeContainer = likeContainer;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.slideContainer = slideContainer;
    this.storyProgressView = storyProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params, while attaching is left to the addView
    // call below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.story_item, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Example: if closeButton is found but dislike is not, id still holds R.id.dislike when the
    // block is left, so the message reports dislike and the remaining eight lookups are skipped.
    missingId: {
      id = R.id.closeButton;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Taken from the root with a cast, not by id, so id is unchanged and this step cannot reach
      // the missing-id path; a root that is not a ConstraintLayout throws ClassCastException
      // instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.dislikeContainer;
      FrameLayout dislikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (dislikeContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeContainer;
      FrameLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      BrandButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.slideContainer;
      FrameLayout slideContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideContainer == null) {
        break missingId;
      }

      id = R.id.storyProgressView;
      StoryProgressView storyProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storyProgressView == null) {
        break missingId;
      }

      return new StoryItemBinding((ConstraintLayout) rootView, closeButton, container, dislike,
          dislikeContainer, errorText, like, likeContainer, progressBar, retryButton,
          slideContainer, storyProgressView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
