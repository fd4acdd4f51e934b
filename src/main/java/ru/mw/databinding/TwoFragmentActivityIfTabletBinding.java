/*
 * Binds a linear-layout screen with a required content pane and an optional details pane. bind
 * fails only if the content pane is absent. The details pane is also looked up, but it is stored
 * as null when the layout has no such view, so callers must check it before use.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class TwoFragmentActivityIfTabletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View contentPane;

  /**
   * Null when the inflated layout does not contain this id, because bind does not reject that
   * case.
   */
  @Nullable
  public final FrameLayout detailsPane;

  private TwoFragmentActivityIfTabletBinding(@NonNull LinearLayout rootView,
      @NonNull View contentPane, @Nullable FrameLayout detailsPane) {
    this.rootView = rootView;
    this.contentPane = contentPane;
    this.detailsPane = detailsPane;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFragmentActivityIfTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoFragmentActivityIfTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView below throws, so callers attaching must
    // pass a parent.
    View root = inflater.inflate(R.layout.two_fragment_activity_if_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFragmentActivityIfTabletBinding bind(@NonNull View rootView) {
    // contentPane is kept as a plain View, so any view type with this id is accepted without a
    // cast.
    View contentPane = ViewBindings.findChildViewById(rootView, R.id.contentPane);
    if (contentPane == null) {
      String missingId = rootView.getResources().getResourceName(R.id.contentPane);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casting null is legal in Java, so a missing detailsPane yields null here instead of an
    // exception. A present view of another type still throws ClassCastException.
    FrameLayout detailsPane = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.detailsPane);
    return new TwoFragmentActivityIfTabletBinding((LinearLayout) rootView, contentPane, detailsPane
    );
  }
}
