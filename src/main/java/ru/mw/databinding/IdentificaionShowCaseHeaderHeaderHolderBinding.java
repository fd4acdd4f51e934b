/*
 * Binds the identificaion_show_case_header_header_holder layout: a LinearLayout root holding a
 * BrandButton, two ImageViews, a FrameLayout and four TextViews, three of them under the
 * statusActiveText, statusInactiveText and statusNotAvailableText ids. inflate builds the tree and
 * hands it to bind, which looks up the eight ids in field order. Only when every one is found does
 * the private constructor store them, so no field is ever null.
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

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;

public final class IdentificaionShowCaseHeaderHeaderHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BrandButton action;

  /**
   * Uses the same check id as IdentificaionShowCaseFeatHolderBinding; each bind searches only
   * under the root it is given, so the two bindings never pick up each other's views.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FrameLayout imgContainer;

  /**
   * All three status text fields are required; bind fails if any one is absent, and the binding
   * itself makes no choice between them.
   */
  @NonNull
  public final TextView statusActiveText;

  @NonNull
  public final TextView statusInactiveText;

  @NonNull
  public final TextView statusNotAvailableText;

  @NonNull
  public final TextView type;

  /**
   * Reached only from bind once all eight lookups have returned non-null views.
   */
  private IdentificaionShowCaseHeaderHeaderHolderBinding(@NonNull LinearLayout root,
      @NonNull BrandButton action, @NonNull ImageView check, @NonNull ImageView img,
      @NonNull FrameLayout imgContainer, @NonNull TextView statusActiveText,
      @NonNull TextView statusInactiveText, @NonNull TextView statusNotAvailableText,
      @NonNull TextView type) {
    this.root = root;
    this.action = action;
    this.check = check;
    this.img = img;
    this.imgContainer = imgContainer;
    this.statusActiveText = statusActiveText;
    this.statusInactiveText = statusInactiveText;
    this.statusNotAvailableText = statusNotAvailableText;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHeaderHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHeaderHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params; a requested attach with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.identificaion_show_case_header_header_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificaionShowCaseHeaderHeaderHolderBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id naming it. For example, if img_container is
    // absent, action, check and img are found, the exception names img_container, and the status
    // and type lookups are skipped.
    missingId: {
      id = R.id.action;
      BrandButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_container;
      FrameLayout imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.statusActiveText;
      TextView statusActiveText = ViewBindings.findChildViewById(rootView, id);
      if (statusActiveText == null) {
        break missingId;
      }

      id = R.id.statusInactiveText;
      TextView statusInactiveText = ViewBindings.findChildViewById(rootView, id);
      if (statusInactiveText == null) {
        break missingId;
      }

      id = R.id.statusNotAvailableText;
      TextView statusNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (statusNotAvailableText == null) {
        break missingId;
      }

      id = R.id.type;
      // type is the last lookup, so the error names it only when the seven ids before it were all
      // found.
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new IdentificaionShowCaseHeaderHeaderHolderBinding((LinearLayout) rootView, action,
          check, img, imgContainer, statusActiveText, statusInactiveText, statusNotAvailableText,
          type);
    }
    // Only reached through a break, with id holding the first missing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
