/*
 * Binds the six child views of the fragment_soft_pos_identification layout to typed fields.
 * inflate turns the layout into a view tree and bind finds each child by id in declaration order,
 * then passes them to the private constructor. getRoot returns the ConstraintLayout root. A
 * missing id makes bind throw a NullPointerException naming that id rather than return a partial
 * binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class FragmentPelneLinIdentificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Despite its name it is a BodyText, not a button class, so click handling goes through the
   * listener methods every View has.
   */
  @NonNull
  public final BodyText mainButton;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final BodyText subTitle;

  @NonNull
  public final HeaderText title;

  @NonNull
  public final BrandButton updateButton;

  private FragmentPelneLinIdentificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull BodyText mainButton,
      @NonNull ImageView statusImage, @NonNull BodyText subTitle, @NonNull HeaderText title,
      @NonNull BrandButton updateButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainButton = mainButton;
    this.statusImage = statusImage;
    this.subTitle = subTitle;
    this.title = title;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPelneLinIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPelneLinIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes root the layout's own root, which bind then casts to ConstraintLayout; a
    // non-null parent only supplies layout params until the view is attached below.
    View root = inflater.inflate(R.layout.fragment_soft_pos_identification, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPelneLinIdentificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run as closeButton, mainButton, statusImage, subTitle, title, updateButton; when
    // several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.mainButton;
      BodyText mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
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

      id = R.id.updateButton;
      BrandButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new FragmentPelneLinIdentificationBinding((ConstraintLayout) rootView, closeButton,
          mainButton, statusImage, subTitle, title, updateButton);
    }
    // For example, a layout lacking only R.id.title breaks out at the fifth lookup, so the message
    // names title, and updateButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
