/*
 * Payment field shown as a switch with a title and an optional formatted amount; its Boolean value
 * says whether that amount is switched on. The switch and the stored value are kept in step both
 * ways: user toggles go through onCheckedChanged into setFieldValue, and setFieldValue called from
 * code moves the switch while a flag stops the echo. The field registers itself as its own
 * dependency watcher and reports itself enabled only once an amount is set. It writes nothing into
 * the payment request and always passes validation.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.moneyutils.Money2;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;

public class AmountEnablerField extends PaymentField<Boolean> implements CompoundButton.OnCheckedChangeListener, FieldDependancyWatcher {

    /**
     * True while setFieldValue is pushing a value into the switch, so the checked-change callback
     * that follows does not write the value back.
     */
    private boolean mManualEditing = false;
    private Money2 mAmount;

    public AmountEnablerField(String title){
        super(null, title);
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        // The bundle key is the field name, so a field without a name restores nothing.
        if(!TextUtils.isEmpty(getName()) && bundle.containsKey(getName())) {
            setFieldValue(bundle.getBoolean(getName()));
        }
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        // getFieldValue maps an unset value to false, so an untouched switch is saved as false.
        if(!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            bundle.putBoolean(getName(), getFieldValue());
        }
    }

    @Override
    public void toProtocol(PaymentRequest protocol) {

    }

    @Override
    public View newView(Context context, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_amount_enabler_view, root, false);

        final TextView title = (TextView)view.findViewById(R.id.fieldTitle);
        title.setText(getTitle());

        if(mAmount != null) {
            final TextView value = (TextView)view.findViewById(R.id.fieldValue);
            value.setText(Utils.formatMoneyDefault(mAmount));
        }


        final SwitchCompat checkBox = (SwitchCompat)view.findViewById(R.id.fieldSwitch);
        // getFieldValue never returns null, so unboxing here cannot throw.
        checkBox.setChecked(getFieldValue());
        checkBox.setOnCheckedChangeListener(ListenerWrappers.wrapOnCheckedChangeListener(this));

        // Registers this field as its own watcher, so isEnabled below is consulted for it.
        addDependancyWatcher(this);

        return view;
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        if(getView() != null) {
            final TextView title = (TextView) getView().findViewById(R.id.fieldTitle);
            title.setText(getTitle());
        }
    }

    @Override
    protected void disableEditing() {
    }

    @Override
    protected void enableEditing() {
    }

    @Override
    public void internalRequestFocus() {
    }

    @Override
    public boolean internalIsFocused() {
        return false;
    }

    @Override
    public void internalClearFocus() {
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public void showError(int messageId) {
    }

    @Override
    public void hideError() {
    }

    @Override
    public void applyHint(String hint) {
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String,String> extras, Context context) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Analytics is notified on every change, including changes that setFieldValue makes.
        AnalyticsDispatcher.getInstance().trackDismiss(buttonView.getContext(), getTitle());
        // Skips the write-back when the change came from setFieldValue.
        if(!mManualEditing) {
            setFieldValue(isChecked);
        }

    }

    public void setAmount(Money2 amount) {
        mAmount = amount;
        if(amount != null && getView() != null) {
            final TextView value = (TextView)getView().findViewById(R.id.fieldValue);
            // Below Android M the amount text gets its typeface set explicitly from the cache.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //noinspection WrongConstant
                value.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            }
            value.setText(Utils.formatMoneyDefault(mAmount));
        }
    }

    public Money2 getAmount() {
        return mAmount;
    }

    @Override
    public boolean isEnabled(PaymentField<? extends Object> watchedField, PaymentFieldsHolder fieldsHolder) {
        // Enabled only when an amount is known, whatever field is being watched.
        return mAmount != null;
    }

    @Override
    public Boolean getFieldValue() {
        final Boolean value = super.getFieldValue();
        // An unset value reads as false, so the switch starts off.
        return value == null ? false : value;
    }

    @Override
    public void setFieldValue(Boolean value) {
        super.setFieldValue(value);
        if(getView() != null) {
            // The flag wraps setChecked, which fires onCheckedChanged, so the listener does not
            // call setFieldValue again.
            mManualEditing = true;
            final SwitchCompat checkBox = (SwitchCompat) getView().findViewById(R.id.fieldSwitch);
            checkBox.setChecked(value);
            mManualEditing = false;
        }
    }
}
