/*
 * Binds a layout of ten Buttons, c0 through c9, and an ImageButton named delete. Unlike the other
 * bindings here, inflate requires a parent, inflates the layout directly into it and then binds
 * the parent itself. getRoot therefore returns that parent rather than a view created for this
 * binding. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class EnterPinLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given; when created through
   * inflate, it is the parent passed there.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button c0;

  @NonNull
  public final Button c1;

  @NonNull
  public final Button c2;

  @NonNull
  public final Button c3;

  @NonNull
  public final Button c4;

  @NonNull
  public final Button c5;

  @NonNull
  public final Button c6;

  @NonNull
  public final Button c7;

  @NonNull
  public final Button c8;

  @NonNull
  public final Button c9;

  @NonNull
  public final ImageButton delete;

  private EnterPinLayoutBinding(@NonNull View rootView, @NonNull Button c0, @NonNull Button c1,
      @NonNull Button c2, @NonNull Button c3, @NonNull Button c4, @NonNull Button c5,
      @NonNull Button c6, @NonNull Button c7, @NonNull Button c8, @NonNull Button c9,
      @NonNull ImageButton delete) {
    this.rootView = rootView;
    this.c0 = c0;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.c6 = c6;
    this.c7 = c7;
    this.c8 = c8;
    this.c9 = c9;
    this.delete = delete;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated NonNull, but this check still rejects a null parent with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so bind
    // is called on parent to find the children beneath it.
    inflater.inflate(R.layout.enter_pin_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static EnterPinLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Ids are tried from c0 to c9 and then delete. For example, if c0 through c3 exist but c4 does
    // not, id is R.id.c4 when the block is left, and the error names it.
    missingId: {
      id = R.id.c0;
      Button c0 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c0 == null) {
        break missingId;
      }

      id = R.id.c1;
      Button c1 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      Button c2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      Button c3 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      Button c4 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      Button c5 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c5 == null) {
        break missingId;
      }

      id = R.id.c6;
      Button c6 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c6 == null) {
        break missingId;
      }

      id = R.id.c7;
      Button c7 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c7 == null) {
        break missingId;
      }

      id = R.id.c8;
      Button c8 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c8 == null) {
        break missingId;
      }

      id = R.id.c9;
      Button c9 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (c9 == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageButton delete = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new EnterPinLayoutBinding(rootView, c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
