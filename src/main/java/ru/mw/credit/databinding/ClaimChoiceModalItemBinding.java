/*
 * Binds the claim_choice_modal_item layout, a RelativeLayout root holding an icon ImageView and a
 * title BodyText. inflate builds the view tree and hands its root to bind, which finds both
 * children by id and stores them with the root in a new binding. Callers then reach the views
 * through the public final fields and getRoot without further lookups.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import credit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClaimChoiceModalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView claimChoiceIcon;

  @NonNull
  public final BodyText claimChoiceTitle;

  private ClaimChoiceModalItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView claimChoiceIcon, @NonNull BodyText claimChoiceTitle) {
    this.rootView = rootView;
    this.claimChoiceIcon = claimChoiceIcon;
    this.claimChoiceTitle = claimChoiceTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimChoiceModalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimChoiceModalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. attachToRoot is false,
    // so the call returns this layout's own root, which is the view bind needs.
    View root = inflater.inflate(R.layout.claim_choice_modal_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimChoiceModalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claimChoiceIcon;
      ImageView claimChoiceIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (claimChoiceIcon == null) {
        break missingId;
      }

      id = R.id.claimChoiceTitle;
      BodyText claimChoiceTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (claimChoiceTitle == null) {
        break missingId;
      }

      return new ClaimChoiceModalItemBinding((RelativeLayout) rootView, claimChoiceIcon,
          claimChoiceTitle);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. For example, if
    // the icon is present and the title is absent, the message ends in id/claimChoiceTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
