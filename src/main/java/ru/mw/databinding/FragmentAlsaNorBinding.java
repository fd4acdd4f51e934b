/*
 * Binds the views of the fragment_soft_pos_auth layout to typed public fields, so callers can
 * reach each view without their own findViewById calls. Either inflate overload builds the layout
 * and hands its root to bind. bind looks up twenty-six child views by id in a fixed order, then
 * passes them, with the root cast to ConstraintLayout, to the private constructor. Every field is
 * final, so a binding keeps pointing at the views found when it was built. A layout lacking any
 * one of those ids makes bind throw rather than return a partial binding.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;
import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

/**
 * Every view field is set once by the constructor and none is null, because bind refuses to build
 * an instance when any lookup fails.
 */
public final class FragmentAlsaNorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same View that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.bind_email rather than an id matching the field name. The same holds for
   * buttonsContainer (R.id.buttons), confirmButton (R.id.confirm), copiedToClipboardText
   * (R.id.copied_to_clipboard), enterButton (R.id.enter), formScroll (R.id.form) and
   * progressBarContainer (R.id.progressbar), so searching the layout for the field name will not
   * find these views.
   */
  @NonNull
  public final CardView bindEmailCard;

  @NonNull
  public final SimpleButton bindEmailButton;

  @NonNull
  public final ImageView bindEmailIcon;

  @NonNull
  public final BodyText bindEmailTitle;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final BrandButton confirmButton;

  @NonNull
  public final BodyText copiedToClipboardText;

  @NonNull
  public final BodyText editEmail;

  @NonNull
  public final BodyText emailTitle;

  @NonNull
  public final BodyText emailView;

  @NonNull
  public final BrandButton enterButton;

  @NonNull
  public final RelativeLayout errorLoadingContainer;

  /**
   * Its id is R.id.error_text in snake case, while the neighbouring errorTitle uses
   * R.id.errorTitle; the layout mixes both styles, so each id must be copied exactly when editing.
   */
  @NonNull
  public final BodyText errorText;

  @NonNull
  public final HeaderText errorTitle;

  @NonNull
  public final BodyText fio;

  @NonNull
  public final BodyText fioTitle;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final BodyText phone;

  @NonNull
  public final BodyText phoneTitle;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final SimpleButton refreshButton;

  @NonNull
  public final BodyText secret;

  @NonNull
  public final RelativeLayout secretContainer;

  @NonNull
  public final BodyText secretTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView warningContainer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is a
   * found, non-null view; the parameter order matches the lookup order in bind.
   */
  private FragmentAlsaNorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bindEmailCard, @NonNull SimpleButton bindEmailButton,
      @NonNull ImageView bindEmailIcon, @NonNull BodyText bindEmailTitle,
      @NonNull FrameLayout buttonsContainer, @NonNull BrandButton confirmButton,
      @NonNull BodyText copiedToClipboardText, @NonNull BodyText editEmail,
      @NonNull BodyText emailTitle, @NonNull BodyText emailView, @NonNull BrandButton enterButton,
      @NonNull RelativeLayout errorLoadingContainer, @NonNull BodyText errorText,
      @NonNull HeaderText errorTitle, @NonNull BodyText fio, @NonNull BodyText fioTitle,
      @NonNull ScrollView formScroll, @NonNull BodyText phone, @NonNull BodyText phoneTitle,
      @NonNull FrameLayout progressBarContainer, @NonNull SimpleButton refreshButton,
      @NonNull BodyText secret, @NonNull RelativeLayout secretContainer,
      @NonNull BodyText secretTitle, @NonNull Toolbar toolbar, @NonNull CardView warningContainer) {
    this.rootView = rootView;
    this.bindEmailCard = bindEmailCard;
    this.bindEmailButton = bindEmailButton;
    this.bindEmailIcon = bindEmailIcon;
    this.bindEmailTitle = bindEmailTitle;
    this.buttonsContainer = buttonsContainer;
    this.confirmButton = confirmButton;
    this.copiedToClipboardText = copiedToClipboardText;
    this.editEmail = editEmail;
    this.emailTitle = emailTitle;
    this.emailView = emailView;
    this.enterButton = enterButton;
    this.errorLoadingContainer = errorLoadingContainer;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.fio = fio;
    this.fioTitle = fioTitle;
    this.formScroll = formScroll;
    this.phone = phone;
    this.phoneTitle = phoneTitle;
    this.progressBarContainer = progressBarContainer;
    this.refreshButton = refreshButton;
    this.secret = secret;
    this.secretContainer = secretContainer;
    this.secretTitle = secretTitle;
    this.toolbar = toolbar;
    this.warningContainer = warningContainer;
  }

  /**
   * Returns the outermost view for the fragment to display; it is the one view bind does not
   * search for, since it is bind's own argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For use when no parent is known: the layout is inflated without parent layout params and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentAlsaNorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the new view is added with
   * parent.addView after inflation.
   */
  @NonNull
  public static FragmentAlsaNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent; a
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_soft_pos_auth, parent, false);
    // Attaching here, after inflation, is what lets bind receive the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a ConstraintLayout containing all
   * twenty-six ids; otherwise a lookup fails with the exception at the end, or the cast below
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentAlsaNorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // not found, and all later lookups are skipped.
    missingId: {
      id = R.id.bind_email;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id.
      CardView bindEmailCard = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailCard == null) {
        break missingId;
      }

      id = R.id.bind_email_button;
      SimpleButton bindEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailButton == null) {
        break missingId;
      }

      id = R.id.bind_email_icon;
      ImageView bindEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailIcon == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      BodyText bindEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.buttons;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.confirm;
      BrandButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.copied_to_clipboard;
      BodyText copiedToClipboardText = ViewBindings.findChildViewById(rootView, id);
      if (copiedToClipboardText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      BodyText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.email_title;
      BodyText emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.email_view;
      BodyText emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.enter;
      BrandButton enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.errorLoadingContainer;
      RelativeLayout errorLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorLoadingContainer == null) {
        break missingId;
      }

      id = R.id.error_text;
      BodyText errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      HeaderText errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.fio;
      BodyText fio = ViewBindings.findChildViewById(rootView, id);
      if (fio == null) {
        break missingId;
      }

      id = R.id.fio_title;
      BodyText fioTitle = ViewBindings.findChildViewById(rootView, id);
      if (fioTitle == null) {
        break missingId;
      }

      id = R.id.form;
      ScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      id = R.id.phone;
      BodyText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_title;
      BodyText phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      SimpleButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.secret;
      BodyText secret = ViewBindings.findChildViewById(rootView, id);
      if (secret == null) {
        break missingId;
      }

      id = R.id.secret_container;
      RelativeLayout secretContainer = ViewBindings.findChildViewById(rootView, id);
      if (secretContainer == null) {
        break missingId;
      }

      id = R.id.secret_title;
      BodyText secretTitle = ViewBindings.findChildViewById(rootView, id);
      if (secretTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warningContainer;
      CardView warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the unchecked cast assumes the layout
      // root is a ConstraintLayout.
      return new FragmentAlsaNorBinding((ConstraintLayout) rootView, bindEmailCard,
          bindEmailButton, bindEmailIcon, bindEmailTitle, buttonsContainer, confirmButton,
          copiedToClipboardText, editEmail, emailTitle, emailView, enterButton,
          errorLoadingContainer, errorText, errorTitle, fio, fioTitle, formScroll, phone, phoneTitle,
          progressBarContainer, refreshButton, secret, secretContainer, secretTitle, toolbar,
          warningContainer);
    }
    // Turns the numeric id into its resource name for a readable message. For example, if only
    // R.id.toolbar is missing, the twenty earlier lookups succeed, id still holds R.id.toolbar at
    // the break, and the message ends with ':id/toolbar'.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException, so any handler around bind or inflate
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
