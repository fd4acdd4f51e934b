/*
 * Wraps the rating_recommendation_data_item layout and holds its four BodyText children in final
 * fields that callers fill with text. Both inflate overloads lead into bind. bind looks up the
 * children in a fixed order and throws NullPointerException naming the first id it cannot find. So
 * a binding object exists only when all four views were found.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import userrating.R;

public final class RatingRecommendationDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyText ratingRecommendationHint;

  @NonNull
  public final BodyText ratingRecommendationState;

  @NonNull
  public final BodyText ratingRecommendationStatusDetail;

  @NonNull
  public final BodyText ratingRecommendationTitle;

  private RatingRecommendationDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull BodyText ratingRecommendationHint, @NonNull BodyText ratingRecommendationState,
      @NonNull BodyText ratingRecommendationStatusDetail,
      @NonNull BodyText ratingRecommendationTitle) {
    this.rootView = rootView;
    this.ratingRecommendationHint = ratingRecommendationHint;
    this.ratingRecommendationState = ratingRecommendationState;
    this.ratingRecommendationStatusDetail = ratingRecommendationStatusDetail;
    this.ratingRecommendationTitle = ratingRecommendationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingRecommendationDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root
    // tag's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingRecommendationDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards, so the parent still
    // supplies layout params. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.rating_recommendation_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingRecommendationDataItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both the hint and the title are missing,
      // the message names rating_recommendation_hint.
      id = R.id.rating_recommendation_hint;
      BodyText ratingRecommendationHint = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecommendationHint == null) {
        break missingId;
      }

      id = R.id.rating_recommendation_state;
      BodyText ratingRecommendationState = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecommendationState == null) {
        break missingId;
      }

      id = R.id.rating_recommendation_status_detail;
      BodyText ratingRecommendationStatusDetail = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecommendationStatusDetail == null) {
        break missingId;
      }

      id = R.id.rating_recommendation_title;
      BodyText ratingRecommendationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingRecommendationTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after every child was already found.
      return new RatingRecommendationDataItemBinding((LinearLayout) rootView,
          ratingRecommendationHint, ratingRecommendationState, ratingRecommendationStatusDetail,
          ratingRecommendationTitle);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception text is
    // readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
