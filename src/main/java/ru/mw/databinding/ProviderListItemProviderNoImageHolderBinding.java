package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * Binding for a FrameLayout row holding two BodyText views, both required.
 */
public final class ProviderListItemProviderNoImageHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BodyText providerNoImageDescription;

  @NonNull
  public final BodyText providerNoImageTitle;

  private ProviderListItemProviderNoImageHolderBinding(@NonNull FrameLayout root,
      @NonNull BodyText providerNoImageDescription, @NonNull BodyText providerNoImageTitle) {
    this.root = root;
    this.providerNoImageDescription = providerNoImageDescription;
    this.providerNoImageTitle = providerNoImageTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProviderListItemProviderNoImageHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderListItemProviderNoImageHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; attachment, if requested, is the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.provider_list_item_provider_no_image_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderListItemProviderNoImageHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Description is checked before title, so when both are missing the error names
    // provider_no_image_description.
    missingId: {
      id = R.id.provider_no_image_description;
      BodyText providerNoImageDescription = (BodyText) ViewBindings.findChildViewById(rootView, R.id.provider_no_image_description);
      if (providerNoImageDescription == null) {
        break missingId;
      }

      id = R.id.provider_no_image_title;
      BodyText providerNoImageTitle = (BodyText) ViewBindings.findChildViewById(rootView, R.id.provider_no_image_title);
      if (providerNoImageTitle == null) {
        break missingId;
      }

      // The FrameLayout cast is last; a root of another type throws ClassCastException even after
      // both children were found.
      return new ProviderListItemProviderNoImageHolderBinding((FrameLayout) rootView,
          providerNoImageDescription, providerNoImageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
