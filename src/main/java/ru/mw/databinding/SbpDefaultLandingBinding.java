/*
 * Builds a typed holder for the sbp_default_landing layout: a ConstraintLayout root with a
 * BrandButton, a close ImageView, a BodyText subtitle and a HeaderText title. The constructor is
 * private, so instances come only from inflate or bind. bind sets every field once from its
 * lookups and throws if any of the four views is absent.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class SbpDefaultLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names drop the sbp prefix of the layout ids: landingButton comes from sbpLandingButton,
   * landingClose from sbpLandingClose, and likewise for the subtitle and title. Search the layout
   * by the prefixed id.
   */
  @NonNull
  public final BrandButton landingButton;

  @NonNull
  public final ImageView landingClose;

  @NonNull
  public final BodyText landingSubtitle;

  @NonNull
  public final HeaderText landingTitle;

  private SbpDefaultLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandButton landingButton, @NonNull ImageView landingClose,
      @NonNull BodyText landingSubtitle, @NonNull HeaderText landingTitle) {
    this.rootView = rootView;
    this.landingButton = landingButton;
    this.landingClose = landingClose;
    this.landingSubtitle = landingSubtitle;
    this.landingTitle = landingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpDefaultLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpDefaultLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sbp_default_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbpDefaultLandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run button, close, subtitle, title. Each result is assigned to its declared widget
    // type, so a view of another class under that id throws ClassCastException rather than
    // breaking out.
    missingId: {
      id = R.id.sbpLandingButton;
      BrandButton landingButton = ViewBindings.findChildViewById(rootView, id);
      if (landingButton == null) {
        break missingId;
      }

      id = R.id.sbpLandingClose;
      ImageView landingClose = ViewBindings.findChildViewById(rootView, id);
      if (landingClose == null) {
        break missingId;
      }

      id = R.id.sbpLandingSubtitle;
      BodyText landingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (landingSubtitle == null) {
        break missingId;
      }

      id = R.id.sbpLandingTitle;
      HeaderText landingTitle = ViewBindings.findChildViewById(rootView, id);
      if (landingTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout at the layout root.
      return new SbpDefaultLandingBinding((ConstraintLayout) rootView, landingButton, landingClose,
          landingSubtitle, landingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
