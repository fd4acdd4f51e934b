/*
 * Wraps the view tree of the history_refund_result layout so callers reach its button, header,
 * image and text widgets through typed fields instead of repeated lookups. The inflate overloads
 * build the tree and hand it to bind. bind resolves each child id once, then either returns a
 * filled binding or throws naming the first id it could not find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class HistoryRefundResultBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the CoordinatorLayout that bind casts
   * the root to.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final SimpleButton refundResultButton;

  @NonNull
  public final HeaderText refundResultHeader;

  @NonNull
  public final ImageView refundResultImage;

  @NonNull
  public final BodyText refundResultText;

  private HistoryRefundResultBinding(@NonNull CoordinatorLayout root,
      @NonNull SimpleButton refundResultButton, @NonNull HeaderText refundResultHeader,
      @NonNull ImageView refundResultImage, @NonNull BodyText refundResultText) {
    this.root = root;
    this.refundResultButton = refundResultButton;
    this.refundResultHeader = refundResultHeader;
    this.refundResultImage = refundResultImage;
    this.refundResultText = refundResultText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryRefundResultBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRefundResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only supplies layout parameters;
    // attaching is done by hand below. If attachToParent is true while parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.history_refund_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRefundResultBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a child is missing, the break leaves id
    // holding exactly that id for the message below. Ids are checked in field order and the first
    // missing one wins.
    missingId: {
      id = R.id.refund_result_button;
      SimpleButton refundResultButton = ViewBindings.findChildViewById(rootView, id);
      if (refundResultButton == null) {
        break missingId;
      }

      id = R.id.refund_result_header;
      HeaderText refundResultHeader = ViewBindings.findChildViewById(rootView, id);
      if (refundResultHeader == null) {
        break missingId;
      }

      id = R.id.refund_result_image;
      ImageView refundResultImage = ViewBindings.findChildViewById(rootView, id);
      if (refundResultImage == null) {
        break missingId;
      }

      id = R.id.refund_result_text;
      BodyText refundResultText = ViewBindings.findChildViewById(rootView, id);
      if (refundResultText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new HistoryRefundResultBinding((CoordinatorLayout) rootView, refundResultButton,
          refundResultHeader, refundResultImage, refundResultText);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
