/*
 * Holds the info_overlay layout's LinearLayout root and its two required TextViews, pointComment
 * and pointTitle. Callers either inflate, optionally attaching to a parent, or bind an existing
 * view. Both routes share bind, which fetches the views by id and fails fast with the resource
 * name of the first one absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class InfoOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView pointComment;

  @NonNull
  public final TextView pointTitle;

  private InfoOverlayBinding(@NonNull LinearLayout root, @NonNull TextView pointComment,
      @NonNull TextView pointTitle) {
    this.root = root;
    this.pointComment = pointComment;
    this.pointTitle = pointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static InfoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. Attachment needs attachToParent true and a non-null
    // parent, or addView below throws.
    View root = inflater.inflate(R.layout.info_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoOverlayBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // pointComment is checked before pointTitle, which fixes which id the error reports when
      // both are absent.
      TextView pointComment = ViewBindings.findChildViewById(rootView, R.id.point_comment);
      if (pointComment == null) {
        id = R.id.point_comment;
        break missingId;
      }

      TextView pointTitle = ViewBindings.findChildViewById(rootView, R.id.point_title);
      if (pointTitle == null) {
        id = R.id.point_title;
        break missingId;
      }

      return new InfoOverlayBinding((LinearLayout) rootView, pointComment, pointTitle);
    }
    // getResourceName yields the full resource name, so the message reads like "Missing required
    // view with ID: <package>:id/point_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
