/*
 * Shows a read-only text value with a floating label, using a disabled text input view inflated
 * from a layout. The value is restored by field name from saved state or favourite extras. It is
 * pushed to the view both when the view is built and in setFieldValue. The view is cast to both
 * TextView and EditTextWithErrorFix, so the layout root must be that widget. Validation returns
 * true for both checks, nothing is added to a payment request, and the focus, editing, hint and
 * error hooks do nothing.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.jalvanex.fieldfeature.FieldWithValue;
import ru.mw.widget.EditTextWithErrorFix;

public class LabelField extends FieldWithLoadingProgress<CharSequence> implements FieldWithValue {

    public LabelField() {
        this(null, null);
    }

    public LabelField(String title) {
        this(null, title);
    }

    public LabelField(String name, String title) {
        super(name, title);
    }

    /**
     * Nothing to toggle, since the view is disabled when it is built.
     */
    @Override
    protected void enableEditing() {

    }

    @Override
    protected void disableEditing() {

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
    public void initFromBundleInternal(Bundle savedState, Context context) {
        // The name is the bundle key, so a nameless label is neither restored nor saved.
        if (!TextUtils.isEmpty(getName())) {
            if (savedState.containsKey(getName())) {
                setFieldValue(savedState.getString(getName()));
            }
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        if (extras != null && !TextUtils.isEmpty(getName())) {
            if (extras.containsKey(getName())) {
                setFieldValue(extras.get(getName()));
            }
        }
    }

    @Override
    protected View newFieldContentView(Context context, ViewGroup container) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.payment_list_label_view, container, false);
        ((TextView) view).setText(getFieldValue());
        ((EditTextWithErrorFix) view).setHint(getTitle());
        ((EditTextWithErrorFix) view).setFloatingLabelText(getTitle());

        // Disabled so the shown value cannot be edited.
        view.setEnabled(false);

        return view;
    }

    @Override
    public void saveToBundle(Bundle guestState, Context context) {
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            // toString drops any spans, so styled text comes back as plain text.
            guestState.putString(getName(), getFieldValue().toString());
        }
    }

    @Override
    public boolean checkValueForFavourites() {
        return checkValue();
    }

    @Override
    public boolean checkValue() {
        return true;
    }

    @Override
    public void toProtocol(PaymentRequest out) {
    }

    @Override
    public void onNewTitleSet(String title) {
        // Without a view there is nothing to update; newFieldContentView reads the title when the
        // view is built.
        if (getView() != null) {
            ((EditTextWithErrorFix) getView()).setHint(getTitle());
            ((EditTextWithErrorFix) getView()).setFloatingLabelText(getTitle());
        }
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public String getStringValue() {
        // Returns an empty string rather than null when unset.
        return getFieldValue() != null ? getFieldValue().toString() : "";
    }

    @Override
    public void setStringValue(String stringValue) {
        setFieldValue(stringValue);
    }

    @Override
    public void applyHint(String value) {

    }

    @Override
    public void showError(int errorRes) {

    }

    @Override
    public void hideError() {

    }

    @Override
    public void setFieldValue(CharSequence value) {
        super.setFieldValue(value);
        // Keeps a view that already exists in step with the new value.
        if (getView() != null) {
            ((TextView) getView()).setText(getFieldValue());
        }
    }
}
