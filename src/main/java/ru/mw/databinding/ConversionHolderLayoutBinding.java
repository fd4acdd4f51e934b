/*
 * Binds the conversion_holder_layout tree: a LinearLayout root with a FrameLayout under
 * R.id.button, a conversions container, a progress bar and two included account selectors. bind
 * looks up each child in turn. For from_account and to_account it wraps the found view in a
 * FieldHolderSelectBinding through that class's bind, so those fields hold nested bindings rather
 * than views. Any missing view stops binding with a NullPointerException naming the resource,
 * before later views are looked up.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ConversionHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout button;

  @NonNull
  public final LinearLayout conversionsContainer;

  /**
   * A nested binding whose root is the view found under R.id.from_account; toAccount follows the
   * same pattern.
   */
  @NonNull
  public final FieldHolderSelectBinding fromAccount;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FieldHolderSelectBinding toAccount;

  private ConversionHolderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout button, @NonNull LinearLayout conversionsContainer,
      @NonNull FieldHolderSelectBinding fromAccount, @NonNull ProgressBar progress,
      @NonNull FieldHolderSelectBinding toAccount) {
    this.rootView = rootView;
    this.button = button;
    this.conversionsContainer = conversionsContainer;
    this.fromAccount = fromAccount;
    this.progress = progress;
    this.toAccount = toAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversionHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversionHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.conversion_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversionHolderLayoutBinding bind(@NonNull View rootView) {
    FrameLayout button = ViewBindings.findChildViewById(rootView, R.id.button);
    if (button == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.button)).toString());
    }
    LinearLayout conversionsContainer = ViewBindings.findChildViewById(rootView, R.id.conversions_container);
    if (conversionsContainer == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.conversions_container)).toString());
    }
    // Taken as a plain View because it is the root of an included layout, whose contents the
    // nested bind handles.
    View fromAccount = ViewBindings.findChildViewById(rootView, R.id.from_account);
    if (fromAccount == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.from_account)).toString());
    }
    // Runs right after the null check, so a failure inside the nested bind surfaces before
    // progress and to_account are looked up.
    final FieldHolderSelectBinding binding_fromAccount = FieldHolderSelectBinding.bind(fromAccount);
    ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    if (progress == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.progress)).toString());
    }
    // Same pattern as from_account: locate the view, reject null, then wrap it in a nested
    // binding.
    View toAccount = ViewBindings.findChildViewById(rootView, R.id.to_account);
    if (toAccount == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.to_account)).toString());
    }
    final FieldHolderSelectBinding binding_toAccount = FieldHolderSelectBinding.bind(toAccount);
    // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
    return new ConversionHolderLayoutBinding((LinearLayout) rootView, button, conversionsContainer,
        binding_fromAccount, progress, binding_toAccount);
  }
}
