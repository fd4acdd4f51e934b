/*
 * Wraps the rating_recommendation_data_title layout, whose root is itself a single BodyText. The
 * root and the title field therefore hold the same view, and bind needs no child lookups: it only
 * checks for null and casts.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;

import userrating.R;

public final class RatingRecommendationDataTitleBinding implements ViewBinding {
  @NonNull
  private final BodyText rootView;

  @NonNull
  public final BodyText ratingRecommendationTitle;

  private RatingRecommendationDataTitleBinding(@NonNull BodyText rootView,
      @NonNull BodyText ratingRecommendationTitle) {
    this.rootView = rootView;
    this.ratingRecommendationTitle = ratingRecommendationTitle;
  }

  @Override
  @NonNull
  public BodyText getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingRecommendationDataTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingRecommendationDataTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_recommendation_data_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingRecommendationDataTitleBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check the binding would be built holding
    // null instead of failing here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, so getRoot() and ratingRecommendationTitle return the
    // same object.
    BodyText ratingRecommendationTitle = (BodyText) rootView;

    return new RatingRecommendationDataTitleBinding((BodyText) rootView,
        ratingRecommendationTitle);
  }
}
