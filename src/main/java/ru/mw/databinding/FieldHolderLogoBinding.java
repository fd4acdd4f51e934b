/*
 * View-binding wrapper for the field_holder_logo layout, a LinearLayout root holding an ImageView
 * and a BodyText. inflate creates the layout, optionally adds it to a parent, then calls bind.
 * bind resolves the two children in order and throws NullPointerException naming the first id it
 * cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class FieldHolderLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly under the name layout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView imageLogoHolder;

  @NonNull
  public final BodyText textLogoHolder;

  private FieldHolderLogoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView imageLogoHolder, @NonNull BodyText textLogoHolder) {
    this.rootView = rootView;
    this.layout = layout;
    this.imageLogoHolder = imageLogoHolder;
    this.textLogoHolder = textLogoHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHolderLogoBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block, leaving id set to the id that was missing.
    missingId: {
      // imageLogoHolder is checked before textLogoHolder. If both are missing, only
      // imageLogoHolder is reported.
      id = R.id.imageLogoHolder;
      ImageView imageLogoHolder = ViewBindings.findChildViewById(rootView, id);
      if (imageLogoHolder == null) {
        break missingId;
      }

      id = R.id.textLogoHolder;
      BodyText textLogoHolder = ViewBindings.findChildViewById(rootView, id);
      if (textLogoHolder == null) {
        break missingId;
      }

      return new FieldHolderLogoBinding((LinearLayout) rootView, layout, imageLogoHolder,
          textLogoHolder);
    }
    // Runs only after a break. getResourceName turns the int id into a readable name for the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FieldHolderLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHolderLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params but defers adding the
    // view.
    View root = inflater.inflate(R.layout.field_holder_logo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }
}
