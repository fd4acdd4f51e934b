/*
 * Binds the fragment_downgrade_status_final layout: a RelativeLayout root holding a brand button,
 * a simple button, an image, a LinearLayout and header and body text views. bind looks up the six
 * children in a fixed order inside one labeled block, so either all are present and a binding with
 * every field set is returned, or the first missing one is named in a NullPointerException.
 * inflate only creates the view tree and passes it to bind.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDowngradeStatusFinalBinding
    implements ViewBinding {
  /**
   * Returned by getRoot; unlike the children it is not looked up by id but cast from the view
   * passed to bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final BrandButton finalScreenBrandButton;

  @NonNull
  public final SimpleButton finalScreenCloseButton;

  @NonNull
  public final ImageView finalScreenImage;

  @NonNull
  public final LinearLayout finalScreenLayout;

  @NonNull
  public final BodyText finalScreenSubtitle;

  @NonNull
  public final HeaderText finalScreenTitle;

  private FragmentDowngradeStatusFinalBinding(@NonNull final RelativeLayout root,
      @NonNull final BrandButton finalScreenBrandButton,
      @NonNull final SimpleButton finalScreenCloseButton, @NonNull final ImageView finalScreenImage,
      @NonNull final LinearLayout finalScreenLayout, @NonNull final BodyText finalScreenSubtitle,
      @NonNull final HeaderText finalScreenTitle) {
    this.root = root;
    this.finalScreenBrandButton = finalScreenBrandButton;
    this.finalScreenCloseButton = finalScreenCloseButton;
    this.finalScreenImage = finalScreenImage;
    this.finalScreenLayout = finalScreenLayout;
    this.finalScreenSubtitle = finalScreenSubtitle;
    this.finalScreenTitle = finalScreenTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDowngradeStatusFinalBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDowngradeStatusFinalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes the inflater return this layout's root rather than the parent while
    // still using the parent for layout params; attachToParent true with a null parent throws at
    // addView.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_downgrade_status_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDowngradeStatusFinalBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Each missing view breaks out of the block with id naming it, skipping the later lookups and
    // the constructor call.
    missingId: {
      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenBrandButton;
      // The search covers only descendants of rootView; a view found with this id but of another
      // class throws ClassCastException at this assignment.
      final BrandButton finalScreenBrandButton = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenBrandButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenCloseButton;
      final SimpleButton finalScreenCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenCloseButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenImage;
      final ImageView finalScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenImage == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenLayout;
      final LinearLayout finalScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenSubtitle;
      final BodyText finalScreenSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenSubtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.finalScreenTitle;
      final HeaderText finalScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalScreenTitle == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed; the root cast here throws ClassCastException
      // if the root is not a RelativeLayout.
      return new FragmentDowngradeStatusFinalBinding((RelativeLayout) rootView, finalScreenBrandButton, finalScreenCloseButton, finalScreenImage, finalScreenLayout, finalScreenSubtitle, finalScreenTitle);
    }
    // For example, if the buttons and image are found but finalScreenLayout is not, id is
    // Id.finalScreenLayout and its resource name ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
