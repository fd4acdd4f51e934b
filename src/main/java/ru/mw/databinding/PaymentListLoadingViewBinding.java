/*
 * Gives typed access to the progress bar inside a frame-layout loading placeholder. inflate builds
 * the layout and passes it to bind, which is also the entry point for a view inflated elsewhere. A
 * missing progress bar ends in an exception rather than a binding with a null field.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class PaymentListLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ProgressBar progressBar;

  private PaymentListLoadingViewBinding(@NonNull FrameLayout root,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params. Attaching is done explicitly below and needs a non-null
    // parent when it is requested.
    View root = inflater.inflate(R.layout.payment_list_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // This layout has one required child. A null lookup breaks out of the labelled block into the
    // error path, which turns the id into its resource name, so the message ends in
    // fieldLoadingProgressBar.
    missingId: {
      id = R.id.fieldLoadingProgressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new PaymentListLoadingViewBinding((FrameLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
