package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import rating.R;

/**
 * The binding for <code>dialog_rating_recommendation_detail.xml</code>.
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class DialogRatingRecommendationDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BodyText detailDescription;

  @NonNull
  public final HeaderText detailTitle;

  private DialogRatingRecommendationDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BodyText detailDescription, @NonNull HeaderText detailTitle) {
    this.rootView = rootView;
    this.detailDescription = detailDescription;
    this.detailTitle = detailTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new <code>DialogRatingRecommendationDetailBinding</code> instance bound to the
   * given root view of <code>dialog_rating_recommendation_detail.xml</code>.
   * @param rootView The root view of <code>dialog_rating_recommendation_detail.xml</code>.
   * @return An instance of <code>DialogRatingRecommendationDetailBinding</code>.
   */
  @NonNull
  public static DialogRatingRecommendationDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it names the first child that was not
    // found.
    int id;
    // Children are checked in declaration order. The first absent one leaves the block, and no
    // binding is built.
    missingId: {
      id = R.id.detailDescription;
      BodyText detailDescription = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.detailTitle;
      HeaderText detailTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new DialogRatingRecommendationDetailBinding((CoordinatorLayout) rootView,
          detailDescription, detailTitle);
    }
    // Turns the id into its resource name for the message. A missing view is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates <code>dialog_rating_recommendation_detail.xml</code> and binds a new
   * <code>DialogRatingRecommendationDetailBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @return An instance of <code>DialogRatingRecommendationDetailBinding</code>.
   */
  @NonNull
  public static DialogRatingRecommendationDetailBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates <code>dialog_rating_recommendation_detail.xml</code> and binds a new
   * <code>DialogRatingRecommendationDetailBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent parameter.
   * @return An instance of <code>DialogRatingRecommendationDetailBinding</code>.
   */
  @NonNull
  public static DialogRatingRecommendationDetailBinding inflate(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived. Attaching is done separately, so
    // bind always receives the inflated root rather than the parent.
    View root = layoutInflater.inflate(R.layout.dialog_rating_recommendation_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
