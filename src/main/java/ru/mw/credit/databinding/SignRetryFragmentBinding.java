/*
 * Binds the sign_retry_fragment layout, whose root is a ConstraintLayout, to eight child views: a
 * title and body text, three icons, a progress bar, a brand button and a back button. The inflate
 * overloads build the view tree and pass its root to bind. Only bind constructs instances. It does
 * so after resolving every child by its signRetry-prefixed id, and it throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import credit.R;

public final class SignRetryFragmentBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot and the cast in bind both need the layout's top element
   * to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleButton backButton;

  @NonNull
  public final BodyText body;

  @NonNull
  public final BrandButton button;

  /**
   * closeIcon, faqIcon and icon share the ImageView type and differ only by id: signRetryClose,
   * signRetryFaq and signRetryIcon.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView faqIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HeaderText title;

  private SignRetryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleButton backButton, @NonNull BodyText body, @NonNull BrandButton button,
      @NonNull ImageView closeIcon, @NonNull ImageView faqIcon, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull HeaderText title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.body = body;
    this.button = button;
    this.closeIcon = closeIcon;
    this.faqIcon = faqIcon;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
  }

  /**
   * Returns the ConstraintLayout type, so callers get the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignRetryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignRetryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent.
    View root = inflater.inflate(R.layout.sign_retry_fragment, parent, false);
    // addView does the attaching, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignRetryFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the missing view for the error
    // message.
    int id;
    missingId: {
      // The ids here are camelCase resource names; the fields drop the signRetry prefix, so
      // signRetryButton becomes button and signRetryBackButton becomes backButton.
      id = R.id.signRetryBackButton;
      SimpleButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.signRetryBody;
      BodyText body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.signRetryButton;
      BrandButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.signRetryClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.signRetryFaq;
      ImageView faqIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqIcon == null) {
        break missingId;
      }

      id = R.id.signRetryIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.signRetryProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signRetryTitle;
      HeaderText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other type throws ClassCastException after all
      // eight lookups.
      return new SignRetryFragmentBinding((ConstraintLayout) rootView, backButton, body, button,
          closeIcon, faqIcon, icon, progressBar, title);
    }
    // Example: with the first three views present and signRetryClose absent, id is
    // R.id.signRetryClose and the message ends in id/signRetryClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
