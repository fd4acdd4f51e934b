/*
 * Binds a comment row: a LinearLayout root containing an add-comment layout, a comment holder
 * text, and an editable value field inside its own LinearLayout container. Callers reach bind
 * through inflate or directly. bind resolves four children in a fixed order and builds the holder
 * only when every one of them is found, so all four fields are non-null once constructed. A
 * missing child ends binding with a NullPointerException naming that child's id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class PaymentListCommentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout addCommentLayout;

  @NonNull
  public final TextView commentHolder;

  @NonNull
  public final EditTextWithErrorFix valueField;

  @NonNull
  public final LinearLayout valueContainer;

  private PaymentListCommentViewBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout addCommentLayout, @NonNull TextView commentHolder,
      @NonNull EditTextWithErrorFix valueField, @NonNull LinearLayout valueContainer) {
    this.root = root;
    this.addCommentLayout = addCommentLayout;
    this.commentHolder = commentHolder;
    this.valueField = valueField;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentListCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_list_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run addComment, comment_holder, fieldValue, fieldValueContainer. For example, if the
    // first two exist but fieldValue is absent, id is left at fieldValue and the container is
    // never searched.
    missingId: {
      id = R.id.addComment;
      RelativeLayout addCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCommentLayout == null) {
        break missingId;
      }

      id = R.id.comment_holder;
      TextView commentHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentHolder == null) {
        break missingId;
      }

      id = R.id.fieldValue;
      // The value field is typed as EditTextWithErrorFix, so a view of another type under
      // fieldValue fails with ClassCastException on this assignment.
      EditTextWithErrorFix valueField = ViewBindings.findChildViewById(rootView, id);
      if (valueField == null) {
        break missingId;
      }

      id = R.id.fieldValueContainer;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      return new PaymentListCommentViewBinding((LinearLayout) rootView, addCommentLayout,
          commentHolder, valueField, valueContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
