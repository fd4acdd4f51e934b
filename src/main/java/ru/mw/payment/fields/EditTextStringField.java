/*
 * String-valued EditText field whose value follows the EditText in both directions. As a
 * TextWatcher it copies typed text into the value, and setFieldValue writes values set from code
 * into the EditText. A flag stops typed text from being written back, and the value is saved to
 * and restored from a Bundle or favourite extras under the field's name.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import ru.mw.qiwiwallet.networking.network.api.xml.GetProviderInfoRequest;

public abstract class EditTextStringField extends EditTextField<String> implements TextWatcher {
    /**
     * True except while afterTextChanged is storing typed text; while false, setFieldValue leaves
     * the EditText alone.
     */
    private boolean mSettingValueManually = true;

    public EditTextStringField() {
    }

    public EditTextStringField(String fieldName, String title) {
        super(fieldName, title);
    }

    public EditTextStringField(GetProviderInfoRequest.ProviderField field) {
        super(field);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View newView = super.newView(context, parent);
        // The watcher is added after the superclass has filled in the initial text, so that fill
        // does not trigger afterTextChanged.
        getEditText().addTextChangedListener(this);
        return newView;
    }

    @Override
    public void saveToBundle(Bundle outState, Context context) {
        if(!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            outState.putString(getName(), getFieldValue());
        }
    }

    @Override
    public void setFieldValue(String fieldValue) {
        super.setFieldValue(fieldValue);
        if(getEditText() != null && mSettingValueManually) {
            getEditText().setText(getFieldValue());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the flag stops setFieldValue from calling setText with the same text, which
        // would fire this watcher again.
        mSettingValueManually = false;
        setFieldValue(s.toString());
        mSettingValueManually = true;
    }

    /**
     * True only during afterTextChanged, that is, while the value is being taken from the
     * EditText's own text.
     */
    public boolean fieldValueIsNotSetsByUser() {
        return !mSettingValueManually;
    }

    @Override
    public void initFromBundleInternal(Bundle savedInstanceState, Context context) {
        // Expects a non-null bundle; only named fields whose key is present are restored.
        if(!TextUtils.isEmpty(getName()) && savedInstanceState.containsKey(getName())) {
            setFieldValue(savedInstanceState.getString(getName()));
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        if(extras.containsKey(getName())) {
            setFieldValue(extras.get(getName()));
        }
    }

    @Override
    public String getText(Context context) {
        // Supplies the initial EditText text in newView; this is the stored value and may be null.
        return getFieldValue();
    }
}
