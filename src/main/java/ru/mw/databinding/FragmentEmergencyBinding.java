/*
 * Binds the fragment_emergency layout, a ConstraintLayout root with an icon, title and subtitle
 * texts, a status button and a hint text in a card. inflate produces the tree and hands it to
 * bind, which resolves the six children by their ids in a fixed order. The binding is constructed
 * only when every lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentEmergencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BodyText hintText;

  @NonNull
  public final CardView hintContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BrandButton statusButton;

  @NonNull
  public final BodyText subtitleText;

  @NonNull
  public final HeaderText titleText;

  private FragmentEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BodyText hintText, @NonNull CardView hintContainer, @NonNull ImageView icon,
      @NonNull BrandButton statusButton, @NonNull BodyText subtitleText,
      @NonNull HeaderText titleText) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.hintContainer = hintContainer;
    this.icon = icon;
    this.statusButton = statusButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout root as the inflated result; a non-null parent
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_emergency, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run emergencyHint, emergencyHintContainer, emergencyIcon, emergencyStatus,
    // emergencySubtitle, emergencyTitle; if the icon and the title are missing, id holds
    // emergencyIcon at the break and the title is never checked.
    missingId: {
      id = R.id.emergencyHint;
      // findChildViewById scans the children of rootView and their descendants; a root that is not
      // a ViewGroup makes this first lookup fail, so the message names emergencyHint.
      BodyText hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.emergencyHintContainer;
      CardView hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.emergencyIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.emergencyStatus;
      // statusButton is a BrandButton; a view of a different class under emergencyStatus throws
      // ClassCastException on this assignment.
      BrandButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.emergencySubtitle;
      BodyText subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.emergencyTitle;
      HeaderText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentEmergencyBinding((ConstraintLayout) rootView, hintText, hintContainer, icon,
          statusButton, subtitleText, titleText);
    }
    // getResourceName turns the int id into a package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
