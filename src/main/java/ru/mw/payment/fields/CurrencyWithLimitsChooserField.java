/*
 * Lets the user pick one MoneyRange from a spinner, with each item shown by its currency code, and
 * it shares the loading, error and spinner states of the plain currency chooser. Two lookups find
 * items by Currency: getLimitByCurrency returns the first range with that currency or null, and
 * selectItemByCurrency makes that range the field value. The field name is fixed. Restoring from
 * favourite extras and toProtocol are both empty, so the field neither restores a saved value nor
 * adds anything to the request.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Currency;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.ItemSpinnerField;
import ru.mw.payment.MoneyRange;

public class CurrencyWithLimitsChooserField extends ItemSpinnerField<MoneyRange> implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    public interface OnCurrencyLoadListener {
        void onLoadRequested();
    }

    /**
     * Every instance uses this single name, so only one such field can be told apart by name.
     */
    private static final String FIELD_NAME = "currency_with_limits";

    private boolean mIsLoading;
    private OnCurrencyLoadListener mListener;
    /**
     * -1 means no error; any other value is a string resource id shown in errorText.
     */
    private int mError = -1;

    public CurrencyWithLimitsChooserField(String title) {
        // Unlike the plain currency chooser, the name cannot be passed in.
        super(FIELD_NAME, title);
    }

    @Override
    protected void disableEditing() {
        // Requires the view to exist already, because getView() is not null-checked here or in
        // enableEditing.
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(false);
    }

    @Override
    protected void enableEditing() {
        getView().findViewById(R.id.fieldChoiceValue).setEnabled(true);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row, and open dropdown rows use the list layout rather than
        // payment_choice_item.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_payment_choice_field, parent, false);
        }

        ((TextView)convertView.findViewById(android.R.id.text1)).setText(getItem(position).getCurrency().getCurrencyCode());
        return convertView;
    }

    public MoneyRange getLimitByCurrency(Currency currency) {
        // Linear scan in item order. With two ranges of the same currency the first wins, and no
        // match returns null.
        for (MoneyRange limit : getItems()) {
            if (limit.getCurrency().equals(currency)) {
                return limit;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_choice_item, parent, false);
        }

        ((TextView)convertView.findViewById(android.R.id.text1)).setText(getItem(position).getCurrency().getCurrencyCode());
        return convertView;
    }

    @Override
    public void hideError() {
        mError = -1;
        updateVisibility();
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> payments_params, Context context) {
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_currency_choice_view, parent, false);
        ((TextView)view.findViewById(R.id.fieldTitle)).setText(getTitle());
        view.findViewById(R.id.fieldChoiceValue).setEnabled(isEditable());
        ((Spinner)view.findViewById(R.id.fieldChoiceValue)).setAdapter(this);
        ((Spinner)view.findViewById(R.id.fieldChoiceValue)).setOnItemSelectedListener(this);

        view.findViewById(R.id.errorRetryHandler).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));

        // Loading is checked before error here, while updateVisibility checks error first.
        // setIsLoading and showError each clear the other flag, so both are not set at once
        // through them.
        if (mIsLoading) {
            view.findViewById(R.id.errorContainer).setVisibility(View.GONE);
            view.findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
        } else if (mError != -1) {
            view.findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progressContainer).setVisibility(View.GONE);
            view.findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.errorContainer).findViewById(R.id.errorText)).setText(mError);
        } else {
            view.findViewById(R.id.errorContainer).setVisibility(View.GONE);
            view.findViewById(R.id.progressContainer).setVisibility(View.GONE);
            view.findViewById(R.id.fieldChoiceValue).setVisibility(View.VISIBLE);
            // Restores the spinner position from the stored range when the view is rebuilt.
            if (getFieldValue() != null)
                ((Spinner)view.findViewById(R.id.fieldChoiceValue)).setSelection(getItems().indexOf(getFieldValue()));
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener was registered.
        if (mListener != null)
            mListener.onLoadRequested();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The chosen range goes through setFieldValue, which also clears loading and error.
        setFieldValue(getItem(position));
    }

    @Override
    public void onNewTitleSet(String title) {
        // A title set before the view exists still appears, because newView reads getTitle().
        if (getView() != null)
            ((TextView)getView().findViewById(R.id.fieldTitle)).setText(getTitle());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    /**
     * Sets the first range whose currency matches and stops. With no match, the value and spinner
     * stay unchanged.
     */
    public void selectItemByCurrency(Currency currency) {
        for (MoneyRange limit : getItems()) {
            if (limit.getCurrency().equals(currency)) {
                setFieldValue(limit);
                break;
            }
        }
    }

    /**
     * If mIsLoading is true, sets progress, otherwise hides loading indicator
     * @param isLoading if currencies are loading
     */
    public void setIsLoading(boolean isLoading){
        // Starting or ending a load always drops any error.
        mError = -1;
        mIsLoading = isLoading;
        updateVisibility();
    }

    public void setOnReloadCurrencyListener(OnCurrencyLoadListener listener){
        mListener = listener;
    }

    /**
     * Show error message over field.
     * @param textId resource id of text to display
     */
    @Override
    public void showError(int textId){
        // An error replaces the loading state.
        mIsLoading = false;
        mError = textId;
        updateVisibility();
        // updateVisibility only toggles visibility, so the text is set here; without a view,
        // newView sets it from mError.
        if (getView() != null)
            ((TextView)getView().findViewById(R.id.errorText)).setText(mError);
    }

    @Override
    public void toProtocol(PaymentRequest request) {
    }

    @Override
    public void setFieldValue(MoneyRange c){
        super.setFieldValue(c);
        // Flags are cleared even without a view, so a view built later shows the spinner on the
        // new value. The plain currency chooser clears them only when its view exists.
        mIsLoading = false;
        mError = -1;
        if (getView() != null){
            updateVisibility();
            ((Spinner)getView().findViewById(R.id.fieldChoiceValue)).setSelection(getItems().indexOf(getFieldValue()));
        }
    }

    /**
     * Error wins over loading, and the spinner shows only when neither flag is set. Without a view
     * it does nothing, because newView reads the flags itself.
     */
    private void updateVisibility() {
        if (getView() != null) {
            if (mError != -1) {
                getView().findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
                getView().findViewById(R.id.errorContainer).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.progressContainer).setVisibility(View.GONE);
            } else if (mIsLoading) {
                getView().findViewById(R.id.fieldChoiceValue).setVisibility(View.GONE);
                getView().findViewById(R.id.errorContainer).setVisibility(View.GONE);
                getView().findViewById(R.id.progressContainer).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.fieldChoiceValue).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.errorContainer).setVisibility(View.GONE);
                getView().findViewById(R.id.progressContainer).setVisibility(View.GONE);
            }
        }
    }
}
