/*
 * Binds the seventeen child views of the fragment_soft_pos_payment layout, including an amount
 * input of type EditTextWithErrorFix, to typed public fields. Callers either use an inflate
 * overload or call bind directly on an already inflated root; both routes end in bind, which
 * resolves each id in a fixed order before calling the private constructor. The fields never
 * change after construction, and getRoot returns the ConstraintLayout root for the fragment to
 * display. If any id is absent, bind throws a NullPointerException whose message carries that id's
 * resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class FragmentPelneLinPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.amount, the only field here whose id differs from its name. The layout
   * element must be an EditTextWithErrorFix or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditTextWithErrorFix amountInput;

  @NonNull
  public final BodyText commission;

  @NonNull
  public final LinearLayout commissionButtons;

  @NonNull
  public final BodyText commissionValue;

  @NonNull
  public final RelativeLayout errorContainer;

  /**
   * Uses R.id.errorText, while the auth binding's errorText uses R.id.error_text; the two layouts
   * do not share an id for these same-named fields.
   */
  @NonNull
  public final BodyText errorText;

  @NonNull
  public final HeaderText errorTitle;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final BodyText infoText;

  @NonNull
  public final BodyText limit;

  /**
   * Like updateButton, this is a BodyText rather than a button widget, while payButton and
   * refreshButton are button classes; listeners attach through the common View API.
   */
  @NonNull
  public final BodyText limitButton;

  @NonNull
  public final CardView limitContainer;

  @NonNull
  public final BrandButton payButton;

  /**
   * A plain ProgressBar, whereas the auth binding's progressBarContainer is a FrameLayout, so code
   * shared by the two screens cannot assume one type.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleButton refreshButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BodyText updateButton;

  private FragmentPelneLinPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithErrorFix amountInput, @NonNull BodyText commission,
      @NonNull LinearLayout commissionButtons, @NonNull BodyText commissionValue,
      @NonNull RelativeLayout errorContainer, @NonNull BodyText errorText,
      @NonNull HeaderText errorTitle, @NonNull ImageView infoIcon, @NonNull BodyText infoText,
      @NonNull BodyText limit, @NonNull BodyText limitButton, @NonNull CardView limitContainer,
      @NonNull BrandButton payButton, @NonNull ProgressBar progressBar,
      @NonNull SimpleButton refreshButton, @NonNull Toolbar toolbar,
      @NonNull BodyText updateButton) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.commission = commission;
    this.commissionButtons = commissionButtons;
    this.commissionValue = commissionValue;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.limit = limit;
    this.limitButton = limitButton;
    this.limitContainer = limitContainer;
    this.payButton = payButton;
    this.progressBar = progressBar;
    this.refreshButton = refreshButton;
    this.toolbar = toolbar;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPelneLinPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPelneLinPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes root the layout root that bind expects; a non-null parent only supplies
    // layout params until the view is attached below.
    View root = inflater.inflate(R.layout.fragment_soft_pos_payment, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPelneLinPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The seventeen lookups run in field order, and the first null ends the block with the rest
    // never searched, so a layout missing several views reports only one per failed bind.
    missingId: {
      id = R.id.amount;
      EditTextWithErrorFix amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.commission;
      BodyText commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.commissionButtons;
      LinearLayout commissionButtons = ViewBindings.findChildViewById(rootView, id);
      if (commissionButtons == null) {
        break missingId;
      }

      id = R.id.commissionValue;
      BodyText commissionValue = ViewBindings.findChildViewById(rootView, id);
      if (commissionValue == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.errorText;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      HeaderText errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoText;
      BodyText infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.limit;
      BodyText limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.limitButton;
      BodyText limitButton = ViewBindings.findChildViewById(rootView, id);
      if (limitButton == null) {
        break missingId;
      }

      id = R.id.limitContainer;
      CardView limitContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitContainer == null) {
        break missingId;
      }

      id = R.id.payButton;
      BrandButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      SimpleButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateButton;
      BodyText updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast is unchecked: a root of another type throws ClassCastException here, after every
      // child lookup has already passed.
      return new FragmentPelneLinPaymentBinding((ConstraintLayout) rootView, amountInput, commission,
          commissionButtons, commissionValue, errorContainer, errorText, errorTitle, infoIcon,
          infoText, limit, limitButton, limitContainer, payButton, progressBar, refreshButton,
          toolbar, updateButton);
    }
    // For example, with R.id.payButton absent, the twelve earlier lookups succeed, id holds
    // R.id.payButton at the break, and the thrown message ends with ':id/payButton'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
