/*
 * Binds the change bank dialog layout and exposes its subtitle and title text widgets. Both
 * inflate overloads build the tree and pass the root to bind. bind finds the subtitle and then the
 * title, and creates the binding only when both are present; otherwise it throws with the missing
 * view's resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DialogSbpChangeBankBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  private DialogSbpChangeBankBinding(@NonNull CoordinatorLayout rootView, @NonNull BodyText subtitle,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSbpChangeBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSbpChangeBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The root is returned unattached and then added by
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_sbp_change_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSbpChangeBankBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    // A lookup failure breaks out with id set to that view, so a missing changeBankSubtitle is
    // reported even if changeBankTitle is missing too.
    missingId: {
      id = R.id.changeBankSubtitle;
      BodyText subtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.changeBankTitle;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a CoordinatorLayout.
      return new DialogSbpChangeBankBinding((CoordinatorLayout) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
