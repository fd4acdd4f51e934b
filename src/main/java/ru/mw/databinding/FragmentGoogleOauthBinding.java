/*
 * Binds the Google OAuth consent layout, a FrameLayout root holding a ConstraintLayout with an
 * image, title, subtitle, an accept button and a cancel button. inflate builds the tree and passes
 * it to bind, which fetches all six children by id in a fixed order and constructs the holder only
 * when every one is present. The fields are final, so a binding never changes which views it
 * points to.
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

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentGoogleOauthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrandButton acceptButton;

  @NonNull
  public final SimpleButton cancelButton;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout screenContainer;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final HeaderText title;

  private FragmentGoogleOauthBinding(@NonNull FrameLayout rootView,
      @NonNull BrandButton acceptButton, @NonNull SimpleButton cancelButton, @NonNull ImageView img,
      @NonNull ConstraintLayout screenContainer, @NonNull BodyText subTitle,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.img = img;
    this.screenContainer = screenContainer;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so no layout parameters from a container are applied and nothing is attached.
   */
  @NonNull
  public static FragmentGoogleOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to inflate only for layout parameters; the manual addView below does
    // the attaching, and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_google_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleOauthBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a failure can name it.
    int id;
    // Lookups go acceptButton, cancelButton, img, screenContainer, subTitle, title; the first null
    // breaks out, so a missing img with everything after it also missing reports img.
    missingId: {
      id = R.id.acceptButton;
      BrandButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      SimpleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.screenContainer;
      ConstraintLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all six views exist; the root must be a FrameLayout or the cast throws.
      return new FragmentGoogleOauthBinding((FrameLayout) rootView, acceptButton, cancelButton, img,
          screenContainer, subTitle, title);
    }
    // Converts id to its resource name with package, type and entry, so the NullPointerException
    // message names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
