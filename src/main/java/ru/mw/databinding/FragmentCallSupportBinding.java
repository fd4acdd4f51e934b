/*
 * Binds the fragment_call_support layout, a ScrollView holding four TextViews: two phone entries,
 * a description and a hint. inflate inflates the layout and calls bind. bind finds the four views
 * by id in declaration order and returns a holder whose getRoot is the ScrollView; any missing id
 * ends in a NullPointerException that names it.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class FragmentCallSupportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView callSupportIntPhoneKz;

  @NonNull
  public final TextView callSupportIntPhoneRu;

  @NonNull
  public final TextView supportCallDescription;

  @NonNull
  public final TextView supportCallHint;

  private FragmentCallSupportBinding(@NonNull ScrollView rootView,
      @NonNull TextView callSupportIntPhoneKz, @NonNull TextView callSupportIntPhoneRu,
      @NonNull TextView supportCallDescription, @NonNull TextView supportCallHint) {
    this.rootView = rootView;
    this.callSupportIntPhoneKz = callSupportIntPhoneKz;
    this.callSupportIntPhoneRu = callSupportIntPhoneRu;
    this.supportCallDescription = supportCallDescription;
    this.supportCallHint = supportCallHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView reference that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentCallSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false at inflate time, so the single add below decides whether the root is
    // attached. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_call_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallSupportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every field here is named exactly as its id, so a reported name maps straight to the field
    // to check.
    missingId: {
      id = R.id.callSupportIntPhoneKz;
      TextView callSupportIntPhoneKz = ViewBindings.findChildViewById(rootView, id);
      if (callSupportIntPhoneKz == null) {
        break missingId;
      }

      id = R.id.callSupportIntPhoneRu;
      TextView callSupportIntPhoneRu = ViewBindings.findChildViewById(rootView, id);
      if (callSupportIntPhoneRu == null) {
        break missingId;
      }

      id = R.id.supportCallDescription;
      TextView supportCallDescription = ViewBindings.findChildViewById(rootView, id);
      if (supportCallDescription == null) {
        break missingId;
      }

      id = R.id.supportCallHint;
      TextView supportCallHint = ViewBindings.findChildViewById(rootView, id);
      if (supportCallHint == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other type throws ClassCastException.
      return new FragmentCallSupportBinding((ScrollView) rootView, callSupportIntPhoneKz,
          callSupportIntPhoneRu, supportCallDescription, supportCallHint);
    }
    // Reached only through a break. id is the first of the four lookups that returned null, for
    // example supportCallDescription when both phone views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
