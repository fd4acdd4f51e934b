/*
 * Gives typed access to the nine required views of the balance_main_item layout, whose root must
 * be a RelativeLayout. The two inflate overloads build the layout and delegate to bind. bind
 * resolves each child by id and fails fast with a NullPointerException naming the first absent id.
 * Two of the fields are BodyText widgets from the kit library, so the layout must declare those
 * exact classes for the casts in bind to succeed.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import ru.mw.R;

public final class BalanceMainItemBinding implements ViewBinding {
  /**
   * Not public; callers reach it through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balanceAmount;

  @NonNull
  public final BodyText balanceAmountError;

  @NonNull
  public final LinearLayout balanceCardContainer;

  @NonNull
  public final TextView balanceTime;

  @NonNull
  public final LinearLayout gravitationShadowContainer;

  @NonNull
  public final LinearLayout replenishButtonArea;

  @NonNull
  public final BodyText replenishButtonText;

  @NonNull
  public final ImageView shadowButton;

  @NonNull
  public final FrameLayout shadowFrameContainer;

  /**
   * Takes views that bind has already found and cast; it stores them without checking them again.
   */
  private BalanceMainItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView balanceAmount, @NonNull BodyText balanceAmountError,
      @NonNull LinearLayout balanceCardContainer, @NonNull TextView balanceTime,
      @NonNull LinearLayout gravitationShadowContainer,
      @NonNull LinearLayout replenishButtonArea, @NonNull BodyText replenishButtonText,
      @NonNull ImageView shadowButton, @NonNull FrameLayout shadowFrameContainer) {
    this.rootView = rootView;
    this.balanceAmount = balanceAmount;
    this.balanceAmountError = balanceAmountError;
    this.balanceCardContainer = balanceCardContainer;
    this.balanceTime = balanceTime;
    this.gravitationShadowContainer = gravitationShadowContainer;
    this.replenishButtonArea = replenishButtonArea;
    this.replenishButtonText = replenishButtonText;
    this.shadowButton = shadowButton;
    this.shadowFrameContainer = shadowFrameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching; the caller must add
   * the returned root to a hierarchy itself.
   */
  @NonNull
  public static BalanceMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so root is always the inflated layout root. Adding to
   * parent happens here afterwards, and only when attachToParent is true.
   */
  @NonNull
  public static BalanceMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceMainItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break is the only way to reach the exception below; a full run
    // returns from inside it.
    missingId: {
      id = R.id.balance_amount;
      TextView balanceAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceAmount == null) {
        break missingId;
      }

      id = R.id.balance_amount_error;
      BodyText balanceAmountError = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountError == null) {
        break missingId;
      }

      // Field names do not always match the ids: this field is filled from R.id.balance_card.
      id = R.id.balance_card;
      LinearLayout balanceCardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceCardContainer == null) {
        break missingId;
      }

      id = R.id.balance_time;
      TextView balanceTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTime == null) {
        break missingId;
      }

      id = R.id.gravitation_shadow_container;
      LinearLayout gravitationShadowContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gravitationShadowContainer == null) {
        break missingId;
      }

      id = R.id.replenish_button_area;
      LinearLayout replenishButtonArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (replenishButtonArea == null) {
        break missingId;
      }

      id = R.id.replenish_button_text;
      BodyText replenishButtonText = (BodyText) ViewBindings.findChildViewById(rootView, id);
      if (replenishButtonText == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView fails the cast with ClassCastException before
      // the null check is reached.
      id = R.id.shadow_button;
      ImageView shadowButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shadowButton == null) {
        break missingId;
      }

      id = R.id.shadow_frame_container;
      FrameLayout shadowFrameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowFrameContainer == null) {
        break missingId;
      }

      // The root cast means bind accepts only a RelativeLayout; a view of another type passes the
      // lookups and then fails here.
      return new BalanceMainItemBinding((RelativeLayout) rootView, balanceAmount, balanceAmountError,
          balanceCardContainer, balanceTime, gravitationShadowContainer, replenishButtonArea,
          replenishButtonText, shadowButton, shadowFrameContainer);
    }
    // Example: with the first eight views present and shadow_frame_container absent, id was last
    // set to R.id.shadow_frame_container, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
