/*
 * Binds the field_holder_embossed_name layout, exposing two TextViews and a FrameLayout container
 * under a LinearLayout root; the view with ID changeBtn is a TextView held as changeButton.
 * inflate creates the tree detached, optionally attaches it to the given parent, and passes it to
 * bind. bind finds changeBtn, container and embossedName in that order and throws a
 * NullPointerException naming the first absent one, so a returned binding has all three fields
 * non-null.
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

public final class FieldHolderEmbossedNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView embossedName;

  private FieldHolderEmbossedNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeButton, @NonNull FrameLayout container,
      @NonNull TextView embossedName) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.container = container;
    this.embossedName = embossedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderEmbossedNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderEmbossedNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding manually keeps root as the layout's own root view; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.field_holder_embossed_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderEmbossedNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changeBtn;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.embossedName;
      TextView embossedName = ViewBindings.findChildViewById(rootView, id);
      if (embossedName == null) {
        break missingId;
      }

      return new FieldHolderEmbossedNameBinding((LinearLayout) rootView, changeButton, container,
          embossedName);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the message;
    // it runs only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
