package ru.mw.base_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import app.config.AppIds;

/**
 * Binding that has no child fields and keeps only the FrameLayout root.
 */
public final class ModalDialogFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ModalDialogFrameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalDialogFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalDialogFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Passing attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(AppIds.LayoutIds.modal_dialog_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalDialogFrameBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so nothing else rejects null. Without this check getRoot could
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ModalDialogFrameBinding((FrameLayout) rootView);
  }
}
