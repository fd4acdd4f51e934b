/*
 * Holds typed references to the views of the fortune wheel fragment layout, so callers can reach
 * them without their own id lookups. The inflate overloads build the view tree from
 * R.layout.fragment_fortune_wheel and hand its root to bind. bind finds each required child under
 * that root by id and passes them all to the private constructor. Because bind is that
 * constructor's only caller, an instance exists only when every listed view was found; otherwise
 * bind throws instead of returning. The binding only stores the views it is given, and callers
 * read the public fields and getRoot after creation.
 */
package ru.mw.fortune.wheel.databinding;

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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.progress.QiwiBrandNewProgress;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import valvatro.R;

/**
 * Meets the ViewBinding contract by returning the top-level FrameLayout of the inflated or bound
 * tree from getRoot.
 */
public final class FragmentValvaTroBinding implements ViewBinding {
  /**
   * The tree's top view, cast to FrameLayout in bind; a root of any other type makes that cast
   * throw ClassCastException before this field is ever set.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public field from here on is a descendant of root found by the matching R.id in bind.
   * Each is non-null once the object exists, because the constructor is reached only after every
   * lookup succeeded.
   */
  @NonNull
  public final NestedScrollView foreignWheelScrollView;

  @NonNull
  public final ConstraintLayout valvaTroRootContainer;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout hackLayout;

  @NonNull
  public final QiwiBrandNewProgress progress;

  @NonNull
  public final LinearLayout progressSpin;

  @NonNull
  public final BodyText progressSpinLeftBottomText;

  @NonNull
  public final BodyText progressSpinRightBottomText;

  @NonNull
  public final BodyText progressSpinTitleText;

  @NonNull
  public final ImageView wheelArrowImage;

  @NonNull
  public final ImageView wheelBirdIcon;

  @NonNull
  public final FrameLayout wheelCardViewContainer;

  @NonNull
  public final ImageView wheelCardViewHelpIcon;

  @NonNull
  public final BrandButton wheelCardViewSpinButton;

  @NonNull
  public final BodyText wheelCardViewSubtitle;

  @NonNull
  public final HeaderText wheelCardViewTitle;

  @NonNull
  public final ImageView wheelCircleImage;

  @NonNull
  public final ImageView wheelClose;

  @NonNull
  public final RelativeLayout wheelContainer;

  @NonNull
  public final LinearLayout wheelTitleContainer;

  @NonNull
  public final BodyText wheelTitleLink;

  @NonNull
  public final BodyText wheelTitleSubtitle;

  @NonNull
  public final HeaderText wheelTitleText;

  /**
   * Private and called only from bind, which passes the root first and then the children in the
   * same order as its lookups; the body just stores each argument.
   */
  private FragmentValvaTroBinding(@NonNull FrameLayout root,
      @NonNull NestedScrollView foreignWheelScrollView,
      @NonNull ConstraintLayout valvaTroRootContainer, @NonNull FrameLayout frameLayout,
      @NonNull FrameLayout hackLayout, @NonNull QiwiBrandNewProgress progress,
      @NonNull LinearLayout progressSpin, @NonNull BodyText progressSpinLeftBottomText,
      @NonNull BodyText progressSpinRightBottomText, @NonNull BodyText progressSpinTitleText,
      @NonNull ImageView wheelArrowImage, @NonNull ImageView wheelBirdIcon,
      @NonNull FrameLayout wheelCardViewContainer, @NonNull ImageView wheelCardViewHelpIcon,
      @NonNull BrandButton wheelCardViewSpinButton, @NonNull BodyText wheelCardViewSubtitle,
      @NonNull HeaderText wheelCardViewTitle, @NonNull ImageView wheelCircleImage,
      @NonNull ImageView wheelClose, @NonNull RelativeLayout wheelContainer,
      @NonNull LinearLayout wheelTitleContainer, @NonNull BodyText wheelTitleLink,
      @NonNull BodyText wheelTitleSubtitle, @NonNull HeaderText wheelTitleText) {
    this.root = root;
    this.foreignWheelScrollView = foreignWheelScrollView;
    this.valvaTroRootContainer = valvaTroRootContainer;
    this.frameLayout = frameLayout;
    this.hackLayout = hackLayout;
    this.progress = progress;
    this.progressSpin = progressSpin;
    this.progressSpinLeftBottomText = progressSpinLeftBottomText;
    this.progressSpinRightBottomText = progressSpinRightBottomText;
    this.progressSpinTitleText = progressSpinTitleText;
    this.wheelArrowImage = wheelArrowImage;
    this.wheelBirdIcon = wheelBirdIcon;
    this.wheelCardViewContainer = wheelCardViewContainer;
    this.wheelCardViewHelpIcon = wheelCardViewHelpIcon;
    this.wheelCardViewSpinButton = wheelCardViewSpinButton;
    this.wheelCardViewSubtitle = wheelCardViewSubtitle;
    this.wheelCardViewTitle = wheelCardViewTitle;
    this.wheelCircleImage = wheelCircleImage;
    this.wheelClose = wheelClose;
    this.wheelContainer = wheelContainer;
    this.wheelTitleContainer = wheelTitleContainer;
    this.wheelTitleLink = wheelTitleLink;
    this.wheelTitleSubtitle = wheelTitleSubtitle;
    this.wheelTitleText = wheelTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentValvaTroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a parent; the caller must put getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValvaTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent then only supplies fitting
    // layout params, and inflate returns this layout's own root rather than the parent. That root
    // is what bind needs, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_fortune_wheel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and attaching both finish before the lookups, so if bind throws, the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any existing tree, not only one from inflate. rootView must be a FrameLayout with all
   * the ids below among its descendants, since ViewBindings.findChildViewById searches the root's
   * children and below, not the root itself.
   */
  @NonNull
  public static FragmentValvaTroBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    // The labeled block lets any failed lookup leave with a single break, and id keeps the last id
    // tried for the code after the block. For example, if both wheelArrowImage and wheelClose are
    // absent, the lookups stop at wheelArrowImage because it comes first, and that is the id
    // reported.
    missingId: {
      id = R.id.foreignWheelScrollView;
      NestedScrollView foreignWheelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (foreignWheelScrollView == null) {
        break missingId;
      }

      id = R.id.valvaTroRootContainer;
      ConstraintLayout valvaTroRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (valvaTroRootContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.hackLayout;
      FrameLayout hackLayout = ViewBindings.findChildViewById(rootView, id);
      if (hackLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      QiwiBrandNewProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressSpin;
      LinearLayout progressSpin = ViewBindings.findChildViewById(rootView, id);
      if (progressSpin == null) {
        break missingId;
      }

      id = R.id.progressSpinLeftBottomText;
      BodyText progressSpinLeftBottomText = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinLeftBottomText == null) {
        break missingId;
      }

      id = R.id.progressSpinRightBottomText;
      BodyText progressSpinRightBottomText = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinRightBottomText == null) {
        break missingId;
      }

      id = R.id.progressSpinTitleText;
      BodyText progressSpinTitleText = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinTitleText == null) {
        break missingId;
      }

      id = R.id.wheelArrowImage;
      ImageView wheelArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (wheelArrowImage == null) {
        break missingId;
      }

      id = R.id.wheelBirdIcon;
      ImageView wheelBirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (wheelBirdIcon == null) {
        break missingId;
      }

      id = R.id.wheelCardViewContainer;
      FrameLayout wheelCardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelCardViewContainer == null) {
        break missingId;
      }

      id = R.id.wheelCardViewHelpIcon;
      ImageView wheelCardViewHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (wheelCardViewHelpIcon == null) {
        break missingId;
      }

      id = R.id.wheelCardViewSpinButton;
      BrandButton wheelCardViewSpinButton = ViewBindings.findChildViewById(rootView, id);
      if (wheelCardViewSpinButton == null) {
        break missingId;
      }

      id = R.id.wheelCardViewSubtitle;
      BodyText wheelCardViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelCardViewSubtitle == null) {
        break missingId;
      }

      id = R.id.wheelCardViewTitle;
      HeaderText wheelCardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelCardViewTitle == null) {
        break missingId;
      }

      id = R.id.wheelCircleImage;
      ImageView wheelCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (wheelCircleImage == null) {
        break missingId;
      }

      id = R.id.wheelClose;
      ImageView wheelClose = ViewBindings.findChildViewById(rootView, id);
      if (wheelClose == null) {
        break missingId;
      }

      id = R.id.wheelContainer;
      RelativeLayout wheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelContainer == null) {
        break missingId;
      }

      id = R.id.wheelTitleContainer;
      LinearLayout wheelTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitleContainer == null) {
        break missingId;
      }

      id = R.id.wheelTitleLink;
      BodyText wheelTitleLink = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitleLink == null) {
        break missingId;
      }

      id = R.id.wheelTitleSubtitle;
      BodyText wheelTitleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitleSubtitle == null) {
        break missingId;
      }

      id = R.id.wheelTitleText;
      HeaderText wheelTitleText = ViewBindings.findChildViewById(rootView, id);
      if (wheelTitleText == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView is not checked
      // beforehand, so a root that is not a FrameLayout throws ClassCastException here rather than
      // the missing-view error.
      return new FragmentValvaTroBinding((FrameLayout) rootView, foreignWheelScrollView,
          valvaTroRootContainer, frameLayout, hackLayout, progress, progressSpin,
          progressSpinLeftBottomText, progressSpinRightBottomText, progressSpinTitleText,
          wheelArrowImage, wheelBirdIcon, wheelCardViewContainer, wheelCardViewHelpIcon,
          wheelCardViewSpinButton, wheelCardViewSubtitle, wheelCardViewTitle, wheelCircleImage,
          wheelClose, wheelContainer, wheelTitleContainer, wheelTitleLink, wheelTitleSubtitle,
          wheelTitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the missing id's name in the message, instead of leaving a null
    // field to fail later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
