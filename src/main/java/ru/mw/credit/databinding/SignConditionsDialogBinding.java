/*
 * Binds the sign_conditions_dialog layout, a FrameLayout root holding a header and a RecyclerView,
 * to typed fields. Both inflate overloads end in bind, which looks up the two children in order
 * and throws on the first one missing, naming its resource id.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.HeaderText;

import app.credit.di.R2;

public final class SignConditionsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderText signConditionHeader;

  @NonNull
  public final RecyclerView signConditionList;

  private SignConditionsDialogBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderText signConditionHeader, @NonNull RecyclerView signConditionList) {
    this.rootView = rootView;
    this.signConditionHeader = signConditionHeader;
    this.signConditionList = signConditionList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignConditionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignConditionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R2.layout.sign_conditions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignConditionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the lookup that failed; if both views are
    // missing, only signConditionHeader is named, because it is looked up first.
    missingId: {
      id = R2.id.signConditionHeader;
      HeaderText signConditionHeader = ViewBindings.findChildViewById(rootView, id);
      if (signConditionHeader == null) {
        break missingId;
      }

      id = R2.id.signConditionList;
      // The list is only bound here; this class sets no adapter or layout manager on it.
      RecyclerView signConditionList = ViewBindings.findChildViewById(rootView, id);
      if (signConditionList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new SignConditionsDialogBinding((FrameLayout) rootView, signConditionHeader,
          signConditionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
