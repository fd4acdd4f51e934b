/*
 * Wraps a view inflated from the fragment_card_rename layout, with a RelativeLayout root holding
 * an EditTextWithErrorFix and a BrandButton. Together, the inflate overloads and bind yield either
 * a binding in which both views are non-null or a NullPointerException naming the first id not
 * found.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;
import ru.mw.widget.EditTextWithErrorFix;

public final class FragmentLandeNexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditTextWithErrorFix aliasText;

  @NonNull
  public final BrandButton nextButton;

  private FragmentLandeNexBinding(@NonNull RelativeLayout rootLayout,
      @NonNull EditTextWithErrorFix aliasText, @NonNull BrandButton nextButton) {
    this.rootLayout = rootLayout;
    this.aliasText = aliasText;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLandeNexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandeNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, not parent. Attaching is then left to
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_card_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandeNexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_rename_alias_text;
      EditTextWithErrorFix aliasText = ViewBindings.findChildViewById(rootView, id);
      if (aliasText == null) {
        break missingId;
      }

      id = R.id.card_rename_next_btn;
      BrandButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException even after both children were found.
      return new FragmentLandeNexBinding((RelativeLayout) rootView, aliasText, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
