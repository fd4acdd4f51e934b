/*
 * Binds the button_with_icon_title_subtitle layout, a FrameLayout root that holds a RelativeLayout
 * button, an ImageView icon, a LinearLayout and two BodyText views. bind resolves the five
 * children in a fixed order and either returns a binding with all of them or throws, naming the
 * first one it could not find; inflate only creates the tree and delegates to bind.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonWithIconTitleSubtitleBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RelativeLayout button;

  /**
   * Not a separate child: it is the root view cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final BodyText title;

  private ButtonWithIconTitleSubtitleBinding(@NonNull final FrameLayout root,
      @NonNull final RelativeLayout button, @NonNull final FrameLayout rootContainer,
      @NonNull final ImageView icon, @NonNull final LinearLayout linerLayout,
      @NonNull final BodyText subtitle, @NonNull final BodyText title) {
    this.root = root;
    this.button = button;
    this.rootContainer = rootContainer;
    this.icon = icon;
    this.linerLayout = linerLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonWithIconTitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithIconTitleSubtitleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attach set to false so the inflater returns this layout's root; a true
    // attachToParent needs a non-null parent.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.button_with_icon_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithIconTitleSubtitleBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Every lookup sets id before searching, so on break id names the view that was missing.
    missingId: {
      id = ru.mw.downgradeidentification.AppResources.Id.button;
      final RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This casts rootView rather than looking up a child, so a root of another class throws
      // ClassCastException here instead of the missing-view error.
      final FrameLayout rootContainer = (FrameLayout) rootView;

      id = ru.mw.downgradeidentification.AppResources.Id.icon;
      // A found view of the wrong class throws ClassCastException on this assignment, since the
      // generic result is cast to ImageView.
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.linerLayout;
      final LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.subtitle;
      final BodyText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.title;
      final BodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ButtonWithIconTitleSubtitleBinding((FrameLayout) rootView, button, rootContainer, icon, linerLayout, subtitle, title);
    }
    // For example, with button, icon and linerLayout present but subtitle absent, id is
    // Id.subtitle when the block exits, and that name is appended to the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
