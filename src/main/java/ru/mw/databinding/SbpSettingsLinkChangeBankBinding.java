/*
 * Builds a typed holder for the sbp_settings_link_change_bank layout: a FrameLayout root wrapping
 * a single BodyText. bind runs one id lookup and either returns the binding or throws with the
 * resource name of that id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SbpSettingsLinkChangeBankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText changeBankText;

  private SbpSettingsLinkChangeBankBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText changeBankText) {
    this.rootView = rootView;
    this.changeBankText = changeBankText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpSettingsLinkChangeBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpSettingsLinkChangeBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from the parent. Attaching is the separate addView step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.sbp_settings_link_change_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpSettingsLinkChangeBankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Only one lookup is made here, so the failures bind can report are a missing
      // sbpLinkChangeBank or a wrong view type.
      id = R.id.sbpLinkChangeBank;
      BodyText changeBankText = ViewBindings.findChildViewById(rootView, id);
      if (changeBankText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new SbpSettingsLinkChangeBankBinding((FrameLayout) rootView, changeBankText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
