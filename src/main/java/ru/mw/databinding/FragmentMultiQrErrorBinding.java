/*
 * Binds fragment_multi_qr_error, whose RelativeLayout root doubles as contentLayout and holds an
 * ImageView plus BrandButton, SimpleButton, BodyText and HeaderText children. bind looks up five
 * child IDs in order, casts each to its declared class, and reuses the root for contentLayout. The
 * first ID that yields no view aborts binding with a NullPointerException naming it.
 */
package ru.mw.databinding;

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

import ru.mw.R;

public final class FragmentMultiQrErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BrandButton actionButton;

  @NonNull
  public final SimpleButton close;

  /**
   * contentLayout and the private rootView refer to the same RelativeLayout object, so changes
   * made through either affect the same view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final HeaderText title;

  private FragmentMultiQrErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull BrandButton actionButton, @NonNull SimpleButton close,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imgStatus,
      @NonNull BodyText subtitle, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.close = close;
    this.contentLayout = contentLayout;
    this.imgStatus = imgStatus;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiQrErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiQrErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_multi_qr_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiQrErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // actionButton is checked first. If it and any later view are missing, the message names
      // actionButton.
      BrandButton actionButton = (BrandButton) ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (actionButton == null) {
        id = R.id.actionButton;
        break missingId;
      }

      SimpleButton close = (SimpleButton) ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }

      // contentLayout is not searched for, because findChildViewById looks only below the root;
      // the root is cast directly instead.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      ImageView imgStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgStatus);
      if (imgStatus == null) {
        id = R.id.imgStatus;
        break missingId;
      }

      BodyText subtitle = (BodyText) ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (subtitle == null) {
        id = R.id.subtitle;
        break missingId;
      }

      HeaderText title = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      return new FragmentMultiQrErrorBinding((RelativeLayout) rootView, actionButton, close,
          contentLayout, imgStatus, subtitle, title);
    }
    // The message is the fixed prefix followed by the resource name. For example, when imgStatus
    // is absent, the prefix is followed by a name ending in id/imgStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
