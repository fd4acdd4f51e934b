/*
 * Holds typed references to the views of the simple-ident-ways fragment layout, which has a
 * RelativeLayout root. inflate builds the view tree and passes its root to bind, which looks up
 * each required view by id under that root and fails on the first one absent. Three of the
 * looked-up views are included sub-layouts, and each is wrapped in its own binding, so callers
 * reach their children through esiaButton, manualInputButton and placeholderContainer rather than
 * as plain Views. All references are final fields, set once in the constructor.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.downgradeidentification.R;

public final class FragmentSimpleIdentWaysBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleButton aboutStatusButton;

  @NonNull
  public final BrandButton brandButton;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * Two fields share this binding type, and each wraps a different included view found under its
   * own id.
   */
  @NonNull
  public final ButtonWithIconTitleSubtitleBinding esiaButton;

  @NonNull
  public final ButtonWithIconTitleSubtitleBinding manualInputButton;

  /**
   * Bound from the view with id placeholderContainer, and that nested binding then looks for its
   * own placeholder under that view.
   */
  @NonNull
  public final PlaceholderSimpleIdentWaysBinding placeholderContainer;

  @NonNull
  public final FrameLayout simpleIdentWaysClose;

  @NonNull
  public final ImageView simpleIdentWaysCloseIcon;

  @NonNull
  public final ImageView simpleIdentWaysImage;

  @NonNull
  public final LinearLayout simpleIdentWaysLayout;

  @NonNull
  public final BodyText simpleIdentWaysSubtitle;

  @NonNull
  public final HeaderText simpleIdentWaysTitle;

  /**
   * Private, so instances come only from bind, which has checked every looked-up view for null
   * before calling it.
   */
  private FragmentSimpleIdentWaysBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleButton aboutStatusButton, @NonNull BrandButton brandButton,
      @NonNull LinearLayout buttonsContainer, @NonNull ButtonWithIconTitleSubtitleBinding esiaButton,
      @NonNull ButtonWithIconTitleSubtitleBinding manualInputButton,
      @NonNull PlaceholderSimpleIdentWaysBinding placeholderContainer,
      @NonNull FrameLayout simpleIdentWaysClose, @NonNull ImageView simpleIdentWaysCloseIcon,
      @NonNull ImageView simpleIdentWaysImage, @NonNull LinearLayout simpleIdentWaysLayout,
      @NonNull BodyText simpleIdentWaysSubtitle, @NonNull HeaderText simpleIdentWaysTitle) {
    this.rootView = rootView;
    this.aboutStatusButton = aboutStatusButton;
    this.brandButton = brandButton;
    this.buttonsContainer = buttonsContainer;
    this.esiaButton = esiaButton;
    this.manualInputButton = manualInputButton;
    this.placeholderContainer = placeholderContainer;
    this.simpleIdentWaysClose = simpleIdentWaysClose;
    this.simpleIdentWaysCloseIcon = simpleIdentWaysCloseIcon;
    this.simpleIdentWaysImage = simpleIdentWaysImage;
    this.simpleIdentWaysLayout = simpleIdentWaysLayout;
    this.simpleIdentWaysSubtitle = simpleIdentWaysSubtitle;
    this.simpleIdentWaysTitle = simpleIdentWaysTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so inflation gives the root no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleIdentWaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards with addView, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_simple_ident_ways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleIdentWaysBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first view that was not found.
    int id;
    // Each step stores the id before its lookup, and a null result breaks out with that id still
    // set. For example, if aboutStatusButton and brandButton are found but buttonsContainer is
    // not, id holds R.id.buttonsContainer and the exception names it. Lookups run in field order,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.aboutStatusButton;
      SimpleButton aboutStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutStatusButton == null) {
        break missingId;
      }

      id = R.id.brandButton;
      BrandButton brandButton = ViewBindings.findChildViewById(rootView, id);
      if (brandButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.esiaButton;
      View esiaButton = ViewBindings.findChildViewById(rootView, id);
      if (esiaButton == null) {
        break missingId;
      }
      // The included view is bound right after it is found, so any failure in the nested bind
      // surfaces before the later ids here are checked.
      ButtonWithIconTitleSubtitleBinding binding_esiaButton = ButtonWithIconTitleSubtitleBinding.bind(esiaButton);

      id = R.id.manualInputButton;
      View manualInputButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputButton == null) {
        break missingId;
      }
      ButtonWithIconTitleSubtitleBinding binding_manualInputButton = ButtonWithIconTitleSubtitleBinding.bind(manualInputButton);

      id = R.id.placeholderContainer;
      View placeholderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderContainer == null) {
        break missingId;
      }
      // Bound the same way as the two buttons above, and its own bind throws if its inner
      // placeholder view is missing.
      PlaceholderSimpleIdentWaysBinding binding_placeholderContainer = PlaceholderSimpleIdentWaysBinding.bind(placeholderContainer);

      id = R.id.simpleIdentWaysClose;
      FrameLayout simpleIdentWaysClose = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysClose == null) {
        break missingId;
      }

      id = R.id.simpleIdentWaysCloseIcon;
      ImageView simpleIdentWaysCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysCloseIcon == null) {
        break missingId;
      }

      id = R.id.simpleIdentWaysImage;
      ImageView simpleIdentWaysImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysImage == null) {
        break missingId;
      }

      id = R.id.simpleIdentWaysLayout;
      LinearLayout simpleIdentWaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysLayout == null) {
        break missingId;
      }

      id = R.id.simpleIdentWaysSubtitle;
      BodyText simpleIdentWaysSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysSubtitle == null) {
        break missingId;
      }

      id = R.id.simpleIdentWaysTitle;
      HeaderText simpleIdentWaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (simpleIdentWaysTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and the cast fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentSimpleIdentWaysBinding((RelativeLayout) rootView, aboutStatusButton,
          brandButton, buttonsContainer, binding_esiaButton, binding_manualInputButton,
          binding_placeholderContainer, simpleIdentWaysClose, simpleIdentWaysCloseIcon,
          simpleIdentWaysImage, simpleIdentWaysLayout, simpleIdentWaysSubtitle,
          simpleIdentWaysTitle);
    }
    // Turns the numeric id into its resource name in package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
