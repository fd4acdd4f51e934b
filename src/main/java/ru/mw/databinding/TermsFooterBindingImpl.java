/*
 * Concrete binding for terms_footer. It has no variables and observes no fields, so its state is a
 * single dirty flag. The public constructor asks mapBindings to fill a 29-slot array, using a
 * static table from view id to slot. The private constructor casts each slot to its field type and
 * hands them to the parent class, then tags the root and requests a first pass. executeBindings
 * only clears the flag, so passes leave the views unchanged.
 */
package ru.mw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.mw.R;

public class TermsFooterBindingImpl extends TermsFooterBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
      null;

  /**
   * Slot table for mapBindings: slot 0 is the root, and ids 1 to 28 follow the order written here;
   * e.g. R.id.payButton maps to 26, so bindings[26] becomes payButton.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.terms_top_footer, 1);
    sViewsWithIds.put(R.id.payment_method_card, 2);
    sViewsWithIds.put(R.id.payment_methods_header, 3);
    sViewsWithIds.put(R.id.paymentMethodsListContainer, 4);
    sViewsWithIds.put(R.id.paymentMethodsList, 5);
    sViewsWithIds.put(R.id.paymentMethodsContainerPlaceHolder, 6);
    sViewsWithIds.put(R.id.cards_data_container, 7);
    sViewsWithIds.put(R.id.cards_data_header, 8);
    sViewsWithIds.put(R.id.unlinkedCardContainer, 9);
    sViewsWithIds.put(R.id.linkedCardContainer, 10);
    sViewsWithIds.put(R.id.currencyChooseContainer, 11);
    sViewsWithIds.put(R.id.amount, 12);
    sViewsWithIds.put(R.id.commission, 13);
    sViewsWithIds.put(R.id.totalAmountContainer, 14);
    sViewsWithIds.put(R.id.totalAmountDivider, 15);
    sViewsWithIds.put(R.id.totalDescription, 16);
    sViewsWithIds.put(R.id.totalAmount, 17);
    sViewsWithIds.put(R.id.commissionPlaceholder, 18);
    sViewsWithIds.put(R.id.commissionWarning, 19);
    sViewsWithIds.put(R.id.commissionWarningText, 20);
    sViewsWithIds.put(R.id.limitWarning, 21);
    sViewsWithIds.put(R.id.payContainer, 22);
    sViewsWithIds.put(R.id.preIdentificationContainer, 23);
    sViewsWithIds.put(R.id.preIdentificationText, 24);
    sViewsWithIds.put(R.id.payButtonAndOfferContainer, 25);
    sViewsWithIds.put(R.id.payButton, 26);
    sViewsWithIds.put(R.id.payment_offer_text, 27);
    sViewsWithIds.put(R.id.terms_footer_margin, 28);
  }

  // Non-zero while a rebind is pending
  private long mDirtyFlags = -1L;

  public TermsFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 slots: the root at index 0 plus the 28 ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }
  private TermsFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type declared at that slot in the layout; a mismatch fails
    // here with ClassCastException. Arguments follow the parent's alphabetical parameter order, so
    // slot numbers jump, e.g. amount comes from bindings[12], then cardsDataContainer from
    // bindings[7].
    super(bindingComponent, root, 0
        , (ru.mw.widget.EditTextWithErrorFix) bindings[12]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.ProgressBar) bindings[18]
        , (android.widget.FrameLayout) bindings[19]
        , (com.valrilix.kit.ui.widget.text.BodyText) bindings[20]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[21]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.Button) bindings[26]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.FrameLayout) bindings[22]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (ru.mw.sinaprender.ui.AttachedKnownLinearLayout) bindings[0]
        , (android.view.View) bindings[28]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[17]
        , (android.widget.FrameLayout) bindings[14]
        , (android.view.View) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.FrameLayout) bindings[9]
        );
    // Here this.root is the field filled from slot 0, not the constructor's View parameter of the
    // same name, which goes to setRootTag next.
    this.root.setTag(null);
    // Stores this binding on the root view so a later bind call on that view returns it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the lock so hasPendingBindings sees a consistent value from another thread.
        mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; it schedules executeBindings rather than running it here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no layout variables, every id returns true and the value is not stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever causes a rebind; no fields are registered anyway.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing to zero ends the pending state reported by hasPendingBindings.
      mDirtyFlags = 0;
    }
  }

}
