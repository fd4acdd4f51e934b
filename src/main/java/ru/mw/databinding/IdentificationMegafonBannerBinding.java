/*
 * Holds typed references to the views of the identification_megafon_banner layout: a FrameLayout
 * root with a logo, title and description texts, and price and time texts, each inside its own
 * LinearLayout. inflate creates the layout unattached, optionally adds it to the parent, and
 * passes the root to bind. bind looks up the eight children one by one. It returns a binding that
 * holds all of them, or throws naming the first one not found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdentificationMegafonBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText description;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final BodyText price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final BodyText time;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final BodyText title;

  @NonNull
  public final LinearLayout descriptionText;

  /**
   * The field descriptionText is the LinearLayout with id description_text, separate from
   * description, the BodyText with id card_ident_description.
   */
  private IdentificationMegafonBannerBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText description, @NonNull ImageView logo, @NonNull BodyText price,
      @NonNull LinearLayout priceContainer, @NonNull BodyText time, @NonNull LinearLayout timeContainer,
      @NonNull BodyText title, @NonNull LinearLayout descriptionText) {
    this.rootView = rootView;
    this.description = description;
    this.logo = logo;
    this.price = price;
    this.priceContainer = priceContainer;
    this.time = time;
    this.timeContainer = timeContainer;
    this.title = title;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationMegafonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificationMegafonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the returned view is the banner's own
    // FrameLayout and not the parent. That is the view bind and getRoot need. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.identification_megafon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationMegafonBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing.
    // Lookups run in declaration order, so the error names the earliest absent view even when
    // several are missing.
    missingId: {
      id = R.id.card_ident_description;
      BodyText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.card_ident_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.card_ident_price;
      BodyText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.card_ident_price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.card_ident_time;
      BodyText time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.card_ident_time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.card_ident_title;
      BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description_text;
      LinearLayout descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast requires the banner root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new IdentificationMegafonBannerBinding((FrameLayout) rootView, description, logo,
          price, priceContainer, time, timeContainer, title, descriptionText);
    }
    // getResourceName turns the numeric id into its resource name for the message. If the id has
    // no name in these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
