/*
 * Wraps the activity_neuro_final_screen layout, which has no child views with ids, so only its
 * root View is stored. Both inflate overloads end in bind. bind rejects null and otherwise accepts
 * a root of any View subclass, because no cast narrows it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class ActivityNeuroFinalScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityNeuroFinalScreenBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeuroFinalScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeuroFinalScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout parameters for
    // the root from that parent without adding the root yet.
    View root = inflater.inflate(R.layout.activity_neuro_final_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeuroFinalScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityNeuroFinalScreenBinding((View) rootView);
  }
}
