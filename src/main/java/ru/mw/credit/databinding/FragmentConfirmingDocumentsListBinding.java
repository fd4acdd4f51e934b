/*
 * Binds the fragment_confirming_documents_list layout, whose root is a RelativeLayout, to typed
 * fields for its children. It follows the same inflate-then-bind path as the other bindings here,
 * with one difference. The itemClaimDocument child is an included layout, so bind wraps it in a
 * nested ItemClaimDocumentCheckboxBinding instead of exposing the bare view. Construction succeeds
 * only when all seven direct lookups and the nested bind succeed.
 */
package ru.mw.credit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valrilix.kit.ui.widget.button.brand.BrandButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import credit.R;

import ru.mw.utils.ui.toolbar.ProgressToolbar;

public final class FragmentConfirmingDocumentsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout agreeWithAllContainer;

  @NonNull
  public final BrandButton claimProceedButton;

  /**
   * Nested binding for the included item; its checkBox, rootCopy and title are reached through
   * this field.
   */
  @NonNull
  public final ItemClaimDocumentCheckboxBinding itemClaimDocument;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ProgressToolbar toolbarClaim;

  @NonNull
  public final ImageView toolbarClaimCalculatorFaq;

  private FragmentConfirmingDocumentsListBinding(@NonNull RelativeLayout rootView_,
      @NonNull LinearLayout agreeWithAllContainer, @NonNull BrandButton claimProceedButton,
      @NonNull ItemClaimDocumentCheckboxBinding itemClaimDocument,
      @NonNull RecyclerView recycler, @NonNull FrameLayout toolbar,
      @NonNull ProgressToolbar toolbarClaim, @NonNull ImageView toolbarClaimCalculatorFaq) {
    this.rootView_ = rootView_;
    this.agreeWithAllContainer = agreeWithAllContainer;
    this.claimProceedButton = claimProceedButton;
    this.itemClaimDocument = itemClaimDocument;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.toolbarClaim = toolbarClaim;
    this.toolbarClaimCalculatorFaq = toolbarClaimCalculatorFaq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentConfirmingDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmingDocumentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be generated for it; attaching is done below, so
    // the value handed to bind is the inflated RelativeLayout itself.
    View root = inflater.inflate(R.layout.fragment_confirming_documents_list, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmingDocumentsListBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.agreeWithAllContainer;
      LinearLayout agreeWithAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreeWithAllContainer == null) {
        break missingId;
      }

      id = R.id.claim_proceed_button;
      BrandButton claimProceedButton = ViewBindings.findChildViewById(rootView, id);
      if (claimProceedButton == null) {
        break missingId;
      }

      id = R.id.itemClaimDocument;
      // Fetched as a plain View because its concrete type is checked by the nested binding below.
      View itemClaimDocument = ViewBindings.findChildViewById(rootView, id);
      if (itemClaimDocument == null) {
        break missingId;
      }
      // Runs the nested bind at once, before the recycler lookup. If the included layout lacks
      // checkBox or title, the nested bind throws with the nested id, and the outer ids after this
      // point are never checked. The nested bind also casts the included view to LinearLayout.
      ItemClaimDocumentCheckboxBinding binditemClaimDocument = ItemClaimDocumentCheckboxBinding.bind(itemClaimDocument);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarClaim;
      ProgressToolbar toolbarClaim = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaim == null) {
        break missingId;
      }

      id = R.id.toolbarClaimCalculatorFaq;
      ImageView toolbarClaimCalculatorFaq = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClaimCalculatorFaq == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child is found, so a wrong root
      // type shows up as ClassCastException rather than as a missing-id error.
      return new FragmentConfirmingDocumentsListBinding((RelativeLayout) rootView,
          agreeWithAllContainer, claimProceedButton, binditemClaimDocument, recycler, toolbar,
          toolbarClaim, toolbarClaimCalculatorFaq);
    }
    // id still holds the last id tried, for example R.id.recycler when only the recycler is
    // absent, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
