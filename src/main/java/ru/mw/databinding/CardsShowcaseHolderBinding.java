/*
 * Binds a showcase item whose FrameLayout root holds seven required views: three text views, an
 * image, an image placeholder of any view type, a placeholder frame and a linear text placeholder.
 * bind checks them in declaration order and throws for the first one absent, so a partly broken
 * layout yields no binding at all. The inflate overloads load the layout, optionally add it to the
 * parent, and always end in bind.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class CardsShowcaseHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  /**
   * Typed as plain View, so any element with this id satisfies the lookup.
   */
  @NonNull
  public final View imagePlaceholder;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholderContainer;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout textPlaceholder;

  @NonNull
  public final TextView title;

  private CardsShowcaseHolderBinding(@NonNull FrameLayout root, @NonNull TextView description,
      @NonNull ImageView image, @NonNull View imagePlaceholder,
      @NonNull ReflectionPlaceholderFrameLayout placeholderContainer, @NonNull TextView subTitle,
      @NonNull LinearLayout textPlaceholder, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.image = image;
    this.imagePlaceholder = imagePlaceholder;
    this.placeholderContainer = placeholderContainer;
    this.subTitle = subTitle;
    this.textPlaceholder = textPlaceholder;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardsShowcaseHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardsShowcaseHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot stays false still gives the root layout parameters
    // from that parent, so the sizes in the layout apply once the root is added.
    View root = inflater.inflate(R.layout.cards_showcase_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardsShowcaseHolderBinding bind(@NonNull View rootView) {
    // A missing child view exits the block and is reported by its resource name.
    int id;
    // Example: with description and image present but image_placeholder absent, id becomes
    // R.id.image_placeholder, the block is left and the remaining four lookups never run.
    missingId: {
      TextView description = ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        id = R.id.description;
        break missingId;
      }

      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      View imagePlaceholder = ViewBindings.findChildViewById(rootView, R.id.image_placeholder);
      if (imagePlaceholder == null) {
        id = R.id.image_placeholder;
        break missingId;
      }

      ReflectionPlaceholderFrameLayout placeholderContainer = ViewBindings.findChildViewById(rootView, R.id.placeholder_container);
      if (placeholderContainer == null) {
        id = R.id.placeholder_container;
        break missingId;
      }

      TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.sub_title);
      if (subTitle == null) {
        id = R.id.sub_title;
        break missingId;
      }

      LinearLayout textPlaceholder = ViewBindings.findChildViewById(rootView, R.id.text_placeholder);
      if (textPlaceholder == null) {
        id = R.id.text_placeholder;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported before a
      // wrong root type would be.
      return new CardsShowcaseHolderBinding((FrameLayout) rootView, description, image, imagePlaceholder, placeholderContainer, subTitle, textPlaceholder, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
