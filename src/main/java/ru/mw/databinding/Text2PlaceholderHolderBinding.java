/*
 * View binding for text_2_placeholder_holder. The root is a ReflectionPlaceholderFrameLayout
 * holding two children with ids R.id.text1 and R.id.text2. Both children are kept as plain View,
 * so callers cast them to use anything beyond View. bind stops at the first missing child and
 * throws; inflate builds the tree, attaches it only on request, and binds.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout;

public final class Text2PlaceholderHolderBinding implements ViewBinding {
  @NonNull
  private final ReflectionPlaceholderFrameLayout root;

  @NonNull
  public final View firstText;

  @NonNull
  public final View secondText;

  /**
   * The two children are stored as given; bind never passes null for them.
   */
  private Text2PlaceholderHolderBinding(@NonNull ReflectionPlaceholderFrameLayout root,
      @NonNull View firstText, @NonNull View secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ReflectionPlaceholderFrameLayout getRoot() {
    return root;
  }

  /**
   * The view passed in must be a ReflectionPlaceholderFrameLayout, or the cast on construction
   * throws ClassCastException.
   */
  @NonNull
  public static Text2PlaceholderHolderBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.text1;
      // Any view type is accepted for R.id.text1, since the field is a plain View.
      View firstText = ViewBindings.findChildViewById(view, R.id.text1);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.text2;
      View secondText = ViewBindings.findChildViewById(view, R.id.text2);
      // If text1 was found but text2 is missing, id is already R.id.text2, so the message names
      // text2.
      if (secondText == null) {
        break missingId;
      }

      return new Text2PlaceholderHolderBinding((ReflectionPlaceholderFrameLayout) view, firstText,
          secondText);
    }
    // Turns the numeric id into its resource name for the exception message.
    String name = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  @NonNull
  public static Text2PlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Text2PlaceholderHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.text_2_placeholder_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
