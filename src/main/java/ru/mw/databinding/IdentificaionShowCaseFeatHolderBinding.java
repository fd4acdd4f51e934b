/*
 * Binds the identificaion_show_case_feat_holder layout, a FrameLayout root with an ImageView under
 * check and a TextView under text. inflate creates the tree and calls bind, which resolves both
 * ids and throws a NullPointerException naming the first one it cannot find.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class IdentificaionShowCaseFeatHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView text;

  private IdentificaionShowCaseFeatHolderBinding(@NonNull FrameLayout root,
      @NonNull ImageView check, @NonNull TextView text) {
    this.root = root;
    this.check = check;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdentificaionShowCaseFeatHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdentificaionShowCaseFeatHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes layout params; attaching follows only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.identificaion_show_case_feat_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificaionShowCaseFeatHolderBinding bind(@NonNull View rootView) {
    int id;
    // check is tried before text, so if both are missing the error names check only.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a FrameLayout.
      return new IdentificaionShowCaseFeatHolderBinding((FrameLayout) rootView, check, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
