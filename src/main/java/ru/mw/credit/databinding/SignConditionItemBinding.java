/*
 * Binds the sign_condition_item layout, whose root is a RelativeLayout, to typed fields. inflate
 * ends in bind, which reuses the root itself as conditionContainer and looks up only
 * signConditionTitle, throwing if that view is absent.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valrilix.kit.ui.widget.text.BodyText;

import app.credit.di.R2;

public final class SignConditionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout conditionContainer;

  @NonNull
  public final BodyText signConditionTitle;

  private SignConditionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout conditionContainer, @NonNull BodyText signConditionTitle) {
    this.rootView = rootView;
    this.conditionContainer = conditionContainer;
    this.signConditionTitle = signConditionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind receives the new root rather than parent;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R2.layout.sign_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignConditionItemBinding bind(@NonNull View rootView) {
    // conditionContainer is the root view itself, not a child, so it and getRoot() are the same
    // object; a root that is not a RelativeLayout throws ClassCastException here, before the
    // lookup.
    RelativeLayout conditionContainer = (RelativeLayout) rootView;

    int id = R2.id.signConditionTitle;
    // With only one required child there is no labeled block: a missing title throws at once,
    // naming the id's resource name.
    BodyText signConditionTitle = ViewBindings.findChildViewById(rootView, id);
    if (signConditionTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SignConditionItemBinding((RelativeLayout) rootView, conditionContainer,
        signConditionTitle);
  }
}
