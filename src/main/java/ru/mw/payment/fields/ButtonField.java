/*
 * A payment-form button that carries a Boolean value, starting at false, and reports itself
 * disabled once that value becomes true. It registers itself as its own dependency watcher, and
 * that check reports disabled when any named dependant field found in the holder is disabled. The
 * view is a single button whose text, enabled state and click listener come from stored state when
 * it is created and are patched in place afterwards. It can also build a two-button confirmation
 * dialog whose confirm action replays a click on the button.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.jalvanex.elements.RefElement;

public class ButtonField extends PaymentField<Boolean> implements FieldDependancyWatcher {
    /**
     * Names of the fields this button depends on, looked up in the holder by the watcher check; a
     * name the holder does not know is skipped.
     */
    private final ArrayList<String> mDependantFieldNames = new ArrayList<>();
    /**
     * Each of these three overrides a dialog text; null means the matching string resource is used
     * instead.
     */
    private String mNotLoadedNotificationText = null;
    private String mNotLoadedNotificationConfirmButtonText = null;
    private String mNotLoadedNotificationCancelButtonText = null;

    /**
     * Kept so a view inflated later can get it, and so setFragmentManager can reach it.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Mirrors enableEditing and disableEditing so that newView can apply the state to a button
     * inflated after the call.
     */
    private boolean mIsEditable = true;
    private boolean mIsRequired = true;

    /**
     * Id handed to the confirmation dialog and passed back to its listener callbacks.
     */
    private static final int CONFIRMATION_ID_LOAD_INFORMATION = 3;

    public ButtonField(String name) {
        super(null, name);
        // Starting at false leaves the button enabled and, while required, makes checkValue fail
        // until the value is set to true.
        this.setFieldValue(false);
        this.addDependancyWatcher(this);
    }

    @Override
    public boolean isEnabled(PaymentFieldsHolder paymentFieldsHolder) {
        // A true value disables the field whatever the base class says; with false the result is
        // the base class result, so false with base true gives enabled.
        return !getFieldValue() && super.isEnabled(paymentFieldsHolder);
    }

    /**
     * Appends in order without removing duplicates; a repeated name only repeats the same lookup.
     */
    public void addDependantFieldNames(String... fieldNames) {
        for (String fieldName : fieldNames) {
            mDependantFieldNames.add(fieldName);
        }
    }

    /**
     * Returns the live list, so a caller's changes affect later enablement checks.
     */
    public ArrayList<String> getDependantFieldNames() {
        return mDependantFieldNames;
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {

    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> stringHashMap, Context context) {

    }

    @Override
    public void applyHint(String s) {

    }

    @Override
    public View newView(final Context context, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.payment_list_button_view, parent, false);
        ((Button) view.findViewById(R.id.fieldButton)).setText(getTitle());
        ((Button) view.findViewById(R.id.fieldButton)).setEnabled(mIsEditable);
        // With no stored listener the button gets none here; setOnClickListener attaches one to
        // this view later.
        if (null != mOnClickListener) {
            ((Button) view.findViewById(R.id.fieldButton)).setOnClickListener(ListenerWrappers.wrapOnClickListener(mOnClickListener));
        }
        return view;
    }

    @Override
    public void onNewTitleSet(String s) {

    }

    @Override
    public void showError(int i) {

    }

    @Override
    public void hideError() {

    }

    @Override
    protected void enableEditing() {
        // The flag is set first so a later newView uses it; the live button is updated only if the
        // view exists.
        mIsEditable = true;
        if (getView() != null)
            getView().findViewById(R.id.fieldButton).setEnabled(mIsEditable);
    }

    @Override
    protected void disableEditing() {
        mIsEditable = false;
        if (getView() != null)
            getView().findViewById(R.id.fieldButton).setEnabled(mIsEditable);
    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalRequestFocus() {
        if (getView() != null) {
            // Focuses the root view of the row, not the button inside it.
            getView().requestFocus();
        }
    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {

    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {

    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public boolean checkValue() {
        // A required button is valid only once its value is true; an optional one is always valid.
        if (isRequired()) return getFieldValue();
        return true;
    }

    @Override
    public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder paymentFieldsHolder) {
        boolean isEnabled = true;
        // The loop does not stop early, and any single disabled dependant makes the result false;
        // example: dependants A enabled and B disabled give false.
        for (String name : mDependantFieldNames) {
            if (paymentFieldsHolder.getFieldByKey(name) != null && !paymentFieldsHolder.getFieldByKey(name).isEnabled(paymentFieldsHolder)) {
                isEnabled = false;
            }
        }
        return isEnabled;
    }

    @Override
    public Boolean getFieldValue() {
        // A null value reads as false, so the unboxing in isEnabled and checkValue cannot hit
        // null.
        return super.getFieldValue() == null ? Boolean.valueOf(false) : super.getFieldValue();
    }

    public boolean isRequired() {
        return mIsRequired;
    }

    public void setRequired(boolean required) {
        mIsRequired = required;
    }

    public ConfirmationFragment getPaymentInformationNotLoadedNotification(final Context context) {
        // Texts come from the getters, so unset ones fall back to resources; confirming replays a
        // click on the button, and cancelling does nothing.
        return ConfirmationFragment.newTwoButtonInstance(CONFIRMATION_ID_LOAD_INFORMATION,
                getNotLoadedNotificationText(context),
                getNotLoadedNotificationConfirmButton(context),
                getNotLoadedNotificationCancelButton(context),
                new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int id, ConfirmationFragment fragment) {
                        // Does nothing if the button view has not been made yet.
                        performClick();
                    }

                    @Override
                    public void onConfirmationCancel(int id, ConfirmationFragment fragment) {

                    }
                });
    }

    public String getNotLoadedNotificationText(final Context context) {
        // Only null falls back to the resource; an empty string that was set is shown as it is.
        return mNotLoadedNotificationText == null ? context.getString(R.string.errorInfoNotLoaded) : mNotLoadedNotificationText;
    }

    public void setNotLoadedNotificationText(String notLoadedNotificationText) {
        this.mNotLoadedNotificationText = notLoadedNotificationText;
    }

    public String getNotLoadedNotificationCancelButton(final Context context) {
        return mNotLoadedNotificationCancelButtonText == null ? context.getString(R.string.btCancel) : mNotLoadedNotificationCancelButtonText;
    }

    public void setNotLoadedNotificationCancelButtonText(String notLoadedNotificationCancelButtonText) {
        this.mNotLoadedNotificationCancelButtonText = notLoadedNotificationCancelButtonText;
    }

    public String getNotLoadedNotificationConfirmButton(final Context context) {
        return mNotLoadedNotificationConfirmButtonText == null ? context.getString(R.string.btLoad) : mNotLoadedNotificationConfirmButtonText;
    }

    public void setNotLoadedNotificationConfirmButtonText(String notLoadedNotificationConfirmButtonText) {
        this.mNotLoadedNotificationConfirmButtonText = notLoadedNotificationConfirmButtonText;
    }

    /**
     * Fires the button's click listener as if tapped and returns Button.performClick's result, or
     * false when there is no view.
     */
    public boolean performClick() {
        if (getView() != null) {
            return ((Button) getView().findViewById(R.id.fieldButton)).performClick();
        }
        return false;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        // Only a listener of type RefElement.RefCheckListener gets the fragment manager, after the
        // base class has stored it.
        if (mOnClickListener != null && (mOnClickListener instanceof RefElement.RefCheckListener)) {
            ((RefElement.RefCheckListener) mOnClickListener).setFragmentManager(fragmentManager);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Stored for future views, and also attached to the live button when the view already
        // exists.
        mOnClickListener = onClickListener;
        if (getView() != null) {
            getView().findViewById(R.id.fieldButton).setOnClickListener(ListenerWrappers.wrapOnClickListener(mOnClickListener));
        }
    }
}
