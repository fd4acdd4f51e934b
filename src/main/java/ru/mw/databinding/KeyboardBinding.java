/*
 * Binds the keyboard layout, whose root LinearLayout is exposed both through getRoot and through
 * the keyboard field. Each of the twelve key children is found by id and wrapped in its own
 * KeyboardRootLayoutBinding, while the two row containers are kept as plain LinearLayouts. inflate
 * creates the layout and passes its root to bind, and bind can also be given a view inflated
 * elsewhere. The first id that cannot be found ends binding with a NullPointerException that names
 * it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

/**
 * R.layout#keyboard
 *
 */
public final class KeyboardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout. It is the same object stored in keyboard.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Not a separate child: bind casts rootView itself and passes it for both root and keyboard, so
   * the two fields always refer to the same view.
   */
  @NonNull
  public final LinearLayout keyboard;

  /**
   * Nested binding built from the child with id keyboard_c0. keyboardC1 to keyboardC9,
   * keyboardCdel and keyboardCempty are built the same way from their own ids. All twelve share
   * one type and are told apart only by field name.
   */
  @NonNull
  public final KeyboardRootLayoutBinding keyboardC0;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC1;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC2;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC3;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC4;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC5;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC6;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC7;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC8;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardC9;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardCdel;

  @NonNull
  public final KeyboardRootLayoutBinding keyboardCempty;

  /**
   * Plain LinearLayouts found by id, without nested bindings, unlike the key fields above.
   */
  @NonNull
  public final LinearLayout keyboardR1;

  @NonNull
  public final LinearLayout keyboardR2;

  /**
   * Twelve consecutive parameters share the KeyboardRootLayoutBinding type. The call in bind must
   * keep this exact order, since swapping two key bindings would still compile.
   */
  private KeyboardBinding(@NonNull LinearLayout root, @NonNull LinearLayout keyboard,
      @NonNull KeyboardRootLayoutBinding keyboardC0, @NonNull KeyboardRootLayoutBinding keyboardC1,
      @NonNull KeyboardRootLayoutBinding keyboardC2, @NonNull KeyboardRootLayoutBinding keyboardC3,
      @NonNull KeyboardRootLayoutBinding keyboardC4, @NonNull KeyboardRootLayoutBinding keyboardC5,
      @NonNull KeyboardRootLayoutBinding keyboardC6, @NonNull KeyboardRootLayoutBinding keyboardC7,
      @NonNull KeyboardRootLayoutBinding keyboardC8, @NonNull KeyboardRootLayoutBinding keyboardC9,
      @NonNull KeyboardRootLayoutBinding keyboardCdel, @NonNull KeyboardRootLayoutBinding keyboardCempty,
      @NonNull LinearLayout keyboardR1, @NonNull LinearLayout keyboardR2) {
    this.root = root;
    this.keyboard = keyboard;
    this.keyboardC0 = keyboardC0;
    this.keyboardC1 = keyboardC1;
    this.keyboardC2 = keyboardC2;
    this.keyboardC3 = keyboardC3;
    this.keyboardC4 = keyboardC4;
    this.keyboardC5 = keyboardC5;
    this.keyboardC6 = keyboardC6;
    this.keyboardC7 = keyboardC7;
    this.keyboardC8 = keyboardC8;
    this.keyboardC9 = keyboardC9;
    this.keyboardCdel = keyboardCdel;
    this.keyboardCempty = keyboardCempty;
    this.keyboardR1 = keyboardR1;
    this.keyboardR2 = keyboardR2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated without parent layout parameters and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach the view; parent only supplies layout parameters. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that after a break it holds the id whose lookup failed,
    // for use in the message.
    int id;
    missingId: {
      // The cast runs before any lookup and outside the null checks. A root that is not a
      // LinearLayout therefore fails with ClassCastException rather than with the missing-id
      // message.
      LinearLayout keyboard = (LinearLayout) rootView;

      id = R.id.keyboard_c0;
      // Fetched as plain View because it only feeds the nested bind. findChildViewById searches
      // beneath rootView and returns null when nothing matches, which breaks out before the nested
      // bind runs.
      View keyboardC0 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC0 == null) {
        break missingId;
      }
      // Each key is bound right after its own lookup. If keyboard_c5 is missing, bindings for
      // keyboard_c0 to keyboard_c4 have already been built and are discarded when the exception is
      // thrown.
      KeyboardRootLayoutBinding binding_keyboardC0 = KeyboardRootLayoutBinding.bind(keyboardC0);

      id = R.id.keyboard_c1;
      View keyboardC1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC1 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC1 = KeyboardRootLayoutBinding.bind(keyboardC1);

      id = R.id.keyboard_c2;
      View keyboardC2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC2 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC2 = KeyboardRootLayoutBinding.bind(keyboardC2);

      id = R.id.keyboard_c3;
      View keyboardC3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC3 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC3 = KeyboardRootLayoutBinding.bind(keyboardC3);

      id = R.id.keyboard_c4;
      View keyboardC4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC4 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC4 = KeyboardRootLayoutBinding.bind(keyboardC4);

      id = R.id.keyboard_c5;
      View keyboardC5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC5 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC5 = KeyboardRootLayoutBinding.bind(keyboardC5);

      id = R.id.keyboard_c6;
      View keyboardC6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC6 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC6 = KeyboardRootLayoutBinding.bind(keyboardC6);

      id = R.id.keyboard_c7;
      View keyboardC7 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC7 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC7 = KeyboardRootLayoutBinding.bind(keyboardC7);

      id = R.id.keyboard_c8;
      View keyboardC8 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC8 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC8 = KeyboardRootLayoutBinding.bind(keyboardC8);

      id = R.id.keyboard_c9;
      View keyboardC9 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardC9 == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardC9 = KeyboardRootLayoutBinding.bind(keyboardC9);

      // The del and empty keys are looked up after the digit keys. With several ids missing, the
      // one reported is the first in this order.
      id = R.id.keyboard_cdel;
      View keyboardCdel = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCdel == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardCdel = KeyboardRootLayoutBinding.bind(keyboardCdel);

      id = R.id.keyboard_cempty;
      View keyboardCempty = ViewBindings.findChildViewById(rootView, id);
      if (keyboardCempty == null) {
        break missingId;
      }
      KeyboardRootLayoutBinding binding_keyboardCempty = KeyboardRootLayoutBinding.bind(keyboardCempty);

      id = R.id.keyboard_r1;
      // The row lookups come last, so a missing row is reported only when all twelve keys were
      // found.
      LinearLayout keyboardR1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardR1 == null) {
        break missingId;
      }

      id = R.id.keyboard_r2;
      LinearLayout keyboardR2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardR2 == null) {
        break missingId;
      }

      // rootView and keyboard are the same object, passed twice to fill both fields. Reached only
      // when every lookup succeeded.
      return new KeyboardBinding((LinearLayout) rootView, keyboard, binding_keyboardC0,
          binding_keyboardC1, binding_keyboardC2, binding_keyboardC3, binding_keyboardC4,
          binding_keyboardC5, binding_keyboardC6, binding_keyboardC7, binding_keyboardC8,
          binding_keyboardC9, binding_keyboardCdel, binding_keyboardCempty, keyboardR1, keyboardR2);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
