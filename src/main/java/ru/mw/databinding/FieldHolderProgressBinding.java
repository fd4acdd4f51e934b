/*
 * View-binding wrapper for the field_holder_progress layout, a LinearLayout root holding a
 * ProgressBar with id progressBar. inflate creates the layout, optionally adds it to a parent, and
 * hands it to bind. bind locates the ProgressBar and throws NullPointerException with the id's
 * resource name if it is absent.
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

public final class FieldHolderProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private FieldHolderProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderProgressBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id still set to the missing id, and the code
    // below reports that id.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FieldHolderProgressBinding((LinearLayout) rootView, progressBar);
    }
    // Reached only if the ProgressBar was not found, so the error always names R.id.progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the parent's layout params apply without adding the view yet.
    View root = inflater.inflate(R.layout.field_holder_progress, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }
}
