/*
 * A two-state switch field that maps on and off to the strings mOnValue and mOffValue. Any stored
 * string other than mOnValue counts as off, both when it is set and when it is read. In the UI,
 * tapping the title toggles the value and the switch reports user changes back, while
 * mManualSetChecked stops the listener from reacting when setFieldValue moves the switch itself.
 * The value is saved to and restored from a bundle, read from favourites, sent with the payment
 * only when non-empty, and converted into a SwitchFieldModel.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import fieldgroups.SwitchFieldModel;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.network.PaymentRequest;
import ru.mw.payment.PaymentField;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SwitchField extends PaymentField<String> implements CompoundButton.OnCheckedChangeListener, ConditionValidatedField, FieldWithValue {

    /**
     * Must be non-null because equals is called on it everywhere; mOffValue may be null, and then
     * an off switch reads as null and is neither saved nor sent.
     */
    private final String mOnValue;
    private final String mOffValue;
    /**
     * True only while setFieldValue is pushing the state into the switch, so onCheckedChanged
     * ignores that echo.
     */
    private boolean mManualSetChecked = false;
    /**
     * The raw string last passed to setStringValue, returned as is; for example, with onValue "1",
     * setStringValue("x") leaves the switch off but getStringValue still returns "x".
     */
    private String mDefaultValue;

    //region Default state

    @JsonCreator
    public SwitchField(@JsonProperty("onValue") String onValue,
                       @JsonProperty("offValue") String offValue) {
        mOnValue = onValue;
        mOffValue = offValue;
        // A new switch starts in the on state.
        setFieldValue(mOnValue);
    }

    //endregion

    //region Initialization

    @Override
    public void initFromBundleInternal(Bundle state, Context context) {
        // The bundle must be non-null; a missing key keeps the current value, and a stored null or
        // unknown string turns the switch off.
        if (!TextUtils.isEmpty(getName()) && state.containsKey(getName())) {
            setFieldValue(state.getString(getName()));
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        // Restores only when the key is present; any value other than mOnValue means off.
        if (extras.containsKey(getName())) {
            setFieldValue(extras.get(getName()));
        }
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        // Saves the normalized value, so off with a null mOffValue saves nothing.
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            bundle.putString(getName(), getFieldValue());
        }
    }

    //endregion

    //region ViewState

    @Override
    public View newView(Context context, ViewGroup parent) {
        // The checked state is set before the listener is attached, so the initial setChecked does
        // not call back into this field.
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_switch_view, parent, false);
        ((TextView) view.findViewById(R.id.fieldTitle)).setText(getTitle());
        ((view.findViewById(R.id.fieldTitle))).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title tap flips between the two values and setFieldValue then updates the
                // switch.
                setFieldValue(mOnValue.equals(getFieldValue()) ? mOffValue : mOnValue);
            }
        }));
        ((SwitchCompat) view.findViewById(R.id.fieldSwitch)).setChecked(mOnValue.equals(getFieldValue()));
        ((SwitchCompat) view.findViewById(R.id.fieldSwitch)).setOnCheckedChangeListener(ListenerWrappers.wrapOnCheckedChangeListener(this));
        return view;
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
    public void showError(int errorMessageId) {
        //default view does not support errors
    }

    @Override
    public void hideError() {
        //default view does not support errors
    }

    @Override
    public void onNewTitleSet(String newTitle) {
        //do nothing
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
    public void toProtocol(PaymentRequest paymentRequest) {
        // Nothing is sent when the name or the normalized value is empty, for example when off and
        // mOffValue is "".
        if (!TextUtils.isEmpty(getName()) && !TextUtils.isEmpty(getFieldValue())) {
            paymentRequest.addExtra(getName(), getFieldValue());
        }
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getFieldValueForPredicate() {
        return getFieldValue();
    }

    //endregion

    //region State management

    @Override
    public String getFieldValue() {
        // Normalizes on read: with onValue "1" and offValue "0", a stored "yes" reads as "0".
        return mOnValue.equals(super.getFieldValue()) ? mOnValue : mOffValue;
    }

    @Override
    public void setFieldValue(String fieldValue) {
        // Only an exact match with mOnValue turns the switch on; null and any other string turn it
        // off.
        boolean checked;
        if (mOnValue.equals(fieldValue)) {
            super.setFieldValue(mOnValue);
            checked = true;
        } else {
            super.setFieldValue(mOffValue);
            checked = false;
        }
        if (getView() != null) {
            // Raises the guard so the setChecked below does not re-enter setFieldValue through
            // onCheckedChanged.
            mManualSetChecked = true;
            ((SwitchCompat) getView().findViewById(R.id.fieldSwitch)).setChecked(checked);
            mManualSetChecked = false;
        }
    }

    public void setBooleanFieldValue(boolean on) {
        if (on) {
            setFieldValue(mOnValue);
        } else {
            setFieldValue(mOffValue);
        }
    }

    public boolean getBooleanFieldValue() {
        return mOnValue.equals(getFieldValue());
    }

    @Override
    public void setStringValue(String value) {
        mDefaultValue = value;
        setFieldValue(value);
    }

    @Override
    public String getStringValue() {
        return mDefaultValue;
    }


    //endregion

    //region UI events

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Reacts only to user changes; the programmatic setChecked calls are filtered by the
        // guard.
        if (!mManualSetChecked) {
            setFieldValue(b ? mOnValue : mOffValue);
        }
    }

    //endregion

    @Override
    public void applyHint(String key) {
        //do nothing
    }

    @Override
    public boolean checkValueForFavourites() {
        return true;
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public Observable<SwitchFieldModel> convertToNewField() {
        // The model gets the name, title, current normalized value and both on and off strings.
        return Observable.just(new SwitchFieldModel(new TextValueField(getName(),
                getTitle(),
                getFieldValue(),
                mOnValue,
                mOffValue
        )));
    }
}
