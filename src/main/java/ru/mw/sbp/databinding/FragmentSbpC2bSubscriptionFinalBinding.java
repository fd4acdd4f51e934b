/*
 * Holds typed references to the views of the fragment_sbp_c2b_subscription_final layout: a
 * RelativeLayout root with an action button, a close button, a status image, title and subtitle
 * text, and a logo image. Callers either inflate the layout through one of the two inflate methods
 * or pass an already-inflated root to bind. Both paths end in bind, which looks up each required
 * child by ID and builds the binding only when every one is found. The first missing child stops
 * the lookup and produces a NullPointerException that names its ID. The fields are final and set
 * once, so a binding refers to one view tree for its whole life.
 */
package ru.mw.sbp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R2;

public final class FragmentSbpC2bSubscriptionFinalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BrandButton sbpC2bSubscriptionFinalActionButton;

  @NonNull
  public final SimpleButton sbpC2bSubscriptionFinalClose;

  /**
   * This is not a child lookup: bind assigns the root itself here, so this field and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout sbpC2bSubscriptionFinalContent;

  @NonNull
  public final ImageView sbpC2bSubscriptionFinalImgStatus;

  @NonNull
  public final BodyText sbpC2bSubscriptionFinalSubtitle;

  @NonNull
  public final HeaderText sbpC2bSubscriptionFinalTitle;

  @NonNull
  public final ImageView sbpLogo;

  private FragmentSbpC2bSubscriptionFinalBinding(@NonNull RelativeLayout rootView,
      @NonNull BrandButton sbpC2bSubscriptionFinalActionButton,
      @NonNull SimpleButton sbpC2bSubscriptionFinalClose,
      @NonNull RelativeLayout sbpC2bSubscriptionFinalContent,
      @NonNull ImageView sbpC2bSubscriptionFinalImgStatus,
      @NonNull BodyText sbpC2bSubscriptionFinalSubtitle,
      @NonNull HeaderText sbpC2bSubscriptionFinalTitle, @NonNull ImageView sbpLogo) {
    this.rootView = rootView;
    this.sbpC2bSubscriptionFinalActionButton = sbpC2bSubscriptionFinalActionButton;
    this.sbpC2bSubscriptionFinalClose = sbpC2bSubscriptionFinalClose;
    this.sbpC2bSubscriptionFinalContent = sbpC2bSubscriptionFinalContent;
    this.sbpC2bSubscriptionFinalImgStatus = sbpC2bSubscriptionFinalImgStatus;
    this.sbpC2bSubscriptionFinalSubtitle = sbpC2bSubscriptionFinalSubtitle;
    this.sbpC2bSubscriptionFinalTitle = sbpC2bSubscriptionFinalTitle;
    this.sbpLogo = sbpLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSbpC2bSubscriptionFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSbpC2bSubscriptionFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true. The parent is still used to
    // build the root's layout params, and attaching is done separately below. This keeps root as
    // the inflated layout rather than the parent, which is what inflate returns when it attaches.
    View root = inflater.inflate(R2.layout.fragment_sbp_c2b_subscription_final, parent, false);
    if (attachToParent) {
      // Adds the inflated root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSbpC2bSubscriptionFinalBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out of it to the error path below, and id still
    // holds the ID that failed. The message therefore names the first missing view in this lookup
    // order, and later views are not checked.
    missingId: {
      id = R2.id.sbpC2bSubscriptionFinalActionButton;
      BrandButton sbpC2bSubscriptionFinalActionButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpC2bSubscriptionFinalActionButton == null) {
        break missingId;
      }

      id = R2.id.sbpC2bSubscriptionFinalClose;
      SimpleButton sbpC2bSubscriptionFinalClose = ViewBindings.findChildViewById(rootView, id);
      if (sbpC2bSubscriptionFinalClose == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout; the same
      // object is cast again when the binding is built.
      RelativeLayout sbpC2bSubscriptionFinalContent = (RelativeLayout) rootView;

      id = R2.id.sbpC2bSubscriptionFinalImgStatus;
      ImageView sbpC2bSubscriptionFinalImgStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbpC2bSubscriptionFinalImgStatus == null) {
        break missingId;
      }

      id = R2.id.sbpC2bSubscriptionFinalSubtitle;
      BodyText sbpC2bSubscriptionFinalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpC2bSubscriptionFinalSubtitle == null) {
        break missingId;
      }

      id = R2.id.sbpC2bSubscriptionFinalTitle;
      HeaderText sbpC2bSubscriptionFinalTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbpC2bSubscriptionFinalTitle == null) {
        break missingId;
      }

      id = R2.id.sbpLogo;
      ImageView sbpLogo = ViewBindings.findChildViewById(rootView, id);
      if (sbpLogo == null) {
        break missingId;
      }

      return new FragmentSbpC2bSubscriptionFinalBinding((RelativeLayout) rootView,
          sbpC2bSubscriptionFinalActionButton, sbpC2bSubscriptionFinalClose,
          sbpC2bSubscriptionFinalContent, sbpC2bSubscriptionFinalImgStatus,
          sbpC2bSubscriptionFinalSubtitle, sbpC2bSubscriptionFinalTitle, sbpLogo);
    }
    // getResourceName turns the numeric ID into a package:type/entry string. For example, a
    // missing close button puts its name ending in id/sbpC2bSubscriptionFinalClose into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
