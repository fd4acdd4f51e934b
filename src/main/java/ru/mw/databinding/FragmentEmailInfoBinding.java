/*
 * Binds the fragment_email_info layout, a LinearLayout root holding an email promo block and two
 * switcher rows. inflate creates the tree and calls bind, which looks up email_block, marketing
 * and security in that order and builds the binding only when all three are present. If one is
 * absent, bind throws a NullPointerException with the resource name of the first missing id.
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

import com.valrilix.kit.ui.widget.PromoBlock.ExtendedPromoBlock;
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher;

import ru.mw.R;

public final class FragmentEmailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtendedPromoBlock emailBlock;

  /**
   * marketingSwitcher and securitySwitcher share the type ThreeTitlesWithSwitcher and differ only
   * by id, marketing versus security, so swapping the ids would silently swap the fields.
   */
  @NonNull
  public final ThreeTitlesWithSwitcher marketingSwitcher;

  @NonNull
  public final ThreeTitlesWithSwitcher securitySwitcher;

  private FragmentEmailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ExtendedPromoBlock emailBlock,
      @NonNull ThreeTitlesWithSwitcher marketingSwitcher,
      @NonNull ThreeTitlesWithSwitcher securitySwitcher) {
    this.rootView = rootView;
    this.emailBlock = emailBlock;
    this.marketingSwitcher = marketingSwitcher;
    this.securitySwitcher = securitySwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the LinearLayout root is returned, not the parent.
    View root = inflater.inflate(R.layout.fragment_email_info, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With marketing and security both absent, the break happens at marketing and the message
    // names only that id.
    missingId: {
      id = R.id.email_block;
      ExtendedPromoBlock emailBlock = ViewBindings.findChildViewById(rootView, id);
      if (emailBlock == null) {
        break missingId;
      }

      id = R.id.marketing;
      // A view found under this id but of another class fails with ClassCastException rather than
      // the missing-id message.
      ThreeTitlesWithSwitcher marketingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (marketingSwitcher == null) {
        break missingId;
      }

      id = R.id.security;
      ThreeTitlesWithSwitcher securitySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (securitySwitcher == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentEmailInfoBinding((LinearLayout) rootView, emailBlock, marketingSwitcher,
          securitySwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
