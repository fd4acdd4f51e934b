/*
 * Binds the main_credit_promo layout, a FrameLayout root with a promo image, title and body texts,
 * a content column and a top constraint layout. bind looks up five children in a fixed order and
 * throws a NullPointerException naming the first missing id. When all five are present, it returns
 * the binding with the root cast to FrameLayout. Both inflate overloads end in bind.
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

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MainCreditPromoBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView_;

  /**
   * Found under R.id.linearLayout4, the only field whose id does not resemble its name.
   */
  @NonNull public final LinearLayout contentLayout;

  /**
   * Found under R.id.creditPromoBody. Title and body are both BodyText, so their ids could be
   * swapped in bind without a compile error.
   */
  @NonNull public final BodyText promoBody;

  /**
   * Found under R.id.creditPromoImage.
   */
  @NonNull public final ImageView promoImage;

  @NonNull public final BodyText promoTitle;

  /**
   * Found under R.id.layoutTop and typed as ConstraintLayout.
   */
  @NonNull public final ConstraintLayout topLayout;

  private MainCreditPromoBinding(
    @NonNull FrameLayout rootView_,
    @NonNull LinearLayout contentLayout,
    @NonNull BodyText promoBody,
    @NonNull ImageView promoImage,
    @NonNull BodyText promoTitle,
    @NonNull ConstraintLayout topLayout) {
    this.rootView_ = rootView_;
    this.contentLayout = contentLayout;
    this.promoBody = promoBody;
    this.promoImage = promoImage;
    this.promoTitle = promoTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainCreditPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCreditPromoBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true it must be non-null,
    // because the root is then added with addView.
    View root_ =
      inflater.inflate(R.layout.main_credit_promo, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static MainCreditPromoBinding bind(@NonNull View rootView_) {
    
    // The first missing view is reported by its resource name.
    int id;
    missingId:
    {
      // This is the first lookup, so its id is reported when several views are missing. For
      // example, a layout lacking creditPromoBody and linearLayout4 reports creditPromoBody.
      BodyText promoBody_ = (BodyText) ViewBindings.findChildViewById(rootView_, R.id.creditPromoBody);
      if (promoBody_ == null) {
        id = R.id.creditPromoBody;
        break missingId;
      }
      ImageView promoImage_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.creditPromoImage);
      if (promoImage_ == null) {
        id = R.id.creditPromoImage;
        break missingId;
      }
      BodyText promoTitle_ = (BodyText) ViewBindings.findChildViewById(rootView_, R.id.creditPromoTitle);
      if (promoTitle_ == null) {
        id = R.id.creditPromoTitle;
        break missingId;
      }
      ConstraintLayout topLayout_ = (ConstraintLayout) ViewBindings.findChildViewById(rootView_, R.id.layoutTop);
      if (topLayout_ == null) {
        id = R.id.layoutTop;
        break missingId;
      }
      // This is the last lookup, even though contentLayout is the first constructor argument after
      // the root.
      LinearLayout contentLayout_ = (LinearLayout) ViewBindings.findChildViewById(rootView_, R.id.linearLayout4);
      if (contentLayout_ == null) {
        id = R.id.linearLayout4;
        break missingId;
      }

      // Reached only after all five views were found; the root is cast to FrameLayout only at this
      // point.
      return new MainCreditPromoBinding(
        (FrameLayout) rootView_,
        contentLayout_,
        promoBody_,
        promoImage_,
        promoTitle_,
        topLayout_);
    }
    // Turns the remembered id into its resource name for the exception message.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
