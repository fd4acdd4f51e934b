/*
 * A display-only payment field that shows a Money2 total under a title. newView inflates
 * payment_total_amount and fills the title and the formatted amount. setFieldValue and
 * onNewTitleSet refresh the same two TextViews once a view exists. Persistence, focus, editing,
 * errors, hints and the request protocol are all empty here, and both checks return true, so the
 * field never blocks validation and adds nothing to the outgoing request.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.utils.Utils;

public class TotalAmountField extends PaymentField<Money2> {
    public TotalAmountField(String title){
        // Passes a null name to the superclass; nothing here reads a name, because saveToBundle
        // and toProtocol do nothing.
        super(null, title);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {

    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {

    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {

    }

    @Override
    public boolean internalIsFocused() {
        // Always false: the field has no input widget that could hold focus.
        return false;
    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    protected void enableEditing() {
        //nop
    }

    @Override
    protected void disableEditing() {
        //nop
    }

    @Override
    public boolean checkValue() {
        // Always valid, so a form-wide check never fails because of this field.
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void showError(int errorRes) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void onNewTitleSet(String newTitle) {

        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.totalAmountTitle)).setText(newTitle);
        }

    }

    @Override
    public void applyHint(String hint) {
        //NOP
    }

    @Override
    public void toProtocol(PaymentRequest protocol){
        //NOP
    }

    @Override
    public void setFieldValue(Money2 fieldValue){
        super.setFieldValue(fieldValue);

        // Before a view exists, the value is only stored, and newView shows it later; a null value
        // leaves the shown text unchanged instead of clearing it.
        if (getView() != null && getFieldValue() != null) {
            ((TextView) getView().findViewById(R.id.totalAmountText)).setText(
                    Utils.formatMoneyDefault(getFieldValue())
            );
        }

    }

    @Override
    public View newView(Context context, ViewGroup parent){

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.payment_total_amount, parent, false);

        // With no value yet, the amount text keeps whatever the layout defines.
        if(getFieldValue() != null) {
            ((TextView) view.findViewById(R.id.totalAmountText)).setText(
                    Utils.formatMoneyDefault(getFieldValue())
            );
        }

        ((TextView) view.findViewById(R.id.totalAmountTitle)).setText(getTitle());

        return view;

    }

}
