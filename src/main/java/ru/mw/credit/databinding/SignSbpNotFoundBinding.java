/*
 * Binds the sign_sbp_not_found layout, a FrameLayout with a single BodyText. bind fails with a
 * NullPointerException naming writeTitle's id when that text is absent.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import credit.R;

public final class SignSbpNotFoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText writeTitle;

  private SignSbpNotFoundBinding(@NonNull FrameLayout rootView, @NonNull BodyText writeTitle) {
    this.rootView = rootView;
    this.writeTitle = writeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignSbpNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignSbpNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root. When attaching is asked
    // for, addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_sbp_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignSbpNotFoundBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only break out of this block comes from a missing R.id.writeTitle, so
    // the error always names that id.
    missingId: {
      id = R.id.writeTitle;
      BodyText writeTitle = ViewBindings.findChildViewById(rootView, id);
      if (writeTitle == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new SignSbpNotFoundBinding((FrameLayout) rootView, writeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
