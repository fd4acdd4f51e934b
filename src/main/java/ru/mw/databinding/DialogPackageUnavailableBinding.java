/*
 * Binds the package unavailable dialog layout and exposes its body text, brand button and header
 * title as fields. inflate builds the views and passes the root to bind. bind searches for the
 * body, then the button, then the header, and builds the binding only if all three exist. If a
 * lookup fails, bind stops and throws a NullPointerException carrying the failed view's resource
 * name.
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

public final class DialogPackageUnavailableBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BodyText body;

  @NonNull
  public final BrandButton button;

  @NonNull
  public final HeaderText title;

  private DialogPackageUnavailableBinding(@NonNull CoordinatorLayout rootView, @NonNull BodyText body,
      @NonNull BrandButton button, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.title = title;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPackageUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPackageUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The root is added to it afterward by
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_package_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPackageUnavailableBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its ID for the exception below.
    int id;
    missingId: {
      id = R.id.packageDialogBody;
      BodyText body = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.packageDialogButton;
      BrandButton button = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The title field is filled from the packageDialogHeader ID.
      id = R.id.packageDialogHeader;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; anything else throws ClassCastException.
      return new DialogPackageUnavailableBinding((CoordinatorLayout) rootView, body, button, title);
    }
    // getResourceName maps the numeric ID left in id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
