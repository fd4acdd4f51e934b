/*
 * Gives typed, ready-made references to the views of the post-pay screen layout, so callers reach
 * each view without their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up twelve child views by id in a fixed order and passes them, with the
 * root cast to ConstraintLayout, to the private constructor. If any lookup returns null, bind
 * stops at that view and throws with its resource name, so a binding exists only when every view
 * was found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.postpay.mvi.view.additional.PostpayBannerView;
import ru.mw.widget.loader.ClockLoadingView;

/**
 * Each field is final and set once in the constructor, so a binding always points at the same view
 * tree it was built from.
 */
public final class FragmentPostPayMviBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout footer;

  /**
   * Found under the id linearLayout3, so an error for this view names linearLayout3 and not
   * contentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView overHeadImage;

  @NonNull
  public final PostpayBannerView postpayBanner;

  @NonNull
  public final BrandButton postpayBottomButton;

  @NonNull
  public final BodyText postpayClose;

  @NonNull
  public final LinearLayout sbpPostpayActionsContainer;

  @NonNull
  public final RecyclerView sbpPostpayRecycler;

  @NonNull
  public final ImageView sbpPostpayStatusImage;

  @NonNull
  public final ClockLoadingView sbpPostpayStatusWaitingAnimated;

  @NonNull
  public final BodyText sbpPostpaySubtitle;

  @NonNull
  public final HeaderText sbpPostpayTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentPostPayMviBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout footer, @NonNull LinearLayout contentLayout,
      @NonNull ImageView overHeadImage, @NonNull PostpayBannerView postpayBanner,
      @NonNull BrandButton postpayBottomButton, @NonNull BodyText postpayClose,
      @NonNull LinearLayout sbpPostpayActionsContainer, @NonNull RecyclerView sbpPostpayRecycler,
      @NonNull ImageView sbpPostpayStatusImage,
      @NonNull ClockLoadingView sbpPostpayStatusWaitingAnimated,
      @NonNull BodyText sbpPostpaySubtitle, @NonNull HeaderText sbpPostpayTitle) {
    this.rootView = rootView;
    this.footer = footer;
    this.contentLayout = contentLayout;
    this.overHeadImage = overHeadImage;
    this.postpayBanner = postpayBanner;
    this.postpayBottomButton = postpayBottomButton;
    this.postpayClose = postpayClose;
    this.sbpPostpayActionsContainer = sbpPostpayActionsContainer;
    this.sbpPostpayRecycler = sbpPostpayRecycler;
    this.sbpPostpayStatusImage = sbpPostpayStatusImage;
    this.sbpPostpayStatusWaitingAnimated = sbpPostpayStatusWaitingAnimated;
    this.sbpPostpaySubtitle = sbpPostpaySubtitle;
    this.sbpPostpayTitle = sbpPostpayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostPayMviBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostPayMviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent only supplies layout params here, and the root
    // is added by hand below. With true, inflate would return the parent instead of the root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.fragment_post_pay_mvi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so when attaching, the view is already in the parent when the
    // binding is created.
    return bind(root);
  }

  @NonNull
  public static FragmentPostPayMviBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names the view that was
    // not found.
    int id;
    // The labelled block gives one exit for every failed lookup: a null result breaks out to the
    // throw below and skips the constructor. Example: if postpayClose is missing, the five lookups
    // before it succeed, id is R.id.postpayClose, and the message ends with that id's resource
    // name.
    missingId: {
      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.overHeadImage;
      ImageView overHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (overHeadImage == null) {
        break missingId;
      }

      id = R.id.postpayBanner;
      PostpayBannerView postpayBanner = ViewBindings.findChildViewById(rootView, id);
      if (postpayBanner == null) {
        break missingId;
      }

      id = R.id.postpayBottomButton;
      BrandButton postpayBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (postpayBottomButton == null) {
        break missingId;
      }

      id = R.id.postpayClose;
      BodyText postpayClose = ViewBindings.findChildViewById(rootView, id);
      if (postpayClose == null) {
        break missingId;
      }

      id = R.id.sbpPostpayActionsContainer;
      LinearLayout sbpPostpayActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpayActionsContainer == null) {
        break missingId;
      }

      id = R.id.sbpPostpayRecycler;
      RecyclerView sbpPostpayRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpayRecycler == null) {
        break missingId;
      }

      id = R.id.sbpPostpayStatusImage;
      ImageView sbpPostpayStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpayStatusImage == null) {
        break missingId;
      }

      id = R.id.sbpPostpayStatusWaitingAnimated;
      ClockLoadingView sbpPostpayStatusWaitingAnimated = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpayStatusWaitingAnimated == null) {
        break missingId;
      }

      id = R.id.sbpPostpaySubtitle;
      BodyText sbpPostpaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpaySubtitle == null) {
        break missingId;
      }

      id = R.id.sbpPostpayTitle;
      HeaderText sbpPostpayTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpPostpayTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentPostPayMviBinding((ConstraintLayout) rootView, footer, contentLayout,
          overHeadImage, postpayBanner, postpayBottomButton, postpayClose,
          sbpPostpayActionsContainer, sbpPostpayRecycler, sbpPostpayStatusImage,
          sbpPostpayStatusWaitingAnimated, sbpPostpaySubtitle, sbpPostpayTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
