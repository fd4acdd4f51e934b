/*
 * Wraps the inflated identification_hub_footer layout and exposes only its root view; no child
 * views are looked up. The inflate overloads inflate without attaching, optionally add the view to
 * the parent, and then call bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.mw.R;

public final class IdentificationHubFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IdentificationHubFooterBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationHubFooterBinding bind(@NonNull View rootView) {
    // Checks the argument explicitly, so a null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IdentificationHubFooterBinding((View) rootView);
  }

  @NonNull
  public static IdentificationHubFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the footer is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationHubFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
    // attachToRoot is always false here so LayoutInflater returns the footer itself, not the
    // parent.
    View root = inflater.inflate(R.layout.identification_hub_footer, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws.
      parent.addView(root);
    }

    return bind(root);
  }
}
