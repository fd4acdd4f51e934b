package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import rating.R;

/**
 * The binding for <code>fragment_user_rating_claim_critical.xml</code>.
 * @see #inflate(LayoutInflater)
 * @see #inflate(LayoutInflater, ViewGroup, boolean)
 * @see #bind(View)
 */
public final class FragmentUserRatingClaimCriticalBinding implements ViewBinding {
  /**
   * This layout has no bound children, so the binding holds only the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  private FragmentUserRatingClaimCriticalBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a new <code>FragmentUserRatingClaimCriticalBinding</code> instance bound to the
   * given root view of <code>fragment_user_rating_claim_critical.xml</code>.
   * @param rootView The root view of <code>fragment_user_rating_claim_critical.xml</code>.
   * @return An instance of <code>FragmentUserRatingClaimCriticalBinding</code>.
   */
  @NonNull
  public static FragmentUserRatingClaimCriticalBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what stops a binding whose getRoot would return
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a RelativeLayout.
    return new FragmentUserRatingClaimCriticalBinding((RelativeLayout) rootView);
  }

  /**
   * Inflates <code>fragment_user_rating_claim_critical.xml</code> and binds a new
   * <code>FragmentUserRatingClaimCriticalBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @return An instance of <code>FragmentUserRatingClaimCriticalBinding</code>.
   */
  @NonNull
  public static FragmentUserRatingClaimCriticalBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates <code>fragment_user_rating_claim_critical.xml</code> and binds a new
   * <code>FragmentUserRatingClaimCriticalBinding</code> instance to it.
   * @param layoutInflater The inflater to use. Cannot be null.
   * @param parent Optional view to be the parent of the generated hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the
   *     parent parameter.
   * @return An instance of <code>FragmentUserRatingClaimCriticalBinding</code>.
   */
  @NonNull
  public static FragmentUserRatingClaimCriticalBinding inflate(
      @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so bind gets the new
    // root itself.
    View root = layoutInflater.inflate(R.layout.fragment_user_rating_claim_critical, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
