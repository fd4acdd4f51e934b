/*
 * Binds the eight child views of a constraint-layout screen: a close icon, a warning card with its
 * button, title and body, and a start container with its icon and title. inflate builds the layout
 * and hands it to bind. bind resolves each child in a fixed order and returns a binding only when
 * all eight are present; otherwise it throws, naming the first one missing.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class UnbindAliasFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeCrossIcon;

  /**
   * Field names differ from their layout ids, so renaming an id in the layout must be matched in
   * bind, not here.
   */
  @NonNull
  public final CardView warningCard;

  @NonNull
  public final SimpleButton warningButton;

  @NonNull
  public final BodyText warningBody;

  @NonNull
  public final HeaderText warningTitle;

  @NonNull
  public final ImageView unbindIcon;

  @NonNull
  public final LinearLayout unbindStart;

  @NonNull
  public final HeaderText unbindTitle;

  private UnbindAliasFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeCrossIcon, @NonNull CardView warningCard,
      @NonNull SimpleButton warningButton, @NonNull BodyText warningBody,
      @NonNull HeaderText warningTitle, @NonNull ImageView unbindIcon,
      @NonNull LinearLayout unbindStart, @NonNull HeaderText unbindTitle) {
    this.rootView = rootView;
    this.closeCrossIcon = closeCrossIcon;
    this.warningCard = warningCard;
    this.warningButton = warningButton;
    this.warningBody = warningBody;
    this.warningTitle = warningTitle;
    this.unbindIcon = unbindIcon;
    this.unbindStart = unbindStart;
    this.unbindTitle = unbindTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnbindAliasFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbindAliasFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only reads layout params from parent.
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.unbind_alias_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbindAliasFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups fill id before each search. If closeCrossIcon, warningCard and warningButton are
    // found but warningBody is not, id equals R.id.unbind_warning_body at the break, and the
    // thrown message gives that resource's name.
    missingId: {
      // Same id as the close icon in UnbibdAliasResultFragmentBinding. Lookups are scoped to this
      // root, so sharing it is harmless.
      id = R.id.unbind_alias_close_cross;
      ImageView closeCrossIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.unbind_alias_close_cross);
      if (closeCrossIcon == null) {
        break missingId;
      }

      id = R.id.unbind_result_warning;
      // CardView comes from AndroidX, and a view of another type under this id throws
      // ClassCastException here.
      CardView warningCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.unbind_result_warning);
      if (warningCard == null) {
        break missingId;
      }

      id = R.id.unbind_result_warning_button;
      SimpleButton warningButton = (SimpleButton) ViewBindings.findChildViewById(rootView, R.id.unbind_result_warning_button);
      if (warningButton == null) {
        break missingId;
      }

      id = R.id.unbind_warning_body;
      BodyText warningBody = (BodyText) ViewBindings.findChildViewById(rootView, R.id.unbind_warning_body);
      if (warningBody == null) {
        break missingId;
      }

      id = R.id.unbind_warning_title;
      HeaderText warningTitle = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.unbind_warning_title);
      if (warningTitle == null) {
        break missingId;
      }

      id = R.id.visa_alias_unbind_icon;
      ImageView unbindIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.visa_alias_unbind_icon);
      if (unbindIcon == null) {
        break missingId;
      }

      id = R.id.visa_alias_unbind_start;
      LinearLayout unbindStart = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.visa_alias_unbind_start);
      if (unbindStart == null) {
        break missingId;
      }

      id = R.id.visa_alias_unbind_title;
      HeaderText unbindTitle = (HeaderText) ViewBindings.findChildViewById(rootView, R.id.visa_alias_unbind_title);
      if (unbindTitle == null) {
        break missingId;
      }

      // Only reached with all eight children non-null. The root cast can still throw if the layout
      // root is not a ConstraintLayout.
      return new UnbindAliasFragmentBinding((ConstraintLayout) rootView, closeCrossIcon, warningCard,
          warningButton, warningBody, warningTitle, unbindIcon, unbindStart, unbindTitle);
    }
    // Runs only after a break, so id is the first child in the lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
