/*
 * Holds typed references to the views of the claim_we_are_checking_data_fragment layout: a title,
 * body text, an icon, a close image and one button under a ConstraintLayout root. The inflate
 * methods build the tree and pass it to bind. bind looks up the five children and constructs the
 * binding only when all exist. Unlike the other claim bindings shown, the root is exposed only
 * through getRoot, with no container field.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

public final class ClaimWeAreCheckingDataFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText body;

  @NonNull
  public final SimpleButton button;

  /**
   * Typed as ImageView, so clicks are handled by listeners set on the view, not by any button
   * widget behavior.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final HeaderText title;

  private ClaimWeAreCheckingDataFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText body, @NonNull SimpleButton button, @NonNull ImageView closeButton,
      @NonNull ImageView icon, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.closeButton = closeButton;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimWeAreCheckingDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimWeAreCheckingDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below, so the same root reaches bind
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.claim_we_are_checking_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimWeAreCheckingDataFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run body, button, close, icon, title; the first missing one in this order is the one
    // reported.
    missingId: {
      id = R.id.claimResultBody;
      BodyText body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.claimResultButton;
      SimpleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.claimResultClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.claimResultIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.claimResultTitle;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is cast to ConstraintLayout here, so
      // a root of another class throws ClassCastException.
      return new ClaimWeAreCheckingDataFragmentBinding((ConstraintLayout) rootView, body, button,
          closeButton, icon, title);
    }
    // For example, with claimResultIcon absent, id holds R.id.claimResultIcon and the
    // NullPointerException message ends in "id/claimResultIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
