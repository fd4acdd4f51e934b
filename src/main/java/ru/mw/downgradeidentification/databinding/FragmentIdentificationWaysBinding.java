/*
 * Binds a RelativeLayout-rooted layout that mixes plain views with included sub-layouts, exposing
 * each sub-layout as its own nested binding object. inflate builds the tree from
 * AppResources.Layout.fragment_identification_ways, attaches it to a parent if asked, and passes
 * the root to bind. bind walks sixteen ids in a fixed order, and each included view is handed to
 * its nested binding's bind as soon as it is found. Only when every lookup and nested bind
 * succeeds is the immutable instance created. A missing view produces a NullPointerException
 * naming its resource.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.LinkText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentIdentificationWaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SimpleButton aboutStatusButton;

  @NonNull
  public final BrandButton brandButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Holds a nested binding rather than a View: the view found under the esiaButton id goes through
   * ButtonWithIconTitleSubtitleBinding.bind, and that result is what is stored.
   */
  @NonNull
  public final ButtonWithIconTitleSubtitleBinding esiaButton;

  @NonNull
  public final LinkText foreignCitizenship;

  @NonNull
  public final FrameLayout identificationWaysClose;

  @NonNull
  public final ImageView identificationWaysCloseIcon;

  @NonNull
  public final ImageView identificationWaysImage;

  @NonNull
  public final LinearLayout identificationWaysLayout;

  @NonNull
  public final BodyText identificationWaysSubtitle;

  @NonNull
  public final HeaderText identificationWaysTitle;

  @NonNull
  public final Button indentMarginHack;

  @NonNull
  public final ButtonWithIconTitleSubtitleBinding manualInputButton;

  /**
   * offlineIdentButton and onlineIdentButton share ButtonWithIconSubtitleCostBinding, and
   * esiaButton and manualInputButton share ButtonWithIconTitleSubtitleBinding, so within each pair
   * the constructor would accept them swapped without complaint.
   */
  @NonNull
  public final ButtonWithIconSubtitleCostBinding offlineIdentButton;

  @NonNull
  public final ButtonWithIconSubtitleCostBinding onlineIdentButton;

  /**
   * A nested PlaceholderIdentificationWaysBinding built from the view carrying the
   * placeholderContainer id.
   */
  @NonNull
  public final PlaceholderIdentificationWaysBinding placeholderContainer;

  /**
   * Seventeen positional parameters. Besides the binding pairs, identificationWaysCloseIcon and
   * identificationWaysImage are both ImageView, and buttonsContainer and identificationWaysLayout
   * are both LinearLayout, so the order must follow the call in bind exactly.
   */
  private FragmentIdentificationWaysBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SimpleButton aboutStatusButton, @NonNull BrandButton brandButton,
      @NonNull LinearLayout buttonsContainer,
      @NonNull ButtonWithIconTitleSubtitleBinding esiaButton,
      @NonNull LinkText foreignCitizenship, @NonNull FrameLayout identificationWaysClose,
      @NonNull ImageView identificationWaysCloseIcon, @NonNull ImageView identificationWaysImage,
      @NonNull LinearLayout identificationWaysLayout, @NonNull BodyText identificationWaysSubtitle,
      @NonNull HeaderText identificationWaysTitle, @NonNull Button indentMarginHack,
      @NonNull ButtonWithIconTitleSubtitleBinding manualInputButton,
      @NonNull ButtonWithIconSubtitleCostBinding offlineIdentButton,
      @NonNull ButtonWithIconSubtitleCostBinding onlineIdentButton,
      @NonNull PlaceholderIdentificationWaysBinding placeholderContainer) {
    this.rootLayout = rootLayout;
    this.aboutStatusButton = aboutStatusButton;
    this.brandButton = brandButton;
    this.buttonsContainer = buttonsContainer;
    this.esiaButton = esiaButton;
    this.foreignCitizenship = foreignCitizenship;
    this.identificationWaysClose = identificationWaysClose;
    this.identificationWaysCloseIcon = identificationWaysCloseIcon;
    this.identificationWaysImage = identificationWaysImage;
    this.identificationWaysLayout = identificationWaysLayout;
    this.identificationWaysSubtitle = identificationWaysSubtitle;
    this.identificationWaysTitle = identificationWaysTitle;
    this.indentMarginHack = indentMarginHack;
    this.manualInputButton = manualInputButton;
    this.offlineIdentButton = offlineIdentButton;
    this.onlineIdentButton = onlineIdentButton;
    this.placeholderContainer = placeholderContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentIdentificationWaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentificationWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can produce matching layout params; attachToRoot
    // stays false and the adding happens in the next step.
    View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.fragment_identification_ways, parent, false);
    // With attachToParent true, parent must not be null. Because addView runs before bind, the
    // view remains in parent even if binding then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentificationWaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so only the first absent view is reported. For example, if
      // foreignCitizenship and indentMarginHack are both missing, the message names
      // foreignCitizenship.
      id = ru.mw.downgradeidentification.AppResources.Id.aboutStatusButton;
      SimpleButton aboutStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutStatusButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.brandButton;
      BrandButton brandButton = ViewBindings.findChildViewById(rootView, id);
      if (brandButton == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.esiaButton;
      // Included layouts are fetched as plain View; typed access to their inner views comes from
      // the nested binding built right after the null check.
      View esiaButton = ViewBindings.findChildViewById(rootView, id);
      if (esiaButton == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining outer lookups, so any exception it
      // throws leaves this method ahead of the checks for later ids.
      ButtonWithIconTitleSubtitleBinding binding_esiaButton = ButtonWithIconTitleSubtitleBinding.bind(esiaButton);

      id = ru.mw.downgradeidentification.AppResources.Id.foreignCitizenship;
      LinkText foreignCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (foreignCitizenship == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysClose;
      FrameLayout identificationWaysClose = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysClose == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysCloseIcon;
      ImageView identificationWaysCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysCloseIcon == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysImage;
      ImageView identificationWaysImage = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysImage == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysLayout;
      LinearLayout identificationWaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysSubtitle;
      BodyText identificationWaysSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysSubtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.identificationWaysTitle;
      HeaderText identificationWaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (identificationWaysTitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.indentMarginHack;
      Button indentMarginHack = ViewBindings.findChildViewById(rootView, id);
      if (indentMarginHack == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.manualInputButton;
      View manualInputButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputButton == null) {
        break missingId;
      }
      ButtonWithIconTitleSubtitleBinding binding_manualInputButton = ButtonWithIconTitleSubtitleBinding.bind(manualInputButton);

      id = ru.mw.downgradeidentification.AppResources.Id.offlineIdentButton;
      View offlineIdentButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineIdentButton == null) {
        break missingId;
      }
      // Offline and online buttons use the cost variant of the nested binding; each gets its own
      // included view, so the two results are separate objects.
      ButtonWithIconSubtitleCostBinding binding_offlineIdentButton = ButtonWithIconSubtitleCostBinding.bind(offlineIdentButton);

      id = ru.mw.downgradeidentification.AppResources.Id.onlineIdentButton;
      View onlineIdentButton = ViewBindings.findChildViewById(rootView, id);
      if (onlineIdentButton == null) {
        break missingId;
      }
      ButtonWithIconSubtitleCostBinding binding_onlineIdentButton = ButtonWithIconSubtitleCostBinding.bind(onlineIdentButton);

      id = ru.mw.downgradeidentification.AppResources.Id.placeholderContainer;
      View placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }
      // The last lookup; its nested binding is built before the outer object, so all five nested
      // bindings exist by the time the constructor runs.
      PlaceholderIdentificationWaysBinding binding_placeholderContainer = PlaceholderIdentificationWaysBinding.bind(placeholderContainer);

      // The five nested bindings are passed in place of their views, and the root must be a
      // RelativeLayout or the cast throws ClassCastException.
      return new FragmentIdentificationWaysBinding((RelativeLayout) rootView, aboutStatusButton,
          brandButton, buttonsContainer, binding_esiaButton, foreignCitizenship,
          identificationWaysClose, identificationWaysCloseIcon, identificationWaysImage,
          identificationWaysLayout, identificationWaysSubtitle, identificationWaysTitle,
          indentMarginHack, binding_manualInputButton, binding_offlineIdentButton,
          binding_onlineIdentButton, binding_placeholderContainer);
    }
    // Only a break leads here, so id holds the id whose lookup came back null; getResourceName
    // gives its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
