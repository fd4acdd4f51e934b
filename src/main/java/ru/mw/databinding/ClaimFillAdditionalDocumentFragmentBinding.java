/*
 * Inflates or wraps the claim_fill_additional_document_fragment layout and holds its FrameLayout
 * root together with the proceed button inside it. Both inflate overloads build the view tree and
 * hand it to bind, the single place that finds the button and creates the instance.
 */
package ru.mw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.mw.R;

public final class ClaimFillAdditionalDocumentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.claim_proceed_button; bind throws before construction if it is absent, so it
   * is never null here.
   */
  @NonNull
  public final BrandButton claimProceedButton;

  private ClaimFillAdditionalDocumentFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BrandButton claimProceedButton) {
    this.rootView = rootView;
    this.claimProceedButton = claimProceedButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimFillAdditionalDocumentFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClaimFillAdditionalDocumentFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent gives only layout params; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.claim_fill_additional_document_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimFillAdditionalDocumentFragmentBinding bind(@NonNull View rootView) {
    // Searches the root's descendants. A layout without this ID makes bind throw a
    // NullPointerException whose message carries the ID's resource name rather than a raw integer.
    BrandButton claimProceedButton = ViewBindings.findChildViewById(rootView, R.id.claim_proceed_button);
    if (claimProceedButton == null) {
      throw new NullPointerException(new StringBuilder("Missing required view with ID: ").append(rootView.getResources().getResourceName(R.id.claim_proceed_button)).toString());
    }
    // The cast throws ClassCastException if the supplied root is not a FrameLayout.
    return new ClaimFillAdditionalDocumentFragmentBinding((FrameLayout) rootView, claimProceedButton);
  }
}
