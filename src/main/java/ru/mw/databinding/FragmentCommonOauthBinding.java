/*
 * Binds the fragment_common_oauth layout. inflate builds it and passes the root to bind, which
 * finds six child views by ID and checks each for null in order. bind then hands them, with the
 * root cast to FrameLayout, to the private constructor. A missing view ends binding with a
 * NullPointerException naming the first absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentCommonOauthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrandButton acceptButton;

  @NonNull
  public final SimpleButton cancelButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout screenContainer;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  /**
   * Only bind calls this, and only with references it has already checked, so every field is
   * non-null.
   */
  private FragmentCommonOauthBinding(@NonNull FrameLayout rootView,
      @NonNull BrandButton acceptButton, @NonNull SimpleButton cancelButton,
      @NonNull ImageView image, @NonNull ConstraintLayout screenContainer,
      @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.image = image;
    this.screenContainer = screenContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root. The parent only
    // supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_common_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonOauthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw, with id still naming the failing
    // view. For example, if R.id.cancelButton is absent, R.id.img and later IDs are never
    // searched.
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

      // Field names differ from IDs here: image comes from R.id.img, and subtitle below comes from
      // R.id.subTitle.
      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.screenContainer;
      ConstraintLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other class fails this cast with ClassCastException
      // after all six lookups succeed.
      return new FragmentCommonOauthBinding((FrameLayout) rootView, acceptButton, cancelButton,
          image, screenContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
