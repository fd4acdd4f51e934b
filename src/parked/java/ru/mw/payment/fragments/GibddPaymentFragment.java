/*
 * Payment form for a traffic police provider that remembers what the user entered. When a
 * reference element request starts, every content field's value is collected and stored in default
 * shared preferences under a prefix, and empty values are removed. On a fresh create, the prefixed
 * entries are read back and prefill every field when no fill extras apply. After content loads,
 * switches are turned off and the "typo" choice is set to "0"; picking "1" there closes this
 * screen and opens a separate traffic fines provider.
 */
package ru.mw.payment.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.moneyutils.Money;
import ru.mw.network.PayableRequest;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.SwitchField;
import ru.mw.payment.fields.elmevik.ELMEVIKButtonField;
import ru.mw.jalvanex.elements.RefElement;

public class GibddPaymentFragment extends ElmevikPayment implements RefElement.OnRefElementRequestStarted {

    /**
     * Its length is 22, which onCreate relies on when it strips the prefix from stored keys.
     */
    public static final String SAVED_PREFERENCE_PREFIX = "gibdd_saved_preference";

    /**
     * Stays null when the fragment is restored from saved state, so initFieldValues then ignores
     * stored values.
     */
    private HashMap<String, String> savedFillValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasSavedState()) {
            Map<String, ?> savedValues = PreferenceManager.getDefaultSharedPreferences(getActivity()).getAll();
            savedFillValues = new HashMap<>();
            for (String key : savedValues.keySet()) {
                // keys are stored with the prefix, which is 22 characters long
                if (key.length() > 22 && SAVED_PREFERENCE_PREFIX.equals(key.substring(0, 22))) {
                    // The cast relies on prefixed entries being written only with putString, as
                    // onRefElementRequestStarted does.
                    savedFillValues.put(key.substring(22), (String) savedValues.get(key));
                }
            }

        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    protected int getRequestCode() {
        return 11;
    }

    @Override
    public void onRefElementRequestStarted(ELMEVIKButtonField field) {
        // Collects each field's name and value into a map instead of building a real request.
        ExtrasProtocol extrasProtocol = new ExtrasProtocol();
        fillProtocol(extrasProtocol, getContentFields());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        for (String key : extrasProtocol.getExtras().keySet()) {
            // An empty value removes any earlier stored entry, so a cleared field is not refilled
            // with an old value next time.
            if (!TextUtils.isEmpty(extrasProtocol.getExtras().get(key))) {
                editor.putString(SAVED_PREFERENCE_PREFIX + key, extrasProtocol.getExtras().get(key));
            } else {
                editor.remove(SAVED_PREFERENCE_PREFIX + key);
            }
        }

        editor.apply();
    }

    private void openTrafficFinesProvider(PaymentField f) {
        // The value is read as a choice, and only the value "1" triggers the switch to the other
        // provider.
        if (f.getFieldValue() != null && "1".equals(((SimpleTextChoiceField.Choice)f.getFieldValue()).getValue())) {
            getActivity().finish();
            getActivity().startActivity(PaymentActivity.intentForProvider(getActivity().getResources().getInteger(R.integer.providerIdTrafficFaresCustom)));
        }
    }

    @Override
    public void initFieldValues() {
        // When filling from extras or stored values, each field is filled and subscribed to the change observer
        // here. Otherwise the superclass fills the fields.
        HashMap<String, String> fillValues = null;
        // Extras take priority over stored values; if neither is available, the superclass fills
        // the fields.
        if (shouldFillFromExtras() && getFillExtras() != null) {
            fillValues = getFillExtras();
        } else if (savedFillValues != null && !savedFillValues.isEmpty()) {
            fillValues = savedFillValues;
        }
        if (fillValues != null) {
            for (PaymentField f : getFields()) {
                fillField(f, fillValues);
                // Because the superclass path is skipped, each field must be subscribed to the
                // change observer here.
                f.subscribeOnChanges().subscribe(getFieldChangesObserver());
            }
        } else {
            super.initFieldValues();
        }
    }

    @Override
    public void onContentLoaded(FieldSetField content) {
        super.onContentLoaded(content);
        for (PaymentField f : content) {
            if (f instanceof SwitchField) {
                ((SwitchField) f).setBooleanFieldValue(false);
            }
            if ("typo".equals(f.getName())) {
                ((SimpleTextChoiceField) f).setStringValue("0");
                f.addListener(field -> {
                    openTrafficFinesProvider(field);
                });
            }
        }
    }

    /**
     * Only addExtra records anything; the provider id and the amount are ignored.
     */
    private static class ExtrasProtocol implements PayableRequest {

        private HashMap<String, String> extras = new HashMap<>();

        public HashMap<String, String> getExtras() {
            return extras;
        }

        @Override
        public void setProviderId(Long providerId) {

        }

        @Override
        public void addExtra(String key, String data) {
            extras.put(key, data);
        }

        @Override
        public void setAmount(Money amount) {

        }
    }
}
