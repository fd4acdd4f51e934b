/*
 * Binds the six required views of the bind_email layout, rooted in a RelativeLayout: an input
 * wrapper, the email field, a button and two check boxes with a title. inflate builds the tree and
 * passes it to bind. bind resolves each view by id and builds an instance, or throws on the first
 * id it cannot find. Several of the view types come from the Material and kit libraries, so the
 * layout must declare matching classes for the casts to hold.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;
import ru.mw.widget.ClearableEditTextLight;

public final class BindEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout editTextWrap;

  /**
   * A ClearableEditTextLight found by R.id.email; the view under that id must be that class or a
   * subclass.
   */
  @NonNull
  public final ClearableEditTextLight emailInput;

  @NonNull
  public final BrandButton nextButton;

  @NonNull
  public final CheckBox promoEmailCheckBox;

  @NonNull
  public final CheckBox securityEmailCheckBox;

  @NonNull
  public final TextView securityEmailTitle;

  /**
   * Only bind calls this, after confirming each view is non-null.
   */
  private BindEmailBinding(@NonNull RelativeLayout rootView, @NonNull TextInputLayout editTextWrap,
      @NonNull ClearableEditTextLight emailInput, @NonNull BrandButton nextButton,
      @NonNull CheckBox promoEmailCheckBox, @NonNull CheckBox securityEmailCheckBox,
      @NonNull TextView securityEmailTitle) {
    this.rootView = rootView;
    this.editTextWrap = editTextWrap;
    this.emailInput = emailInput;
    this.nextButton = nextButton;
    this.promoEmailCheckBox = promoEmailCheckBox;
    this.securityEmailCheckBox = securityEmailCheckBox;
    this.securityEmailTitle = securityEmailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent.
   */
  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching. This keeps root as the inflated view, which bind
   * then treats as the RelativeLayout root.
   */
  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id that failed, for use in the message below.
    missingId: {
      id = R.id.edit_text_wrap;
      TextInputLayout editTextWrap = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextWrap == null) {
        break missingId;
      }

      id = R.id.email;
      ClearableEditTextLight emailInput = (ClearableEditTextLight) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // Filled from R.id.next and cast to BrandButton.
      id = R.id.next;
      BrandButton nextButton = (BrandButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.promo_email;
      CheckBox promoEmailCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (promoEmailCheckBox == null) {
        break missingId;
      }

      id = R.id.security_email;
      CheckBox securityEmailCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (securityEmailCheckBox == null) {
        break missingId;
      }

      id = R.id.security_email_title;
      TextView securityEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (securityEmailTitle == null) {
        break missingId;
      }

      // The rootView cast fails with ClassCastException if the layout root is not a
      // RelativeLayout.
      return new BindEmailBinding((RelativeLayout) rootView, editTextWrap, emailInput, nextButton,
          promoEmailCheckBox, securityEmailCheckBox, securityEmailTitle);
    }
    // Example: if edit_text_wrap is found but email is not, the loop breaks with id equal to
    // R.id.email and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
