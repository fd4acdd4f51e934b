/*
 * Wraps default_balance_new_balance, a FrameLayout root around one HorizontalItemWithIcon exposed
 * as openNewBalance. The inflate overloads create the view tree, and bind finds the required item
 * and builds the binding, or throws with the missing id's resource name.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class DefaultBalanceNewBalanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Final and set once in the constructor, so this field refers to the same view for the whole
   * life of the binding.
   */
  @NonNull
  public final HorizontalItemWithIcon openNewBalance;

  private DefaultBalanceNewBalanceBinding(@NonNull FrameLayout root,
      @NonNull HorizontalItemWithIcon openNewBalance) {
    this.root = root;
    this.openNewBalance = openNewBalance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultBalanceNewBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultBalanceNewBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the XML root's layout attributes are read against it. With the
    // single-argument overload the parent is null, so those attributes are not turned into layout
    // params.
    View root = inflater.inflate(R.layout.default_balance_new_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultBalanceNewBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_balance_open_new_balance;
      HorizontalItemWithIcon openNewBalance = ViewBindings.findChildViewById(rootView, id);
      if (openNewBalance == null) {
        break missingId;
      }

      return new DefaultBalanceNewBalanceBinding((FrameLayout) rootView, openNewBalance);
    }
    // getResourceName turns the int id into its package:type/name string for the message. It
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
