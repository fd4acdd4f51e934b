/*
 * A Boolean payment field shown as a titled checkbox whose value follows the checkbox state. The
 * value is saved to and restored from a Bundle under the field name, and a null value reads as
 * false. It passes validation only when checked, but it can pass the favourites check unchecked
 * when marked as available for favourites. It adds nothing to a payment request.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;

public class CheckBoxField extends PaymentField<Boolean> implements CompoundButton.OnCheckedChangeListener {
    private boolean mSettingValueManuallty = false;
    /**
     * When true, an unchecked box still passes checkValueForFavourites.
     */
    private boolean mAvailableForFavourites = false;

    public CheckBoxField(String name, String title) {
        super(name, title);
    }

    @Override
    protected void disableEditing() {

    }

    @Override
    protected void enableEditing() {

    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalRequestFocus() {

    }

    @Override
    public void internalClearFocus() {

    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        // getFieldValue never returns null here, so in practice only an empty name stops the save.
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            bundle.putBoolean(getName(), getFieldValue());
        }
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        // The value is restored only when the Bundle holds the key, otherwise the current value
        // stays.
        if (!TextUtils.isEmpty(getName()) && bundle.containsKey(getName())) {
            setFieldValue(bundle.getBoolean(getName()));
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> stringStringHashMap, Context context) {

    }

    @Override
    public void applyHint(String s) {

    }

    @Override
    public View newView(final Context context, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.field_checkbox, parent, false);
        ((TextView) view.findViewById(R.id.fieldText)).setText(getTitle());
        ((CheckBox) view.findViewById(R.id.fieldCheckBox)).setChecked(getFieldValue());
        ((CheckBox) view.findViewById(R.id.fieldCheckBox)).setOnCheckedChangeListener(ListenerWrappers.wrapOnCheckedChangeListener(this));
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
    public void toProtocol(PaymentRequest paymentRequest) {

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (getView() != null) {
            // Reports the toggle to analytics with the field title, only when the view is
            // attached.
            AnalyticsDispatcher.getInstance().trackDismiss(getView().getContext(), getTitle());
        }
        // The flag is true only for the duration of this setFieldValue call.
        mSettingValueManuallty = true;
        setFieldValue(isChecked);
        mSettingValueManuallty = false;
    }

    @Override
    public Boolean getFieldValue() {
        // A null value reads as false, so the unboxing in newView, saveToBundle and checkValue
        // cannot hit null.
        return super.getFieldValue() == null ? Boolean.valueOf(false) : super.getFieldValue();
    }

    public void availableForFavourites(boolean availableForFavourites) {
        mAvailableForFavourites = availableForFavourites;
    }

    @Override
    public boolean checkValueForFavourites() {
        // Example: unchecked but marked available gives false or true, which is true.
        return checkValue() || mAvailableForFavourites;
    }

    @Override
    public boolean checkValue() {
        return getFieldValue();
    }

}
