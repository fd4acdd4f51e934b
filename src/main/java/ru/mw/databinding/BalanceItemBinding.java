/*
 * Binds the views of the balance_item layout to typed fields. inflate builds the layout and passes
 * its root to bind. bind looks up each required child by id in a fixed order and either returns a
 * fully populated instance or throws on the first view it cannot find. All fields are final and
 * are set once in the private constructor.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.FontFitTextView;

public final class BalanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView balanceArrow;

  @NonNull
  public final CardView balanceCard;

  @NonNull
  public final TextView balanceError;

  @NonNull
  public final FrameLayout balanceProgress;

  @NonNull
  public final ProgressBar balanceProgressView;

  @NonNull
  public final FontFitTextView balanceText;

  @NonNull
  public final TextView balanceType;

  @NonNull
  public final LinearLayout balanceTypeContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private BalanceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView balanceArrow,
      @NonNull CardView balanceCard, @NonNull TextView balanceError,
      @NonNull FrameLayout balanceProgress, @NonNull ProgressBar balanceProgressView,
      @NonNull FontFitTextView balanceText, @NonNull TextView balanceType,
      @NonNull LinearLayout balanceTypeContainer) {
    this.rootView = rootView;
    this.balanceArrow = balanceArrow;
    this.balanceCard = balanceCard;
    this.balanceError = balanceError;
    this.balanceProgress = balanceProgress;
    this.balanceProgressView = balanceProgressView;
    this.balanceText = balanceText;
    this.balanceType = balanceType;
    this.balanceTypeContainer = balanceTypeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the inflater has nothing to resolve the root's layout
   * attributes against, so the root gets no parent layout params.
   */
  @NonNull
  public static BalanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent so the root's layout attributes resolve. It adds the view itself instead of
   * letting the inflater attach it, because the inflater would then return the parent, not the
   * inflated root. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static BalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this block on the first null and skips every later lookup; the
    // return inside it runs only when all eight views are found.
    missingId: {
      id = R.id.balanceArrow;
      ImageView balanceArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (balanceArrow == null) {
        break missingId;
      }

      id = R.id.balanceCard;
      CardView balanceCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.balanceError;
      TextView balanceError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceError == null) {
        break missingId;
      }

      id = R.id.balanceProgress;
      FrameLayout balanceProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceProgress == null) {
        break missingId;
      }

      id = R.id.balanceProgressView;
      ProgressBar balanceProgressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (balanceProgressView == null) {
        break missingId;
      }

      id = R.id.balanceText;
      FontFitTextView balanceText = (FontFitTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.balanceType;
      TextView balanceType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceType == null) {
        break missingId;
      }

      id = R.id.balanceTypeContainer;
      LinearLayout balanceTypeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceTypeContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new BalanceItemBinding((LinearLayout) rootView, balanceArrow, balanceCard, balanceError,
          balanceProgress, balanceProgressView, balanceText, balanceType, balanceTypeContainer);
    }
    // Example: if balanceArrow, balanceCard and balanceError are found but balanceProgress is not,
    // id still equals R.id.balanceProgress, so the message names that resource in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
