/*
 * Binds the bill_main_screen layout, which nests one TopBillDisplayBinding and three
 * SingleBillDisplayBinding sub-layouts among its own views. bind finds each child by id. For a
 * nested part it finds the sub-layout's root as a plain View and hands it to that part's own bind,
 * keeping the resulting binding instead of the view. The first absent id ends the walk with an
 * exception, so a successful call yields every nested binding fully populated as well.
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

public final class BillMainScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view; its own fields give access to the sub-layout's
   * children.
   */
  @NonNull
  public final TopBillDisplayBinding allBillsDisplay;

  @NonNull
  public final TextView billsShowAll;

  @NonNull
  public final Button payAllButton;

  /**
   * The three bill slots share one binding type, each bound to a different root id.
   */
  @NonNull
  public final SingleBillDisplayBinding firstBillDisplay;

  @NonNull
  public final SingleBillDisplayBinding secondBillDisplay;

  @NonNull
  public final SingleBillDisplayBinding thirdBillDisplay;

  /**
   * Receives bindings already built by their own bind calls; it does no further lookups.
   */
  private BillMainScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TopBillDisplayBinding allBillsDisplay, @NonNull TextView billsShowAll,
      @NonNull Button payAllButton, @NonNull SingleBillDisplayBinding firstBillDisplay,
      @NonNull SingleBillDisplayBinding secondBillDisplay,
      @NonNull SingleBillDisplayBinding thirdBillDisplay) {
    this.rootView = rootView;
    this.allBillsDisplay = allBillsDisplay;
    this.billsShowAll = billsShowAll;
    this.payAllButton = payAllButton;
    this.firstBillDisplay = firstBillDisplay;
    this.secondBillDisplay = secondBillDisplay;
    this.thirdBillDisplay = thirdBillDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a tree with no parent; the caller decides where to place getRoot().
   */
  @NonNull
  public static BillMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is added to parent only after inflation finishes, and only when attachToParent is
   * true, in which case parent must be non-null.
   */
  @NonNull
  public static BillMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillMainScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.allBillsDisplay;
      // Looked up untyped because only its presence matters here; its own bind does the typed
      // lookups inside it.
      View allBillsDisplay = ViewBindings.findChildViewById(rootView, id);
      if (allBillsDisplay == null) {
        break missingId;
      }
      // If the nested layout lacks one of its own required views, this call throws its own
      // exception naming that view, and the ids after it here are never tried.
      TopBillDisplayBinding binding_allBillsDisplay = TopBillDisplayBinding.bind(allBillsDisplay);

      id = R.id.billsShowAll;
      TextView billsShowAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billsShowAll == null) {
        break missingId;
      }

      // Filled from R.id.btBillPayAll and cast to Button.
      id = R.id.btBillPayAll;
      Button payAllButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payAllButton == null) {
        break missingId;
      }

      id = R.id.firstBillDisplay;
      View firstBillDisplay = ViewBindings.findChildViewById(rootView, id);
      if (firstBillDisplay == null) {
        break missingId;
      }
      SingleBillDisplayBinding binding_firstBillDisplay = SingleBillDisplayBinding.bind(firstBillDisplay);

      id = R.id.secondBillDisplay;
      View secondBillDisplay = ViewBindings.findChildViewById(rootView, id);
      if (secondBillDisplay == null) {
        break missingId;
      }
      SingleBillDisplayBinding binding_secondBillDisplay = SingleBillDisplayBinding.bind(secondBillDisplay);

      id = R.id.thirdBillDisplay;
      View thirdBillDisplay = ViewBindings.findChildViewById(rootView, id);
      if (thirdBillDisplay == null) {
        break missingId;
      }
      // The last nested bind; if it succeeds, all six parts are present.
      SingleBillDisplayBinding binding_thirdBillDisplay = SingleBillDisplayBinding.bind(thirdBillDisplay);

      // The root cast requires the layout's root to be a LinearLayout.
      return new BillMainScreenBinding((LinearLayout) rootView, binding_allBillsDisplay, billsShowAll,
          payAllButton, binding_firstBillDisplay, binding_secondBillDisplay,
          binding_thirdBillDisplay);
    }
    // Example: if allBillsDisplay, billsShowAll, btBillPayAll and firstBillDisplay bind but
    // secondBillDisplay is absent, the message names R.id.secondBillDisplay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
