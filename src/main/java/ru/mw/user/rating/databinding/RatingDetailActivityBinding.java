package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import rating.R;

/**
 * The binding for <code>rating_detail_activity.xml</code>.
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class RatingDetailActivityBinding implements ViewBinding {
  /**
   * No children are bound, so the root is the only view held.
   */
  @NonNull
  private final FrameLayout rootView;

  private RatingDetailActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new <code>RatingDetailActivityBinding</code> instance bound to the given root view
   * of <code>rating_detail_activity.xml</code>.
   * @param rootView The root view of <code>rating_detail_activity.xml</code>.
   * @return An instance of <code>RatingDetailActivityBinding</code>.
   */
  @NonNull
  public static RatingDetailActivityBinding bind(@NonNull View rootView) {
    // A cast of null would pass, so without this check bind could return a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a FrameLayout.
    return new RatingDetailActivityBinding((FrameLayout) rootView);
  }

  /**
   * Inflates <code>rating_detail_activity.xml</code> and binds a new
   * <code>RatingDetailActivityBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @return An instance of <code>RatingDetailActivityBinding</code>.
   */
  @NonNull
  public static RatingDetailActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates <code>rating_detail_activity.xml</code> and binds a new
   * <code>RatingDetailActivityBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent parameter.
   * @return An instance of <code>RatingDetailActivityBinding</code>.
   */
  @NonNull
  public static RatingDetailActivityBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params. Attaching is left to the step below.
    View root = layoutInflater.inflate(R.layout.rating_detail_activity, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
