/*
 * Binds the three children of a linear-layout dialog: a not-now button, a body text title and an
 * update button. inflate creates the view tree and passes it to bind. bind returns a binding only
 * if all three ids are found, and otherwise throws with the name of the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class UpdateOfferDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named notNowButton while its id is notNow. titleText and updateButton map to
   * title and update the same way.
   */
  @NonNull
  public final SimpleButton notNowButton;

  @NonNull
  public final BodyText titleText;

  @NonNull
  public final BrandButton updateButton;

  private UpdateOfferDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleButton notNowButton, @NonNull BodyText titleText,
      @NonNull BrandButton updateButton) {
    this.rootView = rootView;
    this.notNowButton = notNowButton;
    this.titleText = titleText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater. The view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.update_offer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateOfferDialogBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, a missing title stops the search before update is tried. id is then
    // R.id.title, and only that name appears in the message.
    missingId: {
      id = R.id.notNow;
      SimpleButton notNowButton = (SimpleButton) ViewBindings.findChildViewById(rootView, R.id.notNow);
      if (notNowButton == null) {
        break missingId;
      }

      // R.id.title is also bound by VerifyEmailBinding. Each bind searches only below its own
      // root, so the same id resolves to the view in its own layout.
      id = R.id.title;
      BodyText titleText = (BodyText) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.update;
      BrandButton updateButton = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.update);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast happens last and throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new UpdateOfferDialogBinding((LinearLayout) rootView, notNowButton, titleText,
          updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
