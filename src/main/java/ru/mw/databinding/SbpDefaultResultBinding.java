/*
 * Builds a typed holder for the sbp_default_result layout: a ConstraintLayout root with a BodyText
 * and a HeaderText. bind looks up both views by id and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the
 * missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SbpDefaultResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * postpayClose is a BodyText found by R.id.postpayClose, so the close control here is a text
   * view rather than an image.
   */
  @NonNull
  public final BodyText postpayClose;

  @NonNull
  public final HeaderText sbpResultTitle;

  private SbpDefaultResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText postpayClose, @NonNull HeaderText sbpResultTitle) {
    this.rootView = rootView;
    this.postpayClose = postpayClose;
    this.sbpResultTitle = sbpResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpDefaultResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpDefaultResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attaching left to the addView
    // below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.sbp_default_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpDefaultResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order matters for the message: a missing postpayClose is reported even if sbpResultTitle is
    // missing too.
    missingId: {
      id = R.id.postpayClose;
      BodyText postpayClose = ViewBindings.findChildViewById(rootView, id);
      if (postpayClose == null) {
        break missingId;
      }

      id = R.id.sbpResultTitle;
      HeaderText sbpResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpResultTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new SbpDefaultResultBinding((ConstraintLayout) rootView, postpayClose, sbpResultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
