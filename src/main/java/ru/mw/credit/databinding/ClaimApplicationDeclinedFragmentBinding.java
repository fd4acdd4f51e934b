/*
 * Wraps the claim_application_declined_fragment layout, whose root is a ConstraintLayout, in an
 * object exposing its icon, body text, button, close image and title. inflate produces the tree
 * and may attach it. bind then resolves the five ids in order and constructs the binding only when
 * each is present; otherwise it throws naming the first missing id.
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

import app.credit.di.R2;

public final class ClaimApplicationDeclinedFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind's cast requires it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView claimCloudIcon;

  @NonNull
  public final BodyText claimDeclinedBody;

  @NonNull
  public final SimpleButton claimDeclinedButton;

  @NonNull
  public final ImageView claimDeclinedClose;

  @NonNull
  public final HeaderText claimDeclinedTitle;

  private ClaimApplicationDeclinedFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView claimCloudIcon, @NonNull BodyText claimDeclinedBody,
      @NonNull SimpleButton claimDeclinedButton, @NonNull ImageView claimDeclinedClose,
      @NonNull HeaderText claimDeclinedTitle) {
    this.rootLayout = rootLayout;
    this.claimCloudIcon = claimCloudIcon;
    this.claimDeclinedBody = claimDeclinedBody;
    this.claimDeclinedButton = claimDeclinedButton;
    this.claimDeclinedClose = claimDeclinedClose;
    this.claimDeclinedTitle = claimDeclinedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ClaimApplicationDeclinedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the tree gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimApplicationDeclinedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent because attach is false; when
    // attachToParent is true the root is then added and parent must not be null.
    View root = inflater.inflate(R2.layout.claim_application_declined_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimApplicationDeclinedFragmentBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both claimDeclinedButton and claimDeclinedTitle are
      // absent, id is left at R2.id.claimDeclinedButton and that name is reported.
      id = R2.id.claimCloudIcon;
      ImageView claimCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (claimCloudIcon == null) {
        break missingId;
      }

      id = R2.id.claimDeclinedBody;
      BodyText claimDeclinedBody = ViewBindings.findChildViewById(rootView, id);
      if (claimDeclinedBody == null) {
        break missingId;
      }

      id = R2.id.claimDeclinedButton;
      SimpleButton claimDeclinedButton = ViewBindings.findChildViewById(rootView, id);
      if (claimDeclinedButton == null) {
        break missingId;
      }

      id = R2.id.claimDeclinedClose;
      ImageView claimDeclinedClose = ViewBindings.findChildViewById(rootView, id);
      if (claimDeclinedClose == null) {
        break missingId;
      }

      id = R2.id.claimDeclinedTitle;
      HeaderText claimDeclinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (claimDeclinedTitle == null) {
        break missingId;
      }

      // Only reached with all five views non-null.
      return new ClaimApplicationDeclinedFragmentBinding((ConstraintLayout) rootView, claimCloudIcon, claimDeclinedBody, claimDeclinedButton, claimDeclinedClose, claimDeclinedTitle);
    }
    // Converts the numeric id into its resource name for the message. The block is exited only
    // through a break, so id is always set here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
