/*
 * Binds the passport layout, a LinearLayout, to its six named views: the edit and ID-requests
 * buttons, the passport and status icons, the status layout and the status text. inflate builds
 * the tree and hands it to bind. bind resolves the ids in order and returns the binding only when
 * all six are found; otherwise it throws for the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.passport: the views its users reach, by id.
 */
public final class PassportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget with this id binds, and callers get only View methods.
   */
  @NonNull
  public final View editButton;

  @NonNull
  public final View idRequestsButton;

  @NonNull
  public final ImageView passportIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final View statusLayout;

  @NonNull
  public final TextView statusText;

  private PassportBinding(@NonNull LinearLayout rootView, @NonNull View editButton, @NonNull View idRequestsButton, @NonNull ImageView passportIcon, @NonNull ImageView statusIcon, @NonNull View statusLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.idRequestsButton = idRequestsButton;
    this.passportIcon = passportIcon;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassportBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as the passport root for bind; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and a missing view breaks out with it. Example: with
    // editButton and idRequestsButton found but passportIcon absent, id is R.id.passportIcon and
    // the last three lookups never run.
    missingId: {
      id = R.id.editButton;
      View editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.idRequestsButton;
      View idRequestsButton = ViewBindings.findChildViewById(rootView, id);
      if (idRequestsButton == null) {
        break missingId;
      }

      id = R.id.passportIcon;
      ImageView passportIcon = ViewBindings.findChildViewById(rootView, id);
      if (passportIcon == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      View statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PassportBinding((LinearLayout) rootView, editButton, idRequestsButton, passportIcon, statusIcon, statusLayout, statusText);
    }
    // Only a break reaches here; the message names the missing id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
