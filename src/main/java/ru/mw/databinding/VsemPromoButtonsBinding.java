/*
 * Inflates or wraps the vsem_promo_buttons layout and gives typed references to its root
 * LinearLayout and three required children: two Button widgets and one TextView. Both inflate
 * overloads end in bind, which looks each child up once and throws a NullPointerException naming
 * the first missing ID, so a returned binding always holds non-null views.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class VsemPromoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLarge;

  @NonNull
  public final TextView btnOther;

  @NonNull
  public final Button btnSmall;

  private VsemPromoButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnLarge,
      @NonNull TextView btnOther, @NonNull Button btnSmall) {
    this.rootView = rootView;
    this.btnLarge = btnLarge;
    this.btnOther = btnOther;
    this.btnSmall = btnSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsemPromoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsemPromoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind needs, while
    // parent still supplies its layout params; when attachToParent is true, addView is called on
    // parent, so parent must not be null.
    View root = inflater.inflate(R.layout.vsem_promo_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsemPromoButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the view that was not found; if
    // only btnVsemSmall is absent, the message names that resource.
    missingId: {
      id = R.id.btnVsemLarge;
      Button btnLarge = ViewBindings.findChildViewById(rootView, R.id.btnVsemLarge);
      if (btnLarge == null) {
        break missingId;
      }

      id = R.id.btnVsemOther;
      TextView btnOther = ViewBindings.findChildViewById(rootView, R.id.btnVsemOther);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btnVsemSmall;
      Button btnSmall = ViewBindings.findChildViewById(rootView, R.id.btnVsemSmall);
      if (btnSmall == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new VsemPromoButtonsBinding((LinearLayout) rootView, btnLarge, btnOther, btnSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
