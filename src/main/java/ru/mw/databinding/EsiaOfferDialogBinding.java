/*
 * Holds typed references to the views of the esia_offer_dialog layout: two buttons plus a body and
 * a header text inside a LinearLayout root. bind looks the children up in a fixed order, goToEsia,
 * manually, subtitle, title, and the first one missing ends the labeled block; the error then
 * names that id's resource. The root is cast only after all four lookups succeed, so a wrong root
 * type surfaces as a ClassCastException rather than the missing-view message.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class EsiaOfferDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrandButton goToEsiaButton;

  @NonNull
  public final SimpleButton manuallyButton;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  private EsiaOfferDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BrandButton goToEsiaButton, @NonNull SimpleButton manuallyButton,
      @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.goToEsiaButton = goToEsiaButton;
    this.manuallyButton = manuallyButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsiaOfferDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsiaOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that bind always receives the inflated
    // layout root; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.esia_offer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsiaOfferDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that, on break, it still names the view that was
    // not found.
    missingId: {
      id = R.id.goToEsia;
      BrandButton goToEsiaButton = ViewBindings.findChildViewById(rootView, id);
      if (goToEsiaButton == null) {
        break missingId;
      }

      id = R.id.manually;
      SimpleButton manuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (manuallyButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EsiaOfferDialogBinding((LinearLayout) rootView, goToEsiaButton, manuallyButton,
          subtitle, title);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
