/*
 * Holds typed references to the views of the activity_tour layout. The layout has a RelativeLayout
 * root, a background image inside a frame, a ViewPager paired with a CirclePageIndicator, and a
 * button bar with continue, next and skip controls. Callers either inflate the layout, which ends
 * in bind, or pass an already inflated root straight to bind. bind resolves every required child
 * before an instance is built, so a returned binding has all fields set.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ActivityTourBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It stays private while the child views are
   * public final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout backgroundImageBackground;

  @NonNull
  public final Button btContinue;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final TextView btSkip;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  private ActivityTourBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull FrameLayout backgroundImageBackground,
      @NonNull Button btContinue, @NonNull TextView btNext, @NonNull TextView btSkip,
      @NonNull RelativeLayout buttonBar, @NonNull CirclePageIndicator indicator,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageBackground = backgroundImageBackground;
    this.btContinue = btContinue;
    this.btNext = btNext;
    this.btSkip = btSkip;
    this.buttonBar = buttonBar;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params of the parent's type,
    // while attaching is left to the explicit addView below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTourBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Lookups run in
    // field order, so only the first missing id is reported: if btNext and pager are both absent,
    // the message names btNext and pager is never searched.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundImageBackground;
      FrameLayout backgroundImageBackground =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageBackground == null) {
        break missingId;
      }

      id = R.id.btContinue;
      Button btContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.btNext;
      TextView btNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.btSkip;
      TextView btSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btSkip == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      RelativeLayout buttonBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator =
          (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityTourBinding((RelativeLayout) rootView, backgroundImage,
          backgroundImageBackground, btContinue, btNext, btSkip, buttonBar, indicator, pager);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
