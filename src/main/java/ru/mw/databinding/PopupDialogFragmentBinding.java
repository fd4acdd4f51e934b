/*
 * Holds the views of popup_dialog_fragment: its LinearLayout root and four children, a buttons
 * container, an icon and two text views. inflate creates the tree and passes it to bind, which
 * resolves each child by id in a fixed order. bind builds the binding only when all four are
 * found; otherwise it throws NullPointerException with the missing view's resource name.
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
 * View binding for R.layout.popup_dialog_fragment: the views its users reach, by id.
 */
public final class PopupDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private PopupDialogFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonsContainer,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root have nothing to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching lets parent supply the root's layout params, while
    // attachToParent alone decides whether addView runs.
    View root = inflater.inflate(R.layout.popup_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run buttonsContainer, icon, text, title; if more than one is missing, only the first
    // in this order is reported.
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view group than LinearLayout.
      return new PopupDialogFragmentBinding((LinearLayout) rootView, buttonsContainer, icon, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
