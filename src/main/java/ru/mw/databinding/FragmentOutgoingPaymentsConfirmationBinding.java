/*
 * Gives typed access to the views of fragment_outgoing_payments_confirmation: a ConstraintLayout
 * root with two text views, three image views and a BrandButton from a UI kit. inflate creates the
 * tree and calls bind. bind looks up the six children by id in a fixed order and builds the holder
 * only when every one is present. A missing child aborts the lookup, and its resource name goes
 * into a NullPointerException. Field names follow the view ids as they stand, such as bodyText2 or
 * imageView6.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import ru.mw.R;

public final class FragmentOutgoingPaymentsConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView bodyText2;

  @NonNull
  public final TextView bodyText4;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final BrandButton connectButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView6;

  private FragmentOutgoingPaymentsConfirmationBinding(@NonNull ConstraintLayout root,
      @NonNull TextView bodyText2, @NonNull TextView bodyText4, @NonNull ImageView closeImage,
      @NonNull BrandButton connectButton, @NonNull ImageView imageView4,
      @NonNull ImageView imageView6) {
    this.root = root;
    this.bodyText2 = bodyText2;
    this.bodyText4 = bodyText4;
    this.closeImage = closeImage;
    this.connectButton = connectButton;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOutgoingPaymentsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutgoingPaymentsConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind always receives the inflated root rather than the
    // parent. With attachToParent true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_outgoing_payments_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutgoingPaymentsConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break it still names the view that was not
      // found.
      id = R.id.bodyText2;
      TextView bodyText2 = ViewBindings.findChildViewById(rootView, id);
      if (bodyText2 == null) {
        break missingId;
      }

      id = R.id.bodyText4;
      TextView bodyText4 = ViewBindings.findChildViewById(rootView, id);
      if (bodyText4 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.connect;
      // findChildViewById is generic, so the result takes its BrandButton type from this
      // assignment; a view of another class under this id fails here with ClassCastException.
      BrandButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new FragmentOutgoingPaymentsConfirmationBinding((ConstraintLayout) rootView, bodyText2,
          bodyText4, closeImage, connectButton, imageView4, imageView6);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
