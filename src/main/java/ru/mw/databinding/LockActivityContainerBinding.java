/*
 * Binds the lock_activity_container layout, whose only bound view is its LinearLayout root.
 * inflate inflates the layout and passes the root to bind, which does no child lookups and so
 * cannot fail on a missing view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class LockActivityContainerBinding implements ViewBinding {

  @NonNull private final LinearLayout rootView_;

  /**
   * Same object as the root, because bind passes the one cast view for both constructor arguments.
   */
  @NonNull public final LinearLayout container;

  private LockActivityContainerBinding(
    @NonNull LinearLayout rootView_,
    @NonNull LinearLayout container) {
    this.rootView_ = rootView_;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LockActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockActivityContainerBinding inflate(
    @NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent,
    boolean attachToParent) {
    // The parent is passed only for layout params and attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root_ =
      inflater.inflate(R.layout.lock_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root_);
    }
    return bind(root_);
  }

  @NonNull
  public static LockActivityContainerBinding bind(@NonNull View rootView_) {
    
    // A null root is rejected with a NullPointerException carrying the message "rootView" instead
    // of failing later at the cast.
    if (rootView_ == null) {
      throw new NullPointerException("rootView");
    }
    LinearLayout container_ = (LinearLayout) rootView_;
    return new LockActivityContainerBinding(
      (LinearLayout) rootView_,
      container_);
  }
}
