/*
 * Payment list row for one traffic fine, whose Boolean value records whether the row's radio
 * button is checked. The fine and the radio-button visibility flag are set from outside. Each
 * setter, and each value change made in code, redraws the row through updateView. That method
 * shows either a discounted price plus the full sum, the discount deadline and the document
 * number, or just the full sum and the document number. Taps on the radio button change the value
 * without a redraw. Validation always passes, and the field writes, saves and restores nothing.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Formatter;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.reactive.xmlprotocol.gibdd.TrafficFine;
import ru.mw.utils.Utils;

public class TrafficFineField extends PaymentField<Boolean> {

    /**
     * While this is null, updateView does nothing, so the row stays as inflated.
     */
    private TrafficFine mTrafficFine;
    private boolean mHasRadioButton;
    /**
     * Cleared only while the radio button's own listener sets the value, so that setFieldValue
     * does not redraw the row from inside that listener.
     */
    private boolean mSettingValueManually = true;

    public TrafficFineField() {
        setFieldValue(Boolean.FALSE);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View resultView = LayoutInflater.from(context).inflate(R.layout.payment_list_gibdd_fine, parent, false);

        ((RadioButton) resultView.findViewById(R.id.fieldValue)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mSettingValueManually = false;
                // The boolean is autoboxed here, and the flag is restored right after so later
                // changes made in code redraw again.
                setFieldValue(b);
                mSettingValueManually = true;
            }
        });
        // Fills the new row at once if a fine was already set; otherwise the row is filled later
        // by setTrafficFine.
        updateView(resultView);

        return resultView;
    }

    public TrafficFine getTrafficFine() {
        return mTrafficFine;
    }

    public void setTrafficFine(TrafficFine trafficFine) {
        mTrafficFine = trafficFine;
        // Before newView has run, getView is expected to be null and the redraw is skipped;
        // newView draws the fine later.
        updateView(getView());
    }

    public void setHasRadioButton(boolean hasRadioButton) {
        mHasRadioButton = hasRadioButton;
        updateView(getView());
    }

    private void updateView(View view) {
        if (view == null || mTrafficFine == null) {
            return;
        }

        ((RadioButton) view.findViewById(R.id.fieldValue)).setVisibility(mHasRadioButton ? View.VISIBLE : View.GONE);
        ((RadioButton) view.findViewById(R.id.fieldValue)).setChecked(getFieldValue());

        // Discounted case: the full sum goes into costCrossed and the discounted amount into cost.
        if (TrafficFine.isEligibleForDiscount(mTrafficFine)) {
            TextView costCrossed = ((TextView) view.findViewById(R.id.costCrossed));
            costCrossed.setVisibility(View.VISIBLE);
            // Kopeks become rubles through String.valueOf, so BigDecimal gets the short decimal
            // text; for example 150000 / 100.0 gives "1500.0", which becomes 1500.0 rather than
            // the raw binary double.
            costCrossed.setText(Utils.formatCurrencyDefault(Currency.getInstance("RUB"), new BigDecimal(String.valueOf(mTrafficFine.getSummInKopeyka() / 100.0))));
            final String dateFormatString = "dd.MM.yyyy";
            // The formatter uses the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormatString);
            String info = new Formatter().format(view.getContext().getString(R.string.fines_widget_secondline_case_1), sdf.format(mTrafficFine.getDiscountTill())).toString();
            if (!TextUtils.isEmpty(mTrafficFine.getFormattedDocumentNumber())) {
                // The document number, when present, goes on a second line below the deadline
                // text.
                info = info + "\n" + view.getContext().getString(R.string.finesFromDocument, mTrafficFine.getFormattedDocumentNumber());
            }
            TextView infoText = (TextView) view.findViewById(R.id.info);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(info);
            ((TextView) view.findViewById(R.id.cost)).setText(Utils.formatCurrencyDefault(Currency.getInstance("RUB"), new BigDecimal(String.valueOf(mTrafficFine.getAmountWithDiscountInKopeyka() / 100.0))));
        } else {
            // Without a discount, the info line shows only the document number and is hidden when
            // there is none.
            view.findViewById(R.id.costCrossed).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mTrafficFine.getFormattedDocumentNumber())) {
                ((TextView) view.findViewById(R.id.info)).setText(view.getContext().getString(R.string.finesFromDocument, mTrafficFine.getFormattedDocumentNumber()));
                view.findViewById(R.id.info).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.info).setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.cost)).setText(Utils.formatCurrencyDefault(Currency.getInstance("RUB"), new BigDecimal(String.valueOf(mTrafficFine.getSummInKopeyka() / 100.0))));

        }
    }

    @Override
    public void hideError() {

    }

    @Override
    public boolean checkValue() {
        // Always valid, so this row never blocks a payment.
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void applyHint(String hint) {

    }

    @Override
    public void toProtocol(PaymentRequest protocol) {

    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    protected void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context ctx) {

    }

    @Override
    public void onNewTitleSet(String newTitle) {

    }

    @Override
    protected void initFromBundleInternal(Bundle bundle, Context ctx) {

    }

    @Override
    public void saveToBundle(Bundle out, Context ctx) {

    }

    @Override
    protected void disableEditing() {

    }

    @Override
    protected void enableEditing() {

    }

    @Override
    public synchronized void setFieldValue(Boolean value) {
        // Null is stored as false, so getFieldValue always returns a non-null value that
        // updateView can unbox.
        super.setFieldValue(value != null ? value : false);

        // Redraws only when a row exists and the change did not come from the radio button's
        // listener.
        if (getView() != null && mSettingValueManually) {
            updateView(getView());
        }
    }

    @Override
    public void showError(int errorMessageId) {

    }

}
