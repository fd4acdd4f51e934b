/*
 * A read-only display field that shows a CharSequence in a TextView whose links can be tapped. It
 * is never editable, always passes its checks, sends nothing with the payment and keeps no state
 * in bundles or favourites, so the text comes only from the constructor or setFieldValue.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;

public class TextField extends PaymentField<CharSequence> {

    //region Text property

    public TextField() {
    }

    /**
     * Name and title are set to null; only the text is given.
     */
    public TextField(CharSequence text) {
        super(null, null);
        setFieldValue(text);
    }

    @Override
    public void setFieldValue(CharSequence fieldValue) {
        super.setFieldValue(fieldValue);
        // Updates the shown text only once the view exists; before that, newView picks up the
        // stored value.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.fieldValue)).setText(getFieldValue());
        }
    }

    //endregion

    //region Initialization

    @Override
    public void initFromBundleInternal(Bundle state, Context context) {
        //do nothing
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        //do nothing
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        //do nothing
    }

    //endregion

    //region ViewState

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_text_view, parent, false);
        ((TextView) view.findViewById(R.id.fieldValue)).setText(getFieldValue());
        ((TextView) view.findViewById(R.id.fieldValue)).setMovementMethod(new LinkMovementMethod());

        ((TextView) view.findViewById(R.id.fieldValue)).setOnFocusChangeListener(ListenerWrappers.wrapOnFocusChangeListener(this));
        return view;
    }

    @Override
    public void showError(int errorMessageId) {
        //do nothing
    }

    @Override
    public void hideError() {
        //do nothing
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        //do nothing
    }

    @Override
    protected void enableEditing() {
        //do nothing
    }

    @Override
    protected void disableEditing() {
        //do nothing
    }

    @Override
    public boolean isEditable() {
        // Always false, so this field can never be edited.
        return false;
    }

    @Override
    public void internalRequestFocus() {
        //do nothing
    }

    @Override
    public void internalClearFocus() {
        //do nothing
    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    //endregion

    //region Interfaces

    @Override
    public boolean checkValue() {
        // Both checks always pass because there is no input to validate.
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void toProtocol(PaymentRequest paymentRequest) {
        //do nothing
    }

    @Override
    public void applyHint(String key) {
        //do nothing
    }

    //endregion

}
