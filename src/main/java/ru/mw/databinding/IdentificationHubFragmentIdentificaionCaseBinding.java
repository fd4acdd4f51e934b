/*
 * Wraps one identification case row layout, a FrameLayout with a selected-state view and a text
 * view. bind looks up each required child by id and throws a NullPointerException naming the first
 * one it cannot find; the inflate overloads inflate without attaching, optionally add the view to
 * the parent, and then bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdentificationHubFragmentIdentificaionCaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView textView;

  private IdentificationHubFragmentIdentificaionCaseBinding(@NonNull FrameLayout rootView,
      @NonNull View selectedView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.selectedView = selectedView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationHubFragmentIdentificaionCaseBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a failed lookup it names the missing view.
    int id;
    missingId: {
      id = R.id.selected;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        // Leaves the labelled block, skipping the constructor and landing on the error path.
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a FrameLayout.
      return new IdentificationHubFragmentIdentificaionCaseBinding((FrameLayout) rootView, selectedView, textView);
    }
    // Turns the numeric id into its resource name for the message, e.g. a missing text view is
    // reported under its text id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static IdentificationHubFragmentIdentificaionCaseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationHubFragmentIdentificaionCaseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so LayoutInflater returns the row itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.identification_hub_fragment_identificaion_case, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }

    return bind(root);
  }
}
