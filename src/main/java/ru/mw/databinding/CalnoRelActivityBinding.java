/*
 * Gives typed access to the views of the mobile_ident_activity layout, whose root must be a
 * FrameLayout containing a FrameLayout with id ident_container. Both inflate overloads end in
 * bind, which finds that child, casts the root and builds the binding. If the child is absent,
 * bind throws instead of returning a partial binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CalnoRelActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout identContainer;

  /**
   * Holds the same object as rootLayout, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout rootView;

  private CalnoRelActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout identContainer, @NonNull FrameLayout rootView) {
    this.rootLayout = rootLayout;
    this.identContainer = identContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CalnoRelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalnoRelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a non-null parent only supplies layout params and the add
    // happens below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mobile_ident_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalnoRelActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ident_container;
      FrameLayout identContainer = ViewBindings.findChildViewById(rootView, id);
      if (identContainer == null) {
        break missingId;
      }

      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new CalnoRelActivityBinding((FrameLayout) rootView, identContainer,
          rootFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
