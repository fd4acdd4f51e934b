/*
 * Binds the fragment_in_app_update layout to typed fields: a ConstraintLayout root with two image
 * views, three BrandButton views, a SimpleButton, a progress bar, and header and body text.
 * inflate produces the tree and passes it to bind. bind checks all nine children in order and only
 * then calls the constructor, so every field of a returned binding refers to a view found in that
 * tree. The fields are final and never reassigned, so a binding stays tied to the views of one
 * inflation.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentInAppUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BrandButton installButton;

  @NonNull
  public final SimpleButton notNowButton;

  @NonNull
  public final BrandButton playButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final HeaderText title;

  @NonNull
  public final BrandButton updateButton;

  private FragmentInAppUpdateBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView closeButton, @NonNull ImageView icon, @NonNull BrandButton installButton,
      @NonNull SimpleButton notNowButton, @NonNull BrandButton playButton,
      @NonNull ProgressBar progressBar, @NonNull BodyText subTitle, @NonNull HeaderText title,
      @NonNull BrandButton updateButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.icon = icon;
    this.installButton = installButton;
    this.notNowButton = notNowButton;
    this.playButton = playButton;
    this.progressBar = progressBar;
    this.subTitle = subTitle;
    this.title = title;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentInAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. addView below does the attaching, so the
    // view handed to bind is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.fragment_in_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.installButton;
      // installButton, playButton and updateButton share the BrandButton type, so each cast only
      // checks the type. It is the id that decides which view lands in which field.
      BrandButton installButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (installButton == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      SimpleButton notNowButton = (SimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      BrandButton playButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subTitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateButton;
      BrandButton updateButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind was given a view that is not a
      // ConstraintLayout.
      return new FragmentInAppUpdateBinding((ConstraintLayout) rootView, closeButton, icon,
          installButton, notNowButton, playButton, progressBar, subTitle, title, updateButton);
    }
    // id still holds the failing lookup, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
