/*
 * Binds the main_credit_application layout: a FrameLayout root with a status icon, three status
 * texts, a text container and a top constraint layout. bind looks up the six children in a fixed
 * order and reports the first missing one by resource name in a NullPointerException. Otherwise it
 * builds the binding with the root cast to FrameLayout. The inflate overloads only inflate,
 * optionally attach, and delegate to bind.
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

public final class MainCreditApplicationBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView_;

  /**
   * Found under R.id.creditStatusBody. The three text fields share the BodyText type, so mixing up
   * their ids in bind would still compile.
   */
  @NonNull public final BodyText statusBody;

  @NonNull public final ImageView statusIcon;

  /**
   * Found under R.id.creditStatusPrice.
   */
  @NonNull public final BodyText statusPrice;

  /**
   * Found under R.id.creditStatusTitle.
   */
  @NonNull public final BodyText statusTitle;

  /**
   * Found under R.id.creditTextContainer.
   */
  @NonNull public final LinearLayout textContainer;

  /**
   * Found under R.id.layoutTop and typed as ConstraintLayout. The same id is cast to FrameLayout
   * in MainBillsListHolderBinding, so each cast only has to match its own layout.
   */
  @NonNull public final ConstraintLayout topLayout;

  private MainCreditApplicationBinding(
    @NonNull FrameLayout rootView_,
    @NonNull BodyText statusBody,
    @NonNull ImageView statusIcon,
    @NonNull BodyText statusPrice,
    @NonNull BodyText statusTitle,
    @NonNull LinearLayout textContainer,
    @NonNull ConstraintLayout topLayout) {
    this.rootView_ = rootView_;
    this.statusBody = statusBody;
    this.statusIcon = statusIcon;
    this.statusPrice = statusPrice;
    this.statusTitle = statusTitle;
    this.textContainer = textContainer;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainCreditApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCreditApplicationBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent only supplies layout params; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root_ =
      inflater.inflate(R.layout.main_credit_application, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static MainCreditApplicationBinding bind(@NonNull View rootView_) {
    
    // The first missing view is reported by its resource name.
    int id;
    missingId:
    {
      // The order matters only for the message. If creditStatusBody and layoutTop are both absent,
      // the exception names creditStatusBody.
      BodyText statusBody_ = (BodyText) ViewBindings.findChildViewById(rootView_, R.id.creditStatusBody);
      if (statusBody_ == null) {
        id = R.id.creditStatusBody;
        break missingId;
      }
      ImageView statusIcon_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.creditStatusIcon);
      if (statusIcon_ == null) {
        id = R.id.creditStatusIcon;
        break missingId;
      }
      BodyText statusPrice_ = (BodyText) ViewBindings.findChildViewById(rootView_, R.id.creditStatusPrice);
      if (statusPrice_ == null) {
        id = R.id.creditStatusPrice;
        break missingId;
      }
      BodyText statusTitle_ = (BodyText) ViewBindings.findChildViewById(rootView_, R.id.creditStatusTitle);
      if (statusTitle_ == null) {
        id = R.id.creditStatusTitle;
        break missingId;
      }
      LinearLayout textContainer_ = (LinearLayout) ViewBindings.findChildViewById(rootView_, R.id.creditTextContainer);
      if (textContainer_ == null) {
        id = R.id.creditTextContainer;
        break missingId;
      }
      // A view with this id but of another type fails here with ClassCastException, not with the
      // missing-view exception.
      ConstraintLayout topLayout_ = (ConstraintLayout) ViewBindings.findChildViewById(rootView_, R.id.layoutTop);
      if (topLayout_ == null) {
        id = R.id.layoutTop;
        break missingId;
      }

      // Reached only after all six lookups have returned non-null views.
      return new MainCreditApplicationBinding(
        (FrameLayout) rootView_,
        statusBody_,
        statusIcon_,
        statusPrice_,
        statusTitle_,
        textContainer_,
        topLayout_);
    }
    // The id saved at the break becomes its resource name, so the message shows a name, not a
    // number.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
