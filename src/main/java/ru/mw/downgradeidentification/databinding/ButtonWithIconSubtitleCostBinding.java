/*
 * Binds the button_with_icon_subtitle_cost layout: a FrameLayout root holding a RelativeLayout
 * button, three LinearLayout containers and four BodyText views. inflate creates the view tree and
 * hands it to bind, which looks up each child by id and fails as a whole if any is missing, so a
 * returned binding has every field set. rootContainer is the root view itself, not a looked-up
 * child.
 */
package ru.mw.downgradeidentification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonWithIconSubtitleCostBinding
    implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RelativeLayout button;

  /**
   * Same object as the private root, typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final BodyText cost;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final LinearLayout iconWithTitleContainer;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final BodyText mobileOperatorText;

  @NonNull
  public final BodyText subtitle;

  @NonNull
  public final BodyText title;

  private ButtonWithIconSubtitleCostBinding(@NonNull final FrameLayout root,
      @NonNull final RelativeLayout button, @NonNull final FrameLayout rootContainer,
      @NonNull final BodyText cost, @NonNull final LinearLayout iconContainer,
      @NonNull final LinearLayout iconWithTitleContainer, @NonNull final LinearLayout linerLayout,
      @NonNull final BodyText mobileOperatorText, @NonNull final BodyText subtitle,
      @NonNull final BodyText title) {
    this.root = root;
    this.button = button;
    this.rootContainer = rootContainer;
    this.cost = cost;
    this.iconContainer = iconContainer;
    this.iconWithTitleContainer = iconWithTitleContainer;
    this.linerLayout = linerLayout;
    this.mobileOperatorText = mobileOperatorText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonWithIconSubtitleCostBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithIconSubtitleCostBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView; the
    // inflater itself is told not to attach.
    final View root = inflater.inflate(ru.mw.downgradeidentification.AppResources.Layout.button_with_icon_subtitle_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithIconSubtitleCostBinding bind(@NonNull final View rootView) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // The labeled block acts as a single failure exit: each missing view breaks out with id still
    // naming it, so the message below reports the first absent view in lookup order.
    missingId: {
      id = ru.mw.downgradeidentification.AppResources.Id.button;
      // findChildViewById searches only below rootView and returns null when no view has the id; a
      // view with the id but of another class throws ClassCastException at this assignment
      // instead.
      final RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast comes after the button check, so a layout missing button reports the missing id
      // before a wrong root class is detected.
      final FrameLayout rootContainer = (FrameLayout) rootView;

      id = ru.mw.downgradeidentification.AppResources.Id.cost;
      final BodyText cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.iconContainer;
      final LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.iconWithTitleContainer;
      final LinearLayout iconWithTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconWithTitleContainer == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.linerLayout;
      final LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = ru.mw.downgradeidentification.AppResources.Id.mobileOperatorText;
      final BodyText mobileOperatorText = ViewBindings.findChildViewById(rootView, id);
      if (mobileOperatorText == null) {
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

      // Reached only when all eight lookups succeed.
      return new ButtonWithIconSubtitleCostBinding((FrameLayout) rootView, button, rootContainer, cost, iconContainer, iconWithTitleContainer, linerLayout, mobileOperatorText, subtitle, title);
    }
    // For example, if button and cost are found but iconContainer is not, id still holds
    // Id.iconContainer and its resource name goes into the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
