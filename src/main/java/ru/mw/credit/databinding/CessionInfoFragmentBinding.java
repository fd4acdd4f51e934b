/*
 * Binds the cession_info_fragment layout to nineteen typed view references, so callers reach every
 * widget without lookups of their own. inflate turns the layout into a detached tree, may attach
 * it, and passes it to bind. bind resolves eighteen ids in a fixed order and builds the object
 * only if each one is found; otherwise it throws with the resource name of the first missing id.
 * The root must be a FrameLayout, and because every field is final, a binding keeps the views it
 * found when it was bound.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;
import com.valrilix.kit.ui.widget.text.QiwiText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.credit.di.R2;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

public final class CessionInfoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Date text; like all public fields it is final and set once by the constructor.
   */
  @NonNull
  public final QiwiText cessionDate;

  @NonNull
  public final QiwiText cessionDateTitle;

  /**
   * No id here is optional: even the progress bar must exist in the layout, or bind throws.
   */
  @NonNull
  public final ProgressBar cessionProgressBar;

  @NonNull
  public final ScrollView cessionScroll;

  @NonNull
  public final HeaderText cessionTitle;

  @NonNull
  public final ProgressToolbar cessionToolbar;

  @NonNull
  public final LinearLayout cessionWarning;

  @NonNull
  public final ImageView cessionWarningIcon;

  @NonNull
  public final BodyText cessionWarningText;

  @NonNull
  public final QiwiText cessionaryContactsTitle;

  @NonNull
  public final QiwiText cessionaryEmail;

  @NonNull
  public final QiwiText cessionaryName;

  @NonNull
  public final QiwiText cessionaryNameTitle;

  @NonNull
  public final QiwiText cessionaryOgrn;

  @NonNull
  public final QiwiText cessionaryOgrnTitle;

  @NonNull
  public final QiwiText cessionaryPhone;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final QiwiText hint;

  /**
   * Private, so instances come only from bind, which supplies non-null views; the arguments follow
   * the order in which bind resolves them.
   */
  private CessionInfoFragmentBinding(@NonNull FrameLayout rootLayout,
      @NonNull QiwiText cessionDate, @NonNull QiwiText cessionDateTitle,
      @NonNull ProgressBar cessionProgressBar, @NonNull ScrollView cessionScroll,
      @NonNull HeaderText cessionTitle, @NonNull ProgressToolbar cessionToolbar,
      @NonNull LinearLayout cessionWarning, @NonNull ImageView cessionWarningIcon,
      @NonNull BodyText cessionWarningText, @NonNull QiwiText cessionaryContactsTitle,
      @NonNull QiwiText cessionaryEmail, @NonNull QiwiText cessionaryName,
      @NonNull QiwiText cessionaryNameTitle, @NonNull QiwiText cessionaryOgrn,
      @NonNull QiwiText cessionaryOgrnTitle, @NonNull QiwiText cessionaryPhone,
      @NonNull LinearLayout container, @NonNull QiwiText hint) {
    this.rootLayout = rootLayout;
    this.cessionDate = cessionDate;
    this.cessionDateTitle = cessionDateTitle;
    this.cessionProgressBar = cessionProgressBar;
    this.cessionScroll = cessionScroll;
    this.cessionTitle = cessionTitle;
    this.cessionToolbar = cessionToolbar;
    this.cessionWarning = cessionWarning;
    this.cessionWarningIcon = cessionWarningIcon;
    this.cessionWarningText = cessionWarningText;
    this.cessionaryContactsTitle = cessionaryContactsTitle;
    this.cessionaryEmail = cessionaryEmail;
    this.cessionaryName = cessionaryName;
    this.cessionaryNameTitle = cessionaryNameTitle;
    this.cessionaryOgrn = cessionaryOgrn;
    this.cessionaryOgrnTitle = cessionaryOgrnTitle;
    this.cessionaryPhone = cessionaryPhone;
    this.container = container;
    this.hint = hint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance that bind received.
    return rootLayout;
  }

  @NonNull
  public static CessionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CessionInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params while still returning
    // the root itself. If attachToParent is true the root is then added, which requires parent to
    // be non-null.
    View root = inflater.inflate(R2.layout.cession_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CessionInfoFragmentBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block and is reported by its id.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so when the block is left, id still holds the
      // id that failed. For example, if cessionDate is found but cessionDateTitle is not, id
      // equals R2.id.cessionDateTitle at the throw.
      id = R2.id.cessionDate;
      QiwiText cessionDate = ViewBindings.findChildViewById(rootView, id);
      if (cessionDate == null) {
        break missingId;
      }

      id = R2.id.cessionDateTitle;
      QiwiText cessionDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (cessionDateTitle == null) {
        break missingId;
      }

      id = R2.id.cessionProgressBar;
      ProgressBar cessionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cessionProgressBar == null) {
        break missingId;
      }

      id = R2.id.cessionScroll;
      ScrollView cessionScroll = ViewBindings.findChildViewById(rootView, id);
      if (cessionScroll == null) {
        break missingId;
      }

      id = R2.id.cessionTitle;
      HeaderText cessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cessionTitle == null) {
        break missingId;
      }

      id = R2.id.cessionToolbar;
      // ProgressToolbar comes from the app's own ui package rather than the widget kit, yet it is
      // resolved and required the same way.
      ProgressToolbar cessionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cessionToolbar == null) {
        break missingId;
      }

      id = R2.id.cessionWarning;
      LinearLayout cessionWarning = ViewBindings.findChildViewById(rootView, id);
      if (cessionWarning == null) {
        break missingId;
      }

      id = R2.id.cessionWarningIcon;
      ImageView cessionWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (cessionWarningIcon == null) {
        break missingId;
      }

      id = R2.id.cessionWarningText;
      BodyText cessionWarningText = ViewBindings.findChildViewById(rootView, id);
      if (cessionWarningText == null) {
        break missingId;
      }

      id = R2.id.cessionaryContactsTitle;
      QiwiText cessionaryContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryContactsTitle == null) {
        break missingId;
      }

      id = R2.id.cessionaryEmail;
      QiwiText cessionaryEmail = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryEmail == null) {
        break missingId;
      }

      id = R2.id.cessionaryName;
      QiwiText cessionaryName = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryName == null) {
        break missingId;
      }

      id = R2.id.cessionaryNameTitle;
      QiwiText cessionaryNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryNameTitle == null) {
        break missingId;
      }

      // Each value widget and its title widget, such as cessionaryOgrn and cessionaryOgrnTitle,
      // are bound separately, so removing either one from the layout makes bind throw.
      id = R2.id.cessionaryOgrn;
      QiwiText cessionaryOgrn = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryOgrn == null) {
        break missingId;
      }

      id = R2.id.cessionaryOgrnTitle;
      QiwiText cessionaryOgrnTitle = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryOgrnTitle == null) {
        break missingId;
      }

      id = R2.id.cessionaryPhone;
      QiwiText cessionaryPhone = ViewBindings.findChildViewById(rootView, id);
      if (cessionaryPhone == null) {
        break missingId;
      }

      id = R2.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R2.id.hint;
      QiwiText hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top element is not a FrameLayout.
      return new CessionInfoFragmentBinding((FrameLayout) rootView, cessionDate, cessionDateTitle,
          cessionProgressBar, cessionScroll, cessionTitle, cessionToolbar, cessionWarning,
          cessionWarningIcon, cessionWarningText, cessionaryContactsTitle, cessionaryEmail,
          cessionaryName, cessionaryNameTitle, cessionaryOgrn, cessionaryOgrnTitle,
          cessionaryPhone, container, hint);
    }
    // Only path out for a missing view: getResourceName turns the int id into its name so the
    // message identifies the view, and the NullPointerException marks a required reference that
    // could not be filled.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
