/*
 * Binds the result layout, rooted in a ConstraintLayout, to five typed widget fields. inflate
 * builds the tree and hands its root to bind. bind checks each child in a fixed order and either
 * builds the holder or throws naming the first missing ID. The holder then only stores the
 * references.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class CalnoRelResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final BodyText identResultBody;

  @NonNull
  public final BrandButton identResultButton;

  @NonNull
  public final ImageView identResultIcon;

  @NonNull
  public final HeaderText identResultTitle;

  private CalnoRelResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull BodyText identResultBody,
      @NonNull BrandButton identResultButton, @NonNull ImageView identResultIcon,
      @NonNull HeaderText identResultTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.identResultBody = identResultBody;
    this.identResultButton = identResultButton;
    this.identResultIcon = identResultIcon;
    this.identResultTitle = identResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CalnoRelResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached tree: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalnoRelResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned View is the layout root itself, which is what bind
    // needs. Attachment, when asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.mobile_ident_result, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalnoRelResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // Every break lands just past this block with id naming the lookup that failed.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.identResultBody;
      BodyText identResultBody = ViewBindings.findChildViewById(rootView, id);
      if (identResultBody == null) {
        break missingId;
      }

      id = R.id.identResultButton;
      BrandButton identResultButton = ViewBindings.findChildViewById(rootView, id);
      if (identResultButton == null) {
        break missingId;
      }

      id = R.id.identResultIcon;
      ImageView identResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (identResultIcon == null) {
        break missingId;
      }

      id = R.id.identResultTitle;
      HeaderText identResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (identResultTitle == null) {
        break missingId;
      }

      // Only reached once each lookup returned a view, so the holder never contains null.
      return new CalnoRelResultBinding((ConstraintLayout) rootView, closeButton, identResultBody,
          identResultButton, identResultIcon, identResultTitle);
    }
    // If identResultIcon is the first missing view, id holds R.id.identResultIcon and the message
    // ends in id/identResultIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
