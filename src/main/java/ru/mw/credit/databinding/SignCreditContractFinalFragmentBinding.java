/*
 * Binds the sign_credit_contract_final_fragment layout to a FrameLayout root and four child views:
 * a message title and text, a toolbar and a button. Both inflate overloads end in bind. bind finds
 * every child or throws a NullPointerException naming the first missing id, so any binding it
 * returns has all four fields set.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import credit.R;

public final class SignCreditContractFinalFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BodyText messageText;

  @NonNull
  public final HeaderText messageTitle;

  /**
   * Looked up by R.id.sign_condition_toolbar, not R.id.toolbar, so a layout change must keep that
   * id for this field to bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up by R.id.sign_contract_final_to_main; the field name does not follow the id.
   */
  @NonNull
  public final SimpleButton toMainButton;

  private SignCreditContractFinalFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BodyText messageText, @NonNull HeaderText messageTitle, @NonNull Toolbar toolbar,
      @NonNull SimpleButton toMainButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.messageTitle = messageTitle;
    this.toolbar = toolbar;
    this.toMainButton = toMainButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignCreditContractFinalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignCreditContractFinalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root. When attaching is asked
    // for, addView below does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sign_credit_contract_final_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignCreditContractFinalFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the view just searched for. For example, if
    // message_text is found but message_title is not, id is R.id.message_title when the error is
    // built.
    missingId: {
      id = R.id.message_text;
      BodyText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.message_title;
      HeaderText messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.sign_condition_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sign_contract_final_to_main;
      SimpleButton toMainButton = ViewBindings.findChildViewById(rootView, id);
      if (toMainButton == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, or it throws ClassCastException.
      return new SignCreditContractFinalFragmentBinding((FrameLayout) rootView, messageText,
          messageTitle, toolbar, toMainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
