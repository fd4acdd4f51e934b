/*
 * Inflates or wraps the web_master_static layout and exposes its RelativeLayout root with a
 * FrameLayout for buttons, a body text, a brand button and a header title. bind checks the four
 * children in the order buttonsContainer, body, button, title; the first one missing stops the
 * search and produces a NullPointerException naming its ID. The rootContainer field is the root
 * itself, not a looked-up child.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class WebMasterStaticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final BodyText body;

  @NonNull
  public final BrandButton brandButton;

  /**
   * Always the same object as rootView; bind gets it by casting the root instead of searching.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final HeaderText title;

  private WebMasterStaticBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonsContainer, @NonNull BodyText body,
      @NonNull BrandButton brandButton, @NonNull RelativeLayout rootContainer,
      @NonNull HeaderText title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.body = body;
    this.brandButton = brandButton;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMasterStaticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMasterStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns this layout's root, which bind needs, while parent
    // still shapes its layout params; attachToParent true calls addView on parent, so parent must
    // not be null.
    View root = inflater.inflate(R.layout.web_master_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMasterStaticBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the shared failure path after the block can report it; a
    // missing webmaster_button leaves id at that value and the message names it.
    missingId: {
      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, R.id.buttonsContainer);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.webmaster_body;
      BodyText body = ViewBindings.findChildViewById(rootView, R.id.webmaster_body);
      if (body == null) {
        break missingId;
      }

      id = R.id.webmaster_button;
      BrandButton brandButton = ViewBindings.findChildViewById(rootView, R.id.webmaster_button);
      if (brandButton == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot reach the missing-ID path; a
      // non-RelativeLayout root throws here instead.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.webmaster_title;
      HeaderText title = ViewBindings.findChildViewById(rootView, R.id.webmaster_title);
      if (title == null) {
        break missingId;
      }

      return new WebMasterStaticBinding((RelativeLayout) rootView, buttonsContainer, body,
          brandButton, rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
