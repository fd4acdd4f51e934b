/*
 * Binds the router screen layout's root FrameLayout and six child views to typed fields, so
 * callers reach them without their own id lookups. Either inflate overload inflates the layout
 * detached, adds it to the parent when asked, and hands the root to bind. bind finds each child by
 * id in a fixed order and builds the binding only when every one is present. A layout lacking any
 * of those ids fails with a NullPointerException naming the first absent id.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.simple.SimpleButton;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;

public final class QvcRouterFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot, while the children are public final
   * fields set once in the constructor.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout blockRequestButtonContainer;

  @NonNull
  public final SimpleButton buyCardButton;

  @NonNull
  public final BodyText cardOrderBody;

  @NonNull
  public final HeaderText cardOrderTitle;

  @NonNull
  public final SimpleButton gotoIdentButton;

  @NonNull
  public final RelativeLayout postpayContentRecycler;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private QvcRouterFragmentBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout blockRequestButtonContainer, @NonNull SimpleButton buyCardButton,
      @NonNull BodyText cardOrderBody, @NonNull HeaderText cardOrderTitle,
      @NonNull SimpleButton gotoIdentButton, @NonNull RelativeLayout postpayContentRecycler) {
    this.root = root;
    this.blockRequestButtonContainer = blockRequestButtonContainer;
    this.buyCardButton = buyCardButton;
    this.cardOrderBody = cardOrderBody;
    this.cardOrderTitle = cardOrderTitle;
    this.gotoIdentButton = gotoIdentButton;
    this.postpayContentRecycler = postpayContentRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static QvcRouterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QvcRouterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater itself never attaches. Attaching is done below with addView, so
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.qvc_router_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QvcRouterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.block_request_button_container;
      LinearLayout blockRequestButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockRequestButtonContainer == null) {
        break missingId;
      }

      id = R.id.buy_card_btn;
      SimpleButton buyCardButton = ViewBindings.findChildViewById(rootView, id);
      if (buyCardButton == null) {
        break missingId;
      }

      id = R.id.card_order_body;
      BodyText cardOrderBody = ViewBindings.findChildViewById(rootView, id);
      if (cardOrderBody == null) {
        break missingId;
      }

      // Example: if card_order_title is absent, the three earlier lookups succeed, this one breaks
      // out, and the exception message names card_order_title.
      id = R.id.card_order_title;
      HeaderText cardOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardOrderTitle == null) {
        break missingId;
      }

      id = R.id.goto_ident_btn;
      SimpleButton gotoIdentButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoIdentButton == null) {
        break missingId;
      }

      id = R.id.postpay_content_recycler;
      RelativeLayout postpayContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (postpayContentRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here, even after all six children were found.
      return new QvcRouterFragmentBinding((FrameLayout) rootView, blockRequestButtonContainer,
          buyCardButton, cardOrderBody, cardOrderTitle, gotoIdentButton, postpayContentRecycler);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
