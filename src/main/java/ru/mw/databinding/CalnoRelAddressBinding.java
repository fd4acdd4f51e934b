/*
 * Binds the mobile_ident_address layout, a FrameLayout root holding a NestedScrollView, wrappers
 * and fields for birth place, living and registration address and apartment, a same-address
 * switcher, headers, a proceed button and a toolbar. Callers either inflate through one of the two
 * inflate methods or pass an already inflated root to bind. bind resolves every required child in
 * a fixed order and returns a binding whose final fields keep those views. The first child it
 * cannot find aborts the bind with an exception naming that ID.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class CalnoRelAddressBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same root view here and in rootView.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Looked up first, so a layout lacking this switcher reports its ID even when other views are
   * missing too.
   */
  @NonNull
  public final ThreeTitlesWithSwitcher addressSameSwitch;

  /**
   * The wrapper is found under the bare id birthPlace, and its editable text is birthPlaceField,
   * found under birthPlaceField.
   */
  @NonNull
  public final TextInputLayout birthPlaceLayout;

  @NonNull
  public final ClearableEditTextLight birthPlaceField;

  @NonNull
  public final HeaderText birthPlaceTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HeaderText headerTitle;

  @NonNull
  public final BrandButton proceedButton;

  @NonNull
  public final FrameLayout proceedButtonContainer;

  @NonNull
  public final NestedScrollView identScroll;

  /**
   * Each address and apartment wrapper uses the bare ID, such as livingAddress, and its editable
   * child uses the ID with a Field suffix. Renaming either ID in the layout needs the matching
   * change in bind.
   */
  @NonNull
  public final TextInputLayout livingAddressLayout;

  @NonNull
  public final ClearableEditTextLight livingAddressField;

  @NonNull
  public final TextInputLayout livingApartmentLayout;

  @NonNull
  public final ClearableEditTextLight livingApartmentField;

  @NonNull
  public final TextInputLayout registrationAddressLayout;

  @NonNull
  public final ClearableEditTextLight registrationAddressField;

  @NonNull
  public final TextInputLayout registrationApartmentLayout;

  @NonNull
  public final ClearableEditTextLight registrationApartmentField;

  @NonNull
  public final ProgressToolbar toolbar;

  private CalnoRelAddressBinding(@NonNull FrameLayout rootLayout,
      @NonNull ThreeTitlesWithSwitcher addressSameSwitch, @NonNull TextInputLayout birthPlaceLayout,
      @NonNull ClearableEditTextLight birthPlaceField, @NonNull HeaderText birthPlaceTitle,
      @NonNull LinearLayout container, @NonNull FrameLayout rootView,
      @NonNull HeaderText headerTitle, @NonNull BrandButton proceedButton,
      @NonNull FrameLayout proceedButtonContainer, @NonNull NestedScrollView identScroll,
      @NonNull TextInputLayout livingAddressLayout,
      @NonNull ClearableEditTextLight livingAddressField,
      @NonNull TextInputLayout livingApartmentLayout,
      @NonNull ClearableEditTextLight livingApartmentField,
      @NonNull TextInputLayout registrationAddressLayout,
      @NonNull ClearableEditTextLight registrationAddressField,
      @NonNull TextInputLayout registrationApartmentLayout,
      @NonNull ClearableEditTextLight registrationApartmentField,
      @NonNull ProgressToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.addressSameSwitch = addressSameSwitch;
    this.birthPlaceLayout = birthPlaceLayout;
    this.birthPlaceField = birthPlaceField;
    this.birthPlaceTitle = birthPlaceTitle;
    this.container = container;
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.proceedButton = proceedButton;
    this.proceedButtonContainer = proceedButtonContainer;
    this.identScroll = identScroll;
    this.livingAddressLayout = livingAddressLayout;
    this.livingAddressField = livingAddressField;
    this.livingApartmentLayout = livingApartmentLayout;
    this.livingApartmentField = livingApartmentField;
    this.registrationAddressLayout = registrationAddressLayout;
    this.registrationAddressField = registrationAddressField;
    this.registrationApartmentLayout = registrationApartmentLayout;
    this.registrationApartmentField = registrationApartmentField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CalnoRelAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalnoRelAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below keeps inflation and attachment as separate steps.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mobile_ident_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalnoRelAddressBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still holds the ID that was not found, and the code
    // after the block turns it into the message.
    int id;
    // A null lookup breaks out of this labeled block, skips the return and lands on the throw
    // below. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.addressSameSwitch;
      // findChildViewById searches under rootView and returns null when no view has the ID. A view
      // of a different class fails this assignment with ClassCastException rather than with the
      // missing-ID message.
      ThreeTitlesWithSwitcher addressSameSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addressSameSwitch == null) {
        break missingId;
      }

      id = R.id.birthPlace;
      TextInputLayout birthPlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceLayout == null) {
        break missingId;
      }

      id = R.id.birthPlaceField;
      ClearableEditTextLight birthPlaceField = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceField == null) {
        break missingId;
      }

      id = R.id.birthPlaceTitle;
      HeaderText birthPlaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceTitle == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // An unchecked cast: a root that is not a FrameLayout throws ClassCastException here, after
      // the first five lookups have already succeeded.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      // headerTitle comes from headerTitleTitle, an ID the check-your-data binding also looks up.
      id = R.id.headerTitleTitle;
      HeaderText headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.ident_proceed_button;
      BrandButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.ident_proceed_button_container;
      FrameLayout proceedButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (proceedButtonContainer == null) {
        break missingId;
      }

      id = R.id.identScroll;
      NestedScrollView identScroll = ViewBindings.findChildViewById(rootView, id);
      if (identScroll == null) {
        break missingId;
      }

      id = R.id.livingAddress;
      TextInputLayout livingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (livingAddressLayout == null) {
        break missingId;
      }

      id = R.id.livingAddressField;
      ClearableEditTextLight livingAddressField = ViewBindings.findChildViewById(rootView, id);
      if (livingAddressField == null) {
        break missingId;
      }

      id = R.id.livingApartment;
      TextInputLayout livingApartmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (livingApartmentLayout == null) {
        break missingId;
      }

      id = R.id.livingApartmentField;
      ClearableEditTextLight livingApartmentField = ViewBindings.findChildViewById(rootView, id);
      if (livingApartmentField == null) {
        break missingId;
      }

      id = R.id.registrationAddress;
      TextInputLayout registrationAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressLayout == null) {
        break missingId;
      }

      id = R.id.registrationAddressField;
      ClearableEditTextLight registrationAddressField = ViewBindings.findChildViewById(rootView, id);
      if (registrationAddressField == null) {
        break missingId;
      }

      id = R.id.registrationApartment;
      TextInputLayout registrationApartmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationApartmentLayout == null) {
        break missingId;
      }

      id = R.id.registrationApartmentField;
      ClearableEditTextLight registrationApartmentField = ViewBindings.findChildViewById(rootView, id);
      if (registrationApartmentField == null) {
        break missingId;
      }

      // toolbarCalnoRel fills the toolbar field and is shared with the check-your-data layout.
      id = R.id.toolbarCalnoRel;
      ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is passed twice, once as
      // rootLayout and once as rootView.
      return new CalnoRelAddressBinding((FrameLayout) rootView, addressSameSwitch,
          birthPlaceLayout, birthPlaceField, birthPlaceTitle, container, rootFrameLayout,
          headerTitle, proceedButton, proceedButtonContainer, identScroll, livingAddressLayout,
          livingAddressField, livingApartmentLayout, livingApartmentField, registrationAddressLayout,
          registrationAddressField, registrationApartmentLayout, registrationApartmentField,
          toolbar);
    }
    // Example: if addressSameSwitch and birthPlace are found but birthPlaceField is not, id is
    // R.id.birthPlaceField at the break. getResourceName then gives a name of the form
    // package:id/birthPlaceField, and the message is "Missing required view with ID: " followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a layout that lacks a required child from leaving null in a field marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
