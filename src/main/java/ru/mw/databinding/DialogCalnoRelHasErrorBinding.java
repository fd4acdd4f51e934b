/*
 * Inflates the dialog_mobile_ident_has_error layout, or binds an existing view tree of it, and
 * exposes its button, subtitle and title widgets as typed fields. The inflate overloads create the
 * views and hand the root to bind. bind looks up the children in the order button, subtitle, title
 * and builds the binding only when all three are present. A missing child stops the lookups and
 * raises a NullPointerException that names the first absent ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DialogCalnoRelHasErrorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BrandButton button;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  private DialogCalnoRelHasErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BrandButton button, @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.button = button;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalnoRelHasErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalnoRelHasErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The root is added to it below, and only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_mobile_ident_has_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalnoRelHasErrorBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.hasErrorButton;
      BrandButton button = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.hasErrorSubtitle;
      BodyText subtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.hasErrorTitle;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a CoordinatorLayout; otherwise this cast throws
      // ClassCastException.
      return new DialogCalnoRelHasErrorBinding((CoordinatorLayout) rootView, button, subtitle,
          title);
    }
    // getResourceName yields the full package:type/entry name for the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
