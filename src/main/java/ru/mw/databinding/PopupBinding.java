/*
 * Wraps the inflated popup layout, exposing its FrameLayout root and three child views looked up
 * once by id. Both inflate overloads end in bind, which does every lookup and can also be called
 * directly on a view inflated elsewhere. A missing child stops bind with a NullPointerException
 * naming that id, so a built binding always holds every view.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * View binding for R.layout.popup: the views its users reach, by id.
 */
public final class PopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View addEmailView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView emailText;

  private PopupBinding(@NonNull FrameLayout rootView, @NonNull View addEmailView, @NonNull LinearLayout container, @NonNull TextView emailText) {
    this.rootView = rootView;
    this.addEmailView = addEmailView;
    this.container = container;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here: parent, when given, only supplies layout params for the
    // root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.popup, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addEmailView;
      View addEmailView = ViewBindings.findChildViewById(rootView, id);
      if (addEmailView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new PopupBinding((FrameLayout) rootView, addEmailView, container, emailText);
    }
    // getResourceName turns the last id tried into its full resource name, so the message names
    // the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
