/*
 * Binds a card item whose FrameLayout root holds a ConstraintLayout along with header, subtitle,
 * image, price and overlay views, and exposes each one as a field. bind checks each child id in
 * order and throws a NullPointerException naming the first one missing. The container field is not
 * looked up by id. It is the root view itself, so container and getRoot() refer to the same
 * object.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ItemPackageCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ConstraintLayout tariffCard;

  /**
   * Same object as root; bind sets it from rootView rather than finding it by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final HeaderText tariffHeader;

  @NonNull
  public final BodyText tariffHeaderSubtitle;

  @NonNull
  public final ImageView tariffImage;

  @NonNull
  public final BodyText tariffPrice;

  @NonNull
  public final View tariffSelectedForeground;

  private ItemPackageCardBinding(@NonNull FrameLayout root,
      @NonNull ConstraintLayout tariffCard, @NonNull FrameLayout container,
      @NonNull HeaderText tariffHeader, @NonNull BodyText tariffHeaderSubtitle,
      @NonNull ImageView tariffImage, @NonNull BodyText tariffPrice,
      @NonNull View tariffSelectedForeground) {
    this.root = root;
    this.tariffCard = tariffCard;
    this.container = container;
    this.tariffHeader = tariffHeader;
    this.tariffHeaderSubtitle = tariffHeaderSubtitle;
    this.tariffImage = tariffImage;
    this.tariffPrice = tariffPrice;
    this.tariffSelectedForeground = tariffSelectedForeground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPackageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_package_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tariffCard is looked up first, so if it is missing, it is reported before any other absent
      // view.
      id = R.id.tariffCard;
      ConstraintLayout tariffCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tariffCard == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken directly. This cast
      // runs before the remaining lookups, so a root that is not a FrameLayout throws
      // ClassCastException even if later children are also missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.tariffHeader;
      HeaderText tariffHeader = (HeaderText) ViewBindings.findChildViewById(rootView, id);
      if (tariffHeader == null) {
        break missingId;
      }

      id = R.id.tariffHeaderSubtitle;
      BodyText tariffHeaderSubtitle = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (tariffHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tariffImage;
      ImageView tariffImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tariffImage == null) {
        break missingId;
      }

      id = R.id.tariffPrice;
      BodyText tariffPrice = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (tariffPrice == null) {
        break missingId;
      }

      id = R.id.tariffSelectedForeground;
      // Uncast View, so any view class with this id is accepted.
      View tariffSelectedForeground = ViewBindings.findChildViewById(rootView, id);
      if (tariffSelectedForeground == null) {
        break missingId;
      }

      return new ItemPackageCardBinding((FrameLayout) rootView, tariffCard, container, tariffHeader,
          tariffHeaderSubtitle, tariffImage, tariffPrice, tariffSelectedForeground);
    }
    // Resolves the id held at the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
