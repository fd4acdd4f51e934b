/*
 * Binds the loading_payment layout, whose root is a LinearLayout, to typed fields. Either inflate
 * overload inflates the layout and passes the root to bind. bind looks up the one required child,
 * the progress spinner, and either builds the binding or throws naming the missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class LoadingPaymentBinding implements ViewBinding {

  /**
   * The inflated root, which getRoot returns so callers can place it on screen.
   */
  @NonNull private final LinearLayout rootView_;

  /**
   * This field is not filled by a child lookup: bind stores the root itself here, so container and
   * getRoot refer to the same LinearLayout.
   */
  @NonNull public final LinearLayout container;

  @NonNull public final ProgressBar progressSpinner;

  private LoadingPaymentBinding(
    @NonNull LinearLayout rootView_,
    @NonNull LinearLayout container,
    @NonNull ProgressBar progressSpinner) {
    this.rootView_ = rootView_;
    this.container = container;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LoadingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPaymentBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply the root's
    // layout params while this method controls attaching. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root_ =
      inflater.inflate(R.layout.loading_payment, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LoadingPaymentBinding bind(@NonNull View rootView_) {
    // Cast without a lookup, so a root that is not a LinearLayout fails here with
    // ClassCastException before any child is searched.
    LinearLayout container_ = (LinearLayout) rootView_;

    // A missing view is reported by its resource name.
    int id;
    missingId:
    {
      ProgressBar progressSpinner_ =
        (ProgressBar) ViewBindings.findChildViewById(rootView_, R.id.progressSpinner);
      if (progressSpinner_ == null) {
        id = R.id.progressSpinner;
        break missingId;
      }

      return new LoadingPaymentBinding(
        (LinearLayout) rootView_,
        container_,
        progressSpinner_);
    }
    // Reached only by the break above; it turns the saved id into its resource name so the
    // exception names the missing view.
    String missingId = rootView_.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
