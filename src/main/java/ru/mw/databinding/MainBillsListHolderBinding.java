/*
 * Binds the main_bills_list_holder layout, a FrameLayout root with a title row, three logo images,
 * a list container, a recycler view and top and bottom frames. bind looks up twelve children in
 * the order of their resource ids, not in field order, and throws on the first missing one. The
 * constructor then receives the views in field order. The inflate overloads inflate, optionally
 * attach and delegate to bind, so every instance passes the same checks.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class MainBillsListHolderBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView_;

  /**
   * Found under R.id.ivArrow. Several fields here are named differently from their ids, so bind is
   * the place to check which id feeds which field.
   */
  @NonNull public final ImageView arrowIcon;

  /**
   * Found under R.id.lBlock.
   */
  @NonNull public final RelativeLayout blockLayout;

  @NonNull public final FrameLayout bottomLayout;

  /**
   * Found under R.id.lBottomButton.
   */
  @NonNull public final ConstraintLayout bottomButtonLayout;

  @NonNull public final ImageView firstLogo;

  @NonNull public final LinearLayout imageList;

  /**
   * Found under R.id.invoices_recycler; the binding only exposes it and does not configure it.
   */
  @NonNull public final RecyclerView invoicesRecycler;

  @NonNull public final ImageView secondLogo;

  @NonNull public final HeaderText titleText;

  /**
   * Found under R.id.layoutTop and cast to FrameLayout. MainCreditApplicationBinding casts the
   * same id to ConstraintLayout, so each cast only has to match the view in its own layout.
   */
  @NonNull public final FrameLayout topLayout;

  /**
   * Found under R.id.lTitle.
   */
  @NonNull public final ConstraintLayout titleLayout;

  @NonNull public final ImageView thirdLogo;

  /**
   * Parameters follow field order, which differs from the lookup order in bind. When adding a
   * view, keep the constructor call in bind aligned with this list, because many arguments share a
   * type and a slip would still compile.
   */
  private MainBillsListHolderBinding(
    @NonNull FrameLayout rootView_,
    @NonNull ImageView arrowIcon,
    @NonNull RelativeLayout blockLayout,
    @NonNull FrameLayout bottomLayout,
    @NonNull ConstraintLayout bottomButtonLayout,
    @NonNull ImageView firstLogo,
    @NonNull LinearLayout imageList,
    @NonNull RecyclerView invoicesRecycler,
    @NonNull ImageView secondLogo,
    @NonNull HeaderText titleText,
    @NonNull FrameLayout topLayout,
    @NonNull ConstraintLayout titleLayout,
    @NonNull ImageView thirdLogo) {
    this.rootView_ = rootView_;
    this.arrowIcon = arrowIcon;
    this.blockLayout = blockLayout;
    this.bottomLayout = bottomLayout;
    this.bottomButtonLayout = bottomButtonLayout;
    this.firstLogo = firstLogo;
    this.imageList = imageList;
    this.invoicesRecycler = invoicesRecycler;
    this.secondLogo = secondLogo;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.titleLayout = titleLayout;
    this.thirdLogo = thirdLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static MainBillsListHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBillsListHolderBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent only supplies layout params here. It must be non-null when attachToParent is
    // true, because addView is called on it.
    View root_ =
      inflater.inflate(R.layout.main_bills_list_holder, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static MainBillsListHolderBinding bind(@NonNull View rootView_) {
    
    // The first missing view is reported by its resource name.
    int id;
    missingId:
    {
      // Lookups follow the order of the ids, so when several views are missing, the exception
      // names whichever comes first here. For example, a layout lacking both imageList and tvTitle
      // reports imageList.
      LinearLayout imageList_ = (LinearLayout) ViewBindings.findChildViewById(rootView_, R.id.imageList);
      if (imageList_ == null) {
        id = R.id.imageList;
        break missingId;
      }
      RecyclerView invoicesRecycler_ =
        (RecyclerView) ViewBindings.findChildViewById(rootView_, R.id.invoices_recycler);
      if (invoicesRecycler_ == null) {
        id = R.id.invoices_recycler;
        break missingId;
      }
      ImageView arrowIcon_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.ivArrow);
      if (arrowIcon_ == null) {
        id = R.id.ivArrow;
        break missingId;
      }
      // The three logos share the ImageView type, so swapping ids among them would compile and put
      // the wrong image in each field.
      ImageView firstLogo_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.ivFirstLogo);
      if (firstLogo_ == null) {
        id = R.id.ivFirstLogo;
        break missingId;
      }
      ImageView secondLogo_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.ivSecondLogo);
      if (secondLogo_ == null) {
        id = R.id.ivSecondLogo;
        break missingId;
      }
      ImageView thirdLogo_ = (ImageView) ViewBindings.findChildViewById(rootView_, R.id.ivThirdLogo);
      if (thirdLogo_ == null) {
        id = R.id.ivThirdLogo;
        break missingId;
      }
      RelativeLayout blockLayout_ = (RelativeLayout) ViewBindings.findChildViewById(rootView_, R.id.lBlock);
      if (blockLayout_ == null) {
        id = R.id.lBlock;
        break missingId;
      }
      ConstraintLayout bottomButtonLayout_ =
        (ConstraintLayout) ViewBindings.findChildViewById(rootView_, R.id.lBottomButton);
      if (bottomButtonLayout_ == null) {
        id = R.id.lBottomButton;
        break missingId;
      }
      ConstraintLayout titleLayout_ = (ConstraintLayout) ViewBindings.findChildViewById(rootView_, R.id.lTitle);
      if (titleLayout_ == null) {
        id = R.id.lTitle;
        break missingId;
      }
      FrameLayout bottomLayout_ = (FrameLayout) ViewBindings.findChildViewById(rootView_, R.id.layoutBottom);
      if (bottomLayout_ == null) {
        id = R.id.layoutBottom;
        break missingId;
      }
      FrameLayout topLayout_ = (FrameLayout) ViewBindings.findChildViewById(rootView_, R.id.layoutTop);
      if (topLayout_ == null) {
        id = R.id.layoutTop;
        break missingId;
      }
      // This is the last check, so reaching the constructor below means all twelve views were
      // found.
      HeaderText titleText_ = (HeaderText) ViewBindings.findChildViewById(rootView_, R.id.tvTitle);
      if (titleText_ == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The arguments are reordered into field order, so arrowIcon_ comes first although ivArrow
      // was the third lookup.
      return new MainBillsListHolderBinding(
        (FrameLayout) rootView_,
        arrowIcon_,
        blockLayout_,
        bottomLayout_,
        bottomButtonLayout_,
        firstLogo_,
        imageList_,
        invoicesRecycler_,
        secondLogo_,
        titleText_,
        topLayout_,
        titleLayout_,
        thirdLogo_);
    }
    // Converts the id saved at the break into its resource name for the message.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
