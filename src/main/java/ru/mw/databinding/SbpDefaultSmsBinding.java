/*
 * Builds a typed holder for the sbp_default_sms layout: a ConstraintLayout root with a toolbar, a
 * NestedScrollView, a LinearLayout, a logo image, a PinView and three BodyText views. inflate and
 * bind share one path, so every binding has gone through all eight id checks. The fields are final
 * and public, and the only private state is the root returned by getRoot.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valrilix.kit.ui.widget.pin.PinView;
import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SbpDefaultSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * contentLayout is bound to R.id.linearLayout and scrollView to R.id.linearLayout2. The layout
   * must put a LinearLayout and a NestedScrollView under those ids, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * errorText, resendText and smsTitleText all come from BodyText views with the ids sbpErrorText,
   * sbpSmsResend and sbpSmsTitle. The field names do not match the ids one to one.
   */
  @NonNull
  public final BodyText errorText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PinView smsPin;

  @NonNull
  public final BodyText resendText;

  @NonNull
  public final BodyText smsTitleText;

  @NonNull
  public final Toolbar toolbar;

  private SbpDefaultSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull NestedScrollView scrollView,
      @NonNull BodyText errorText, @NonNull ImageView logo, @NonNull PinView smsPin,
      @NonNull BodyText resendText, @NonNull BodyText smsTitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.errorText = errorText;
    this.logo = logo;
    this.smsPin = smsPin;
    this.resendText = resendText;
    this.smsTitleText = smsTitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpDefaultSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpDefaultSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.sbp_default_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpDefaultSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Eight lookups run in field order, ending with the toolbar. The first that returns null ends
    // the block, so the message names that view even if later ones are missing as well.
    missingId: {
      id = R.id.linearLayout;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view of another type under the id throws ClassCastException instead of counting as
      // missing.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sbpErrorText;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.sbpLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.sbpSmsPin;
      PinView smsPin = ViewBindings.findChildViewById(rootView, id);
      if (smsPin == null) {
        break missingId;
      }

      id = R.id.sbpSmsResend;
      BodyText resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.sbpSmsTitle;
      BodyText smsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (smsTitleText == null) {
        break missingId;
      }

      id = R.id.toolbarSbpSms;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor order exactly. Several share the type BodyText, so
      // swapping errorText, resendText or smsTitleText would still compile.
      return new SbpDefaultSmsBinding((ConstraintLayout) rootView, contentLayout, scrollView,
          errorText, logo, smsPin, resendText, smsTitleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
