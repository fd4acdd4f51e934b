/*
 * Builds the payment form for paying to an account number taken from the fragment arguments, and
 * keeps the form in step with the operator that number belongs to. populateFields stores the
 * number, then assembles the phone, wallet, operator choice and amount fields; creating the phone
 * field starts an operator lookup on loader 0. When the lookup succeeds, the found operator is put
 * into the choice field and a commission cursor loader is restarted, whose result returns through
 * this fragment's own loader callbacks. Changing the operator by hand reruns the lookup, and the
 * selected operator decides which of the two account fields is enabled.
 */
package ru.mw.payment.fragments;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.database.ProviderCommissionUri;
import ru.mw.protocol.xml.objects.client.requests.ProviderConfig;
import ru.mw.generic.QiwiApplication;
import ru.mw.network.NetworkCursorLoaderCallbacksWrapper;
import ru.mw.network.ProviderByPhonenumberLoader;
import ru.mw.network.RequestBuilder;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.data.PhonepoolOperatorInfo;
import ru.mw.objects.UserBalances;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldContext;
import ru.mw.payment.loaders.ProviderLoaderParams;
import ru.mw.payment.fields.PhoneNumberField;
import ru.mw.payment.fields.PhonepoolOperatorChoiceField;
import ru.mw.payment.fields.WalletNumberField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.ixvimex.android.requestloaders.Request;

public class NFCBumpPaymentFragment extends DefaultPaymentFragment {
    private PhoneNumberField phoneNumberField;
    private PhonepoolOperatorChoiceField operatorChoiceField;
    private WalletNumberField walletNumberField;
    /**
     * Handles the operator lookup on loader 0; kept in a field so every restart in
     * startOperatorLookup reuses the same callbacks.
     */
    private LoaderManager.LoaderCallbacks<Request> providerLoaderCallbacks;
    /**
     * Account number exactly as passed in the arguments; the lookup strips it to digits, while the
     * fields receive it unchanged.
     */
    private String accountNumber;
    /**
     * True only while onLoadFinished applies a lookup result, so the operator field's listener can
     * tell those changes apart from the user's.
     */
    private boolean operatorFromLookup;

    public NFCBumpPaymentFragment() {
        this.providerLoaderCallbacks = new LoaderManager.LoaderCallbacks<Request>() {
            @Override
            public final Loader<Request> onCreateLoader(int loaderId, Bundle bundle) {
                // The bundle comes from startOperatorLookup and holds the digits-only number under
                // "account"; configuration, provider storage and balances all come from the
                // application object, so the activity's application must be a QiwiApplication.
                return new ProviderByPhonenumberLoader(NFCBumpPaymentFragment.this.getActivity(), NFCBumpPaymentFragment.this.getAccount(), bundle.getString("account"),
                        new ProviderLoaderParams(((QiwiApplication) NFCBumpPaymentFragment.this.getActivity().getApplication()).getConfiguration(),
                                ((QiwiApplication) NFCBumpPaymentFragment.this.getActivity().getApplication()).getProviderStorage(),
                                UserBalances.getInstance((QiwiApplication) NFCBumpPaymentFragment.this.getActivity().getApplication())));
            }

            @Override
            public final void onLoadFinished(Loader<Request> loader, Request loaderResult) {
                // A failed lookup changes no field value and only refreshes the fields.
                if (loaderResult.isSuccessful()) {
                    operatorFromLookup = true;
                    // With a number present, the choice is cleared and marked not found first; a
                    // found operator below replaces both, so the error stays only when the
                    // response carries provider id 0.
                    if (!TextUtils.isEmpty(getPhoneNumberField().getFieldValue())) {
                        getOperatorChoiceField().resetValue();
                        getOperatorChoiceField().showError(R.string.phonepoolOperatorNotFound);
                    }

                    // The cast assumes the result is a RequestBuilder whose response holds a
                    // PhonepoolOperatorInfo; anything else throws ClassCastException.
                    PhonepoolOperatorInfo operatorInfo = (PhonepoolOperatorInfo) ((RequestBuilder) loaderResult).getRequest().getResponse().getResult();
                    if (operatorInfo.getProviderId() != 0) {
                        getOperatorChoiceField().addOrSelect(String.valueOf(operatorInfo.getProviderId()), operatorInfo.getProviderName());
                        getOperatorChoiceField().hideError();
                        getPhoneNumberField().showError(0);
                        // The commission depends on the operator, so it is reloaded for the new
                        // selection; onCreateLoader below filters it by getProviderId, and the
                        // cursor comes back through onLoadFinished(Loader, Object).
                        getLoaderManager().restartLoader(R.id.loaderNFCCommission, null, new NetworkCursorLoaderCallbacksWrapper(
                                NFCBumpPaymentFragment.this.getFragmentManager(), NFCBumpPaymentFragment.this));
                    }
                    // Cleared before refreshFields so that later operator changes made by the user
                    // rerun the lookup.
                    operatorFromLookup = false;
                }
                refreshFields();
            }

            @Override
            public final void onLoaderReset(Loader<Request> loader) {
            }
        };
    }

    @Override
    public void onLoadFinished(Loader loader, Object object) {
        // The raw-typed callback expects a Cursor and hands it to onCursorLoadFinished; a result
        // of any other type fails the cast.
        Cursor cursor = (Cursor) object;
        onCursorLoadFinished(loader, cursor);
    }

    @Override
    public final String getPayButtonText() {
        return this.getResources().getString(R.string.btPay);
    }

    @Override
    public final String getProviderName() {
        return this.getResources().getString(R.string.providerNameNFCBump);
    }

    /**
     * Created once. Creating it also starts the operator lookup, so accountNumber must already be
     * set (populateFields does that first), or replaceAll in startOperatorLookup throws.
     */
    private PhoneNumberField getPhoneNumberField() {
        if (phoneNumberField == null) {
            // Mask and regex accept ten digits shaped like (912)345-67-89; populateFields may
            // later replace the mask with the provider's own.
            phoneNumberField = new PhoneNumberField("account",
                    this.getString(R.string.field_phonepool_account_title), "(ddd)ddd-dd-dd",
                    "\\(\\d{3}\\)\\d{3}-\\d{2}-\\d{2}", 10);
            // Not editable by typing; the value shown is the account number that was passed in.
            this.phoneNumberField.setIsEditable(false);
            this.phoneNumberField.setFieldValue(this.accountNumber);
            startOperatorLookup();
            this.phoneNumberField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact();
                }
            });

            // Enabled unless the selected operator is the wallet provider; the wallet field's
            // watcher in populateFields applies the opposite test.
            this.phoneNumberField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> paymentField, PaymentFieldContext paymentException) {
                    return !NFCBumpPaymentFragment.this.getProviderId().equals(Long.valueOf(NFCBumpPaymentFragment.this.getResources().getString(R.integer.providerIdQiwiWallet)));
                }
            });
        }
        return phoneNumberField;
    }

    private PhonepoolOperatorChoiceField getOperatorChoiceField() {
        if (operatorChoiceField == null) {
            // Created with a null name and seeded through addOrSelect with the wallet provider's
            // id and name, so the wallet is offered before any lookup result arrives.
            operatorChoiceField = new PhonepoolOperatorChoiceField(null, getString(R.string.field_phonepool_provider_title));
            operatorChoiceField.addOrSelect(Integer.toString(getResources().getInteger(R.integer.providerIdQiwiWallet)), getResources().getString(R.string.providerNameQiwiWallet));
            operatorChoiceField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<?> paymentField) {
                    if (paymentField instanceof PhonepoolOperatorChoiceField && !operatorFromLookup) {
                        // A change of operator re-runs the lookup on loader 0, except one made by
                        // the lookup's own result, which would start the lookup again endlessly.
                        startOperatorLookup();
                    }
                }
            });
        }
        return operatorChoiceField;
    }

    /**
     * Runs the operator lookup on loader 0 with the account number as digits only, e.g.
     * "(912)345-67-89" becomes "9123456789".
     */
    private void startOperatorLookup() {
        Bundle bundle = new Bundle();
        bundle.putString("account", this.accountNumber.replaceAll("\\D", ""));
        // restartLoader drops a lookup still running on loader 0, so only the result for the
        // latest number is delivered.
        this.getLoaderManager().restartLoader(0, bundle, new RequestLoaderCallbacksWrapper(this.getFragmentManager(),
                this.providerLoaderCallbacks));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        Loader<Cursor> loader;
        // Only the commission loader is built here; every other id goes to
        // DefaultPaymentFragment's own loaders.
        switch (loaderId) {
            case R.id.loaderNFCCommission:
                // Selects the commission row for the current operator, e.g. provider id 123 gives
                // the selection "_id = 123"; with no operator chosen the id is 0.
                loader = new CursorLoader(getActivity(), ProviderCommissionUri.getUri(getAccount()), null,
                        String.format("%s = %s", "_id", this.getProviderId()), null, null);
                break;
            default:
                loader = super.onCreateLoader(loaderId, args);
                break;
        }
        return loader;
    }

    @Override
    public final void onCursorLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        loader.getId();
        super.onCursorLoadFinished(loader, cursor);
    }

    @Override
    public final Long getProviderId() {
        // A null value id counts as 0; otherwise the id string is parsed, e.g. "123" gives 123,
        // and a non-numeric id throws NumberFormatException.
        return getOperatorChoiceField().getFieldValue().getValueId() == null
                ? Long.valueOf(0L)
                : Long.valueOf(Long.valueOf(getOperatorChoiceField().getFieldValue().getValueId()).longValue());
    }

    @Override
    public final String getPaymentTag() {
        // Keyed by operator, e.g. "nfc.payment.123", or "nfc.payment.0" when no operator is
        // chosen.
        return "nfc.payment." + this.getProviderId();
    }

    @Override
    public final void populateFields(PhonepoolOperatorInfo phonepoolOperatorInfo) {
        // The arguments must carry a "values" bundle; its "account" entry is read before
        // getPhoneNumberField, which needs it to start the lookup.
        Bundle valuesBundle = getArguments().getBundle("values");
        this.accountNumber = valuesBundle.getString("account");
        // The list is rebuilt on each call, in this order: phone number, wallet number, operator
        // choice, amount.
        this.paymentFields.clear();
        this.paymentFields.add(this.getPhoneNumberField());
        // Only the first parameter named "account" sets the mask; a missing max length is passed
        // as -1.
        for (ProviderConfig.ProviderParameter tmp : phonepoolOperatorInfo.getParameters()) {
            if ("account".equals(tmp.name)) {
                this.getPhoneNumberField().setMask(tmp.mask, tmp.maxLength != null ? tmp.maxLength : -1);
                break;
            }
        }
        ArrayList<PaymentField> fields = this.paymentFields;

        // Built once, like the phone field, so a later call with a new account number updates
        // accountNumber but not the values already set in these fields.
        if (walletNumberField == null) {
            // Copies the country resource ids from enabled_countries, reading a missing id as 0,
            // and recycles the TypedArray once they are copied.
            TypedArray countriesId = getActivity().getResources().obtainTypedArray(R.array.enabled_countries);
            int[] countriesArray = new int[countriesId.length()];
            for (int i = 0; i < countriesArray.length; i++) {
                countriesArray[i] = countriesId.getResourceId(i, 0);
            }
            countriesId.recycle();
            walletNumberField = new WalletNumberField("account", this.getString(R.string.field_qiwi_wallet_number_title), this.getActivity(), this.getLoaderManager(), countriesArray);
            walletNumberField.setIsEditable(false);
            walletNumberField.setFieldValue(this.accountNumber);
            walletNumberField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact();
                }
            });
            // Enabled only when the selected operator is the wallet provider.
            walletNumberField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<?> paymentField, PaymentFieldContext paymentException) {
                    return getProviderId().equals(Long.valueOf(getResources().getInteger(R.integer.providerIdQiwiWallet)));
                }
            });
        }
        fields.add(walletNumberField);
        this.paymentFields.add(this.getOperatorChoiceField());
        this.paymentFields.add(this.getAmountField());
    }
}
