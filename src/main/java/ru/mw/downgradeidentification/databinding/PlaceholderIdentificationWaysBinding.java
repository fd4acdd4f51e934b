/*
 * Binds a FrameLayout root that wraps one ReflectionPlaceholderFrameLayout with id
 * placeholderContainer. inflate creates the layout and hands it to bind. bind returns the binding
 * only when that child exists and has the expected type; otherwise it throws, a
 * NullPointerException for a missing view or a ClassCastException for a wrong type.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class PlaceholderIdentificationWaysBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The inner placeholder view; the binding keeps only this child reference.
   */
  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  private PlaceholderIdentificationWaysBinding(@NonNull FrameLayout rootView,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderIdentificationWaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderIdentificationWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root is returned; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.placeholder_identification_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderIdentificationWaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast throws ClassCastException if the view with this id is not a
      // ReflectionPlaceholderFrameLayout.
      id = R.id.placeholderContainer;
      ReflectionPlaceholderFrameLayout placeholderContainer =
          (ReflectionPlaceholderFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }

      return new PlaceholderIdentificationWaysBinding((FrameLayout) rootView, placeholderContainer);
    }
    // Reached only when placeholderContainer is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
