/*
 * Holds the views of the identification_with_pending_application_request layout under a
 * FrameLayout root: an ImageView icon, a HeaderText title, a BodyText text, a Toolbar and a nested
 * GosuslugiButtonBinding. inflate hands the new root to bind. bind finds each child by ID in field
 * order and stops at the first one missing, throwing a NullPointerException that names it. The
 * button is not kept as a raw view: bind passes it to GosuslugiButtonBinding.bind, so that
 * binding's own work runs inside this bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdentificationWithPendingApplicationRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GosuslugiButtonBinding gosuslugiButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BodyText idWithPendingRequestText;

  @NonNull
  public final HeaderText idWithPendingRequestTitle;

  @NonNull
  public final Toolbar toolbar;

  private IdentificationWithPendingApplicationRequestBinding(@NonNull FrameLayout rootView,
      @NonNull GosuslugiButtonBinding gosuslugiButton, @NonNull ImageView icon,
      @NonNull BodyText idWithPendingRequestText,
      @NonNull HeaderText idWithPendingRequestTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gosuslugiButton = gosuslugiButton;
    this.icon = icon;
    this.idWithPendingRequestText = idWithPendingRequestText;
    this.idWithPendingRequestTitle = idWithPendingRequestTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationWithPendingApplicationRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationWithPendingApplicationRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.identification_with_pending_application_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationWithPendingApplicationRequestBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it still holds the first ID that was not
    // found.
    missingId: {
      id = R.id.gosuslugi_button;
      // Kept as a plain View rather than cast, because the next step wraps it in its own binding
      // class.
      View gosuslugiButton = ViewBindings.findChildViewById(rootView, id);
      if (gosuslugiButton == null) {
        break missingId;
      }
      // This runs before the icon, title, text and toolbar lookups, so any exception from
      // GosuslugiButtonBinding.bind surfaces before those views are checked.
      GosuslugiButtonBinding binding_gosuslugiButton = GosuslugiButtonBinding.bind(gosuslugiButton);

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.idWithPendingRequestText;
      BodyText idWithPendingRequestText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (idWithPendingRequestText == null) {
        break missingId;
      }

      id = R.id.idWithPendingRequestTitle;
      HeaderText idWithPendingRequestTitle = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (idWithPendingRequestTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the layout root is a
      // FrameLayout.
      return new IdentificationWithPendingApplicationRequestBinding((FrameLayout) rootView,
          binding_gosuslugiButton, icon, idWithPendingRequestText, idWithPendingRequestTitle,
          toolbar);
    }
    // getResourceName gives the package:type/name form of the ID that caused the break, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
