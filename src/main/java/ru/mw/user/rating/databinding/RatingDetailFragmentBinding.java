/*
 * Wraps the inflated rating detail screen layout and resolves nineteen child views plus the root
 * once, so callers reach them through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which checks each required id in a fixed order and fails on the first one
 * that is absent. The root is held twice: as the private rootView returned by getRoot, and as the
 * public rootLayout.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

import rating.R;

/**
 * The binding for <code>rating_detail_fragment.xml</code>.
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class RatingDetailFragmentBinding implements ViewBinding {
  /**
   * Same object as rootLayout. It is kept private and exposed only through getRoot, which meets
   * the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that has already passed
   * its null check, so none of them is null on a returned binding.
   */
  @NonNull
  public final RecyclerView actionItemRecyclerView;

  @NonNull
  public final FrameLayout actionsListContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton backButtonPlaceholder;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  @NonNull
  public final FrameLayout ratingDetailAppbar;

  @NonNull
  public final BodyText ratingDetailBottomDescriptionText;

  @NonNull
  public final HeaderText ratingDetailBottomDescriptionTitle;

  @NonNull
  public final HeaderText ratingDetailBottomRecommendationsTitle;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it always refers to the
   * same FrameLayout as getRoot().
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView ratingDetailScreenSubtitle;

  @NonNull
  public final HeaderText ratingDetailScreenTitle;

  @NonNull
  public final LinearLayout ratingFormBanner;

  @NonNull
  public final BodyText ratingFormBannerDescription;

  @NonNull
  public final BodyText ratingFormBannerTitle;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final RecyclerView ratingRecommendationList;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final HeaderText statusTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found. The
   * parameter order must match the call at the end of bind.
   */
  private RatingDetailFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView actionItemRecyclerView, @NonNull FrameLayout actionsListContainer,
      @NonNull ImageButton backButton, @NonNull ImageButton backButtonPlaceholder,
      @NonNull LinearLayout container, @NonNull ReflectionPlaceholderFrameLayout placeholderContainer,
      @NonNull FrameLayout ratingDetailAppbar, @NonNull BodyText ratingDetailBottomDescriptionText,
      @NonNull HeaderText ratingDetailBottomDescriptionTitle,
      @NonNull HeaderText ratingDetailBottomRecommendationsTitle, @NonNull FrameLayout rootLayout,
      @NonNull TextView ratingDetailScreenSubtitle, @NonNull HeaderText ratingDetailScreenTitle,
      @NonNull LinearLayout ratingFormBanner, @NonNull BodyText ratingFormBannerDescription,
      @NonNull BodyText ratingFormBannerTitle, @NonNull ImageView ratingImage,
      @NonNull RecyclerView ratingRecommendationList, @NonNull TextView statusDescription,
      @NonNull HeaderText statusTitle) {
    this.rootView = rootView;
    this.actionItemRecyclerView = actionItemRecyclerView;
    this.actionsListContainer = actionsListContainer;
    this.backButton = backButton;
    this.backButtonPlaceholder = backButtonPlaceholder;
    this.container = container;
    this.placeholderContainer = placeholderContainer;
    this.ratingDetailAppbar = ratingDetailAppbar;
    this.ratingDetailBottomDescriptionText = ratingDetailBottomDescriptionText;
    this.ratingDetailBottomDescriptionTitle = ratingDetailBottomDescriptionTitle;
    this.ratingDetailBottomRecommendationsTitle = ratingDetailBottomRecommendationsTitle;
    this.rootLayout = rootLayout;
    this.ratingDetailScreenSubtitle = ratingDetailScreenSubtitle;
    this.ratingDetailScreenTitle = ratingDetailScreenTitle;
    this.ratingFormBanner = ratingFormBanner;
    this.ratingFormBannerDescription = ratingFormBannerDescription;
    this.ratingFormBannerTitle = ratingFormBannerTitle;
    this.ratingImage = ratingImage;
    this.ratingRecommendationList = ratingRecommendationList;
    this.statusDescription = statusDescription;
    this.statusTitle = statusTitle;
  }

  /**
   * Returns the root narrowed to FrameLayout, so callers can use FrameLayout methods without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new <code>RatingDetailFragmentBinding</code> instance bound to the given root view
   * of <code>rating_detail_fragment.xml</code>.
   * @param rootView The root view of <code>rating_detail_fragment.xml</code>.
   * @return An instance of <code>RatingDetailFragmentBinding</code>.
   */
  @NonNull
  public static RatingDetailFragmentBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup. When the block is left early it still holds the id of
    // the view that was not found, so the error below names exactly that view.
    int id;
    // This labeled block acts as the single failure exit: any break skips the constructor call and
    // falls through to the exception.
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, if back_button
      // is absent, the two earlier views are found, id is left at R.id.back_button, and no later
      // id is checked.
      id = R.id.action_item_recycler_view;
      // Only a null result is turned into the named error. A view that has this id but a different
      // class raises ClassCastException at the cast instead.
      RecyclerView actionItemRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (actionItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.actions_list_container;
      FrameLayout actionsListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsListContainer == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_placeholder;
      ImageButton backButtonPlaceholder = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButtonPlaceholder == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The layout must declare this project widget class, or a subclass, under this id for the
      // cast to succeed.
      id = R.id.placeholder_container;
      ReflectionPlaceholderFrameLayout placeholderContainer =
          (ReflectionPlaceholderFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      id = R.id.rating_detail_appbar;
      FrameLayout ratingDetailAppbar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailAppbar == null) {
        break missingId;
      }

      id = R.id.rating_detail_bottom_description_text;
      BodyText ratingDetailBottomDescriptionText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailBottomDescriptionText == null) {
        break missingId;
      }

      id = R.id.rating_detail_bottom_description_title;
      HeaderText ratingDetailBottomDescriptionTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailBottomDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.rating_detail_bottom_recommendations_title;
      HeaderText ratingDetailBottomRecommendationsTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailBottomRecommendationsTitle == null) {
        break missingId;
      }

      // Taken from the root with no search or null check, because findChildViewById looks only
      // below the root. A root that is not a FrameLayout fails this cast.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rating_detail_screen_subtitle;
      TextView ratingDetailScreenSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailScreenSubtitle == null) {
        break missingId;
      }

      id = R.id.rating_detail_screen_title;
      HeaderText ratingDetailScreenTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (ratingDetailScreenTitle == null) {
        break missingId;
      }

      id = R.id.rating_form_banner;
      LinearLayout ratingFormBanner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingFormBanner == null) {
        break missingId;
      }

      id = R.id.rating_form_banner_description;
      BodyText ratingFormBannerDescription = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (ratingFormBannerDescription == null) {
        break missingId;
      }

      id = R.id.rating_form_banner_title;
      BodyText ratingFormBannerTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (ratingFormBannerTitle == null) {
        break missingId;
      }

      id = R.id.rating_image;
      ImageView ratingImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.rating_recommendation_list;
      RecyclerView ratingRecommendationList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ratingRecommendationList == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.status_title;
      HeaderText statusTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is cast again for the private
      // rootView, so rootView and rootLayout are the same object.
      return new RatingDetailFragmentBinding((FrameLayout) rootView, actionItemRecyclerView,
          actionsListContainer, backButton, backButtonPlaceholder, container, placeholderContainer,
          ratingDetailAppbar, ratingDetailBottomDescriptionText,
          ratingDetailBottomDescriptionTitle, ratingDetailBottomRecommendationsTitle, rootLayout,
          ratingDetailScreenSubtitle, ratingDetailScreenTitle, ratingFormBanner,
          ratingFormBannerDescription, ratingFormBannerTitle, ratingImage, ratingRecommendationList,
          statusDescription, statusTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // If the id has no resource entry, this call itself throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates <code>rating_detail_fragment.xml</code> and binds a new
   * <code>RatingDetailFragmentBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @return An instance of <code>RatingDetailFragmentBinding</code>.
   */
  @NonNull
  public static RatingDetailFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Delegates with no parent and no attachment, so the inflated root gets no parent layout
    // params and stays detached.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates <code>rating_detail_fragment.xml</code> and binds a new
   * <code>RatingDetailFragmentBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent parameter.
   * @return An instance of <code>RatingDetailFragmentBinding</code>.
   */
  @NonNull
  public static RatingDetailFragmentBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent only supplies layout params
    // here, and the explicit addView below does the attaching, so inflate returns the layout root
    // rather than the parent.
    View root = layoutInflater.inflate(R.layout.rating_detail_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if bind throws, the root has already been added to parent.
    return bind(root);
  }
}
