/*
 * Binds the fragment_write_support layout's root and six child views to typed fields, so callers
 * reach them without their own lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind searches for the children by ID in a fixed order and builds the binding only
 * if all six are found; otherwise it throws. The fields are final, so a binding never changes once
 * built.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class FragmentWriteSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout a;

  @NonNull
  public final View b;

  @NonNull
  public final EditTextWithErrorFix c;

  @NonNull
  public final TextView d;

  @NonNull
  public final EditTextWithErrorFix e;

  @NonNull
  public final EditTextWithErrorFix f;

  @NonNull
  public final EditTextWithErrorFix g;

  /**
   * Private, so instances come only from bind, and only after every lookup returned non-null; no
   * field is ever null.
   */
  private FragmentWriteSupportBinding(
      @NonNull LinearLayout rootView,
      @NonNull View btWriteSupportSend,
      @NonNull EditTextWithErrorFix chooseReason,
      @NonNull TextView invisibleButton,
      @NonNull EditTextWithErrorFix writeSupportEmail,
      @NonNull EditTextWithErrorFix writeSupportMessage,
      @NonNull EditTextWithErrorFix writeSupportPhone) {
    this.a = rootView;
    this.b = btWriteSupportSend;
    this.c = chooseReason;
    this.d = invisibleButton;
    this.e = writeSupportEmail;
    this.f = writeSupportMessage;
    this.g = writeSupportPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static FragmentWriteSupportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the ID that failed. If
    // choose_reason is absent, the search stops at the second step, the four later IDs are never
    // tried, and the exception names choose_reason.
    missingId: {
      id = R.id.btWriteSupportSend;
      // findChildViewById takes its result type from the variable it is assigned to. If the view
      // with that ID is of another class, the assignment throws ClassCastException instead of
      // yielding null.
      View btWriteSupportSend = ViewBindings.findChildViewById(rootView, id);
      if (btWriteSupportSend == null) {
        break missingId;
      }

      id = R.id.choose_reason;
      EditTextWithErrorFix chooseReason = ViewBindings.findChildViewById(rootView, id);
      if (chooseReason == null) {
        break missingId;
      }

      id = R.id.invisibleButton;
      TextView invisibleButton = ViewBindings.findChildViewById(rootView, id);
      if (invisibleButton == null) {
        break missingId;
      }

      id = R.id.writeSupportEmail;
      EditTextWithErrorFix writeSupportEmail = ViewBindings.findChildViewById(rootView, id);
      if (writeSupportEmail == null) {
        break missingId;
      }

      id = R.id.writeSupportMessage;
      EditTextWithErrorFix writeSupportMessage = ViewBindings.findChildViewById(rootView, id);
      if (writeSupportMessage == null) {
        break missingId;
      }

      id = R.id.writeSupportPhone;
      EditTextWithErrorFix writeSupportPhone = ViewBindings.findChildViewById(rootView, id);
      if (writeSupportPhone == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException
      // here, after all six children were found.
      return new FragmentWriteSupportBinding((LinearLayout) rootView, btWriteSupportSend,
          chooseReason, invisibleButton, writeSupportEmail, writeSupportMessage, writeSupportPhone);
    }
    // Reached only through a break. getResourceName gives the full resource name, so the message
    // ends in, for example, id/writeSupportPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentWriteSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params
    // that suit that parent. It also makes inflate return the inflated root rather than the
    // parent, which is what bind needs; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_write_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
