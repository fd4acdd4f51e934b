/*
 * Binds the five child views of the fragment_setup_biometric layout (an icon, title, subtitle,
 * close image and enable button) to typed fields. inflate builds the view tree and delegates to
 * bind. bind looks up each id in order and constructs the binding, with the root cast to
 * ConstraintLayout, only once all five are found; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class FragmentSetupBiometricBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biometricIcon;

  @NonNull
  public final BodyText biometricSubtitle;

  @NonNull
  public final HeaderText biometricTitle;

  /**
   * An ImageView, not a button class, so tap handling is set on it through the listener methods
   * every View has.
   */
  @NonNull
  public final ImageView closeBiometric;

  @NonNull
  public final BrandButton enableBiometric;

  private FragmentSetupBiometricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView biometricIcon, @NonNull BodyText biometricSubtitle,
      @NonNull HeaderText biometricTitle, @NonNull ImageView closeBiometric,
      @NonNull BrandButton enableBiometric) {
    this.rootView = rootView;
    this.biometricIcon = biometricIcon;
    this.biometricSubtitle = biometricSubtitle;
    this.biometricTitle = biometricTitle;
    this.closeBiometric = closeBiometric;
    this.enableBiometric = enableBiometric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind; a non-null parent only lends layout
    // params until the view is attached below.
    View root = inflater.inflate(R.layout.fragment_setup_biometric, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBiometricBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run as biometricIcon, biometricSubtitle, biometricTitle, closeBiometric,
    // enableBiometric; reordering them changes which id is reported when several are missing.
    missingId: {
      id = R.id.biometricIcon;
      ImageView biometricIcon = ViewBindings.findChildViewById(rootView, id);
      if (biometricIcon == null) {
        break missingId;
      }

      id = R.id.biometricSubtitle;
      BodyText biometricSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricSubtitle == null) {
        break missingId;
      }

      id = R.id.biometricTitle;
      HeaderText biometricTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricTitle == null) {
        break missingId;
      }

      id = R.id.closeBiometric;
      ImageView closeBiometric = ViewBindings.findChildViewById(rootView, id);
      if (closeBiometric == null) {
        break missingId;
      }

      id = R.id.enableBiometric;
      BrandButton enableBiometric = ViewBindings.findChildViewById(rootView, id);
      if (enableBiometric == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the unchecked cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentSetupBiometricBinding((ConstraintLayout) rootView, biometricIcon,
          biometricSubtitle, biometricTitle, closeBiometric, enableBiometric);
    }
    // For example, if only R.id.enableBiometric is missing, the four earlier lookups succeed, and
    // the message ends with ':id/enableBiometric'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
