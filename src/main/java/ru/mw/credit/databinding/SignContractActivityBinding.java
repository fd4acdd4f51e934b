/*
 * Binds the sign_contract_activity layout, whose root FrameLayout is also exposed as
 * contractContent. inflate ends in bind, which checks only that the root is non-null and of the
 * right type, because no child views are bound.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.credit.di.R2;

public final class SignContractActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contractContent;

  private SignContractActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contractContent) {
    this.rootView = rootView;
    this.contractContent = contractContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignContractActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignContractActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R2.layout.sign_contract_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignContractActivityBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only NullPointerException
    // path, and its message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contractContent and getRoot() return the same FrameLayout; a root of any other type throws
    // ClassCastException here.
    FrameLayout contractContent = (FrameLayout) rootView;

    return new SignContractActivityBinding((FrameLayout) rootView, contractContent);
  }
}
