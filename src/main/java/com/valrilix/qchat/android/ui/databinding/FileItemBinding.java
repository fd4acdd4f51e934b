/*
 * Inflates or wraps the file_item layout: a ConstraintLayout root with a close ImageView, a
 * fileSize TextView, an icon ImageView and a name AppCompatTextView. bind checks the ids in the
 * order close, fileSize, icon, name and throws a NullPointerException naming the first one it
 * cannot find, so earlier views are never half-returned. Fields are named closeButton,
 * fileSizeText, iconView and nameText.
 */
package com.valrilix.qchat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView nameText;

  private FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView fileSizeText, @NonNull ImageView iconView,
      @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fileSizeText = fileSizeText;
    this.iconView = iconView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must place the root in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView call below,
    // which throws NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R2.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R2.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R2.id.fileSize;
      // The lookup is generic, so a view with this id that is not a TextView throws
      // ClassCastException here rather than being reported as missing.
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      id = R2.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R2.id.name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new FileItemBinding((ConstraintLayout) rootView, closeButton, fileSizeText, iconView,
          nameText);
    }
    // Example: when close and fileSize are found but icon is not, id is R2.id.icon and name is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
