/*
 * Holds typed references to the views of the claim_snils_fragment layout. These are an input field
 * with its TextInputLayout, a proceed button, a header, a subtitle, a RecyclerView list and a
 * toolbar area with an FAQ icon, all under a RelativeLayout root. Both inflate methods finish in
 * bind. bind looks up the twelve children in a fixed order and constructs the binding only when
 * all are found. On the first missing view it throws a NullPointerException naming that view's
 * resource id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.toolbar.ProgressToolbar;
import ru.mw.widget.ClearableEditTextLight;

public final class ClaimSnilsFragmentBinding implements ViewBinding {
  /**
   * Same object as the public container field; both come from the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fieldContainer;

  @NonNull
  public final BrandButton proceedButton;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextInputLayout snilsLayout;

  @NonNull
  public final ClearableEditTextLight snilsField;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final HeaderText headerTitle;

  @NonNull
  public final RecyclerView howToGetList;

  @NonNull
  public final BodyText subtitle;

  /**
   * Easy to confuse: this FrameLayout is bound to R.id.toolbar, while the ProgressToolbar field
   * named toolbar is bound to R.id.toolbarClaim.
   */
  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final ProgressToolbar toolbar;

  @NonNull
  public final ImageView toolbarFaqIcon;

  private ClaimSnilsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fieldContainer, @NonNull BrandButton proceedButton,
      @NonNull NestedScrollView scroll, @NonNull TextInputLayout snilsLayout,
      @NonNull ClearableEditTextLight snilsField, @NonNull RelativeLayout container,
      @NonNull HeaderText headerTitle, @NonNull RecyclerView howToGetList,
      @NonNull BodyText subtitle, @NonNull FrameLayout toolbarContainer,
      @NonNull ProgressToolbar toolbar, @NonNull ImageView toolbarFaqIcon) {
    this.rootView = rootView;
    this.fieldContainer = fieldContainer;
    this.proceedButton = proceedButton;
    this.scroll = scroll;
    this.snilsLayout = snilsLayout;
    this.snilsField = snilsField;
    this.container = container;
    this.headerTitle = headerTitle;
    this.howToGetList = howToGetList;
    this.subtitle = subtitle;
    this.toolbarContainer = toolbarContainer;
    this.toolbar = toolbar;
    this.toolbarFaqIcon = toolbarFaqIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimSnilsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimSnilsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested; parent is used only to build
    // LayoutParams, and addView below does the attaching.
    View root = inflater.inflate(R.layout.claim_snils_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimSnilsFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and runs the error path, with id
    // still set to the failed lookup.
    missingId: {
      // Each id is assigned before its lookup, so id always holds the view being searched for at
      // the moment a null is found.
      id = R.id.claimFieldContainer;
      LinearLayout fieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldContainer == null) {
        break missingId;
      }

      id = R.id.claim_proceed_button;
      BrandButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.claimScroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // snilsLayout and snilsField are separate lookups; the layout is found under claimSnils and
      // the field under claimSnilsField.
      id = R.id.claimSnils;
      TextInputLayout snilsLayout = ViewBindings.findChildViewById(rootView, id);
      if (snilsLayout == null) {
        break missingId;
      }

      id = R.id.claimSnilsField;
      ClearableEditTextLight snilsField = ViewBindings.findChildViewById(rootView, id);
      if (snilsField == null) {
        break missingId;
      }

      // Cast of the root itself, not a lookup; a root of another class throws ClassCastException,
      // and that case never reaches the named-id message.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.headerTitleTitle;
      HeaderText headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Only located here; nothing in this binding sets an adapter or layout manager on the list.
      id = R.id.howToGetSnilsList;
      RecyclerView howToGetList = ViewBindings.findChildViewById(rootView, id);
      if (howToGetList == null) {
        break missingId;
      }

      id = R.id.subTitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarClaim;
      ProgressToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Bound to R.id.toolbarClaimCalculatorFaq, the same id the registration address binding uses
      // for its FAQ icon.
      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarFaqIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFaqIcon == null) {
        break missingId;
      }

      // All twelve children were found; the root is cast to RelativeLayout again for the private
      // rootView field.
      return new ClaimSnilsFragmentBinding((RelativeLayout) rootView, fieldContainer, proceedButton,
          scroll, snilsLayout, snilsField, container, headerTitle, howToGetList, subtitle,
          toolbarContainer, toolbar, toolbarFaqIcon);
    }
    // For example, if subTitle is missing, id equals R.id.subTitle and the message ends with
    // "id/subTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
