/*
 * Gives typed access to the views of the field_holder_user_rating layout under a FrameLayout root:
 * a RelativeLayout container, details and message BodyText views, a
 * ReflectionPlaceholderFrameLayout placeholder, a tariffPlaceholderTitle view and a warning
 * ImageView. The inflate overloads build the tree and hand its root to bind. bind looks up the six
 * children in order and returns a full binding or throws.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FieldHolderUserRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final BodyText details;

  @NonNull
  public final BodyText message;

  @NonNull
  public final ReflectionPlaceholderFrameLayout placeholder;

  /**
   * Declared as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View tariffPlaceholderTitle;

  @NonNull
  public final ImageView warningImg;

  private FieldHolderUserRatingBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout container, @NonNull BodyText details, @NonNull BodyText message,
      @NonNull ReflectionPlaceholderFrameLayout placeholder,
      @NonNull View tariffPlaceholderTitle, @NonNull ImageView warningImg) {
    this.rootView = rootView;
    this.container = container;
    this.details = details;
    this.message = message;
    this.placeholder = placeholder;
    this.tariffPlaceholderTitle = tariffPlaceholderTitle;
    this.warningImg = warningImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderUserRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderUserRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is added here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.field_holder_user_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHolderUserRatingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.details;
      BodyText details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.message;
      BodyText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // A child with the placeholder id that is not a ReflectionPlaceholderFrameLayout fails this
      // assignment with ClassCastException, not with the missing-view error.
      ReflectionPlaceholderFrameLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tariffPlaceholderTitle;
      View tariffPlaceholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffPlaceholderTitle == null) {
        break missingId;
      }

      id = R.id.warningImg;
      ImageView warningImg = ViewBindings.findChildViewById(rootView, id);
      if (warningImg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new FieldHolderUserRatingBinding((FrameLayout) rootView, container, details, message,
          placeholder, tariffPlaceholderTitle, warningImg);
    }
    // id names the first absent child in check order, for example message when both message and
    // warningImg are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
