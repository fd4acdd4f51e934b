/*
 * Wraps the user_rating_additional_fragment layout: a LinearLayout root holding a toolbar, a
 * RecyclerView, an inner LinearLayout, a FrameLayout, a BrandButton and an included holder layout.
 * bind looks up the six children in a fixed order and throws NullPointerException with the name of
 * the first id it cannot find. The included holder is wrapped in its own
 * UserRatingAdditionalHolderBinding, so callers reach that view through
 * additionalPlaceholderContainer.getRoot(). content is the root itself.
 */
package ru.mw.user.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

import userrating.R;

public final class UserRatingAdditionalFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root; bind casts rootView instead of looking it up.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final BrandButton additionalSendButton;

  @NonNull
  public final RecyclerView additionalQuestionId;

  @NonNull
  public final LinearLayout additionalQuestionLinerLayout;

  @NonNull
  public final FrameLayout gradientId;

  /**
   * A nested binding for the included holder layout, not a raw View, so its root is typed as
   * FrameLayout.
   */
  @NonNull
  public final UserRatingAdditionalHolderBinding additionalPlaceholderContainer;

  @NonNull
  public final ProgressToolbar additionalToolbar;

  private UserRatingAdditionalFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull BrandButton additionalSendButton,
      @NonNull RecyclerView additionalQuestionId,
      @NonNull LinearLayout additionalQuestionLinerLayout, @NonNull FrameLayout gradientId,
      @NonNull UserRatingAdditionalHolderBinding additionalPlaceholderContainer,
      @NonNull ProgressToolbar additionalToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.additionalSendButton = additionalSendButton;
    this.additionalQuestionId = additionalQuestionId;
    this.additionalQuestionLinerLayout = additionalQuestionLinerLayout;
    this.gradientId = gradientId;
    this.additionalPlaceholderContainer = additionalPlaceholderContainer;
    this.additionalToolbar = additionalToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRatingAdditionalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRatingAdditionalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_rating_additional_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRatingAdditionalFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.additional_placeholder_container;
      // Looked up as a plain View because it is handed straight to the holder binding, which does
      // the FrameLayout cast.
      View additionalPlaceholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalPlaceholderContainer == null) {
        break missingId;
      }
      // Wrapped before the remaining lookups run. If the included root is not a FrameLayout, this
      // throws ClassCastException and the later ids are never checked.
      UserRatingAdditionalHolderBinding binding_additionalPlaceholderContainer = UserRatingAdditionalHolderBinding.bind(additionalPlaceholderContainer);

      // The remaining ids are checked in this order. If, for example, both the toolbar and
      // gradientId are missing, the message names additionalToolbar.
      id = R.id.additionalQuestionId;
      RecyclerView additionalQuestionId = ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionId == null) {
        break missingId;
      }

      id = R.id.additionalQuestionLinerLayout;
      LinearLayout additionalQuestionLinerLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalQuestionLinerLayout == null) {
        break missingId;
      }

      id = R.id.additionalSendButton;
      BrandButton additionalSendButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalSendButton == null) {
        break missingId;
      }

      id = R.id.additionalToolbar;
      ProgressToolbar additionalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (additionalToolbar == null) {
        break missingId;
      }

      id = R.id.gradientId;
      FrameLayout gradientId = ViewBindings.findChildViewById(rootView, id);
      if (gradientId == null) {
        break missingId;
      }

      // content and additionalQuestionLinerLayout share the LinearLayout type, so swapping their
      // positions here would still compile but bind the wrong views.
      return new UserRatingAdditionalFragmentBinding((LinearLayout) rootView, content,
          additionalSendButton, additionalQuestionId, additionalQuestionLinerLayout, gradientId,
          binding_additionalPlaceholderContainer, additionalToolbar);
    }
    // id holds the last id tried, which is the first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
