/*
 * Turns a payment screen into a form for issuing an invoice (bill) to another wallet, with no
 * commission, templates or saving, and only a recipient field and a currency chooser. When the
 * account changes, it stores the account's country and that country's currency, falling back to
 * RUB. The recipient field's listener uses these two values to preselect a currency. submitBill
 * sends a NewBillRequest through a progress dialog whose listener is this fragment: success shows
 * a toast and closes the activity, and failure shows an error dialog.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.utils.CountryRegistry;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money2;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.PaymentOrder;
import ru.mw.network.variablesstorage.TimestampedComment;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.fields.OnFieldValueChangedInterceptor;
import ru.mw.payment.fields.WalletNumberField;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.NewBillRequest;
import ru.mw.jalvanex.Terms;
import ru.ixvimex.android.requestloaders.RequestTask;

public class NewBillPaymentFragment extends DefaultPaymentFragment implements ProgressFragment.ProgressListener {

    public String getAnalyticsName() {
        return "bill.creation.payment";
    }

    public boolean isTemplateAllowed() {
        return false;
    }

    public boolean isSaveAllowed() {
        return false;
    }

    @Override
    protected DefaultFieldsStateHandler createFieldsStateHandler() {
        return new FieldsRefresher();
    }

    public boolean hasCommission() {
        return false;
    }

    @Override
    public boolean isCommissionVisible() {
        return true;
    }

    public boolean isContactPickerEnabled() {
        return false;
    }

    public boolean hasComplexCommission() {
        // Returns false when no terms are loaded, so the isComplexCommission check runs only on a
        // non-null result.
        return getTerms(null) != null
                && getTerms(null).isComplexCommission();
    }

    @Override
    public Long getProviderId() {
        return 99L;
    }

    public void showConfirmation(int currentState, ConfirmationFragment.ConfirmationListener listener) {
        ConfirmationFragment.newTwoButtonInstance(currentState, getString(R.string.billConfirmation),
                getString(R.string.btYes), getString(R.string.btNo), listener)
                .show(getFragmentManager());
    }

    @Override
    public void onContactPicked(Intent data) {
        // The contact's URI from the picker result becomes the recipient value.
        getRecipientField().setContactUri(getActivity(), data.getData());
    }

    @Override
    protected void prepareFieldSets() {
        // Clearing first keeps repeated calls from adding the same fields twice; the recipient
        // comes before the currency chooser.
        fields.clear();
        fields.add(getRecipientField());
        fields.add(getCurrencyChooser());
    }

    public WalletNumberField getRecipientField() {
        // Built once and cached, so the country list and the account are taken from the first call
        // only.
        if (recipientField == null) {
            int[] countryResIds;
            TypedArray array = getActivity().getResources().obtainTypedArray(R.array.enabled_countries);
            final int count = array.length();
            countryResIds = new int[count];
            for (int i = 0; i < count; i++) {
                // Entries that are not resources give 0 here.
                countryResIds[i] = array.getResourceId(i, 0);
            }
            // Recycling must come after all ids have been read, because the array can't be used
            // after this call.
            array.recycle();

            recipientField = new WalletNumberField(null, getString(R.string.field_bill_recepient_title),
                    getActivity(), getLoaderManager(), countryResIds, getAccount());
            recipientField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewBillPaymentFragment.this.openContactPicker();
                }
            });
            recipientField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<?> field) {
                    final int selectedCountryId = recipientField.getCountryId();
                    // for a recipient in the account's own country, switch to the account's currency
                    if (selectedCountryId <= 0 || selectedCountryId == countryId) {
                        // Selection happens only when the chooser is empty or holds a different
                        // currency, so a matching choice is left untouched.
                        if (NewBillPaymentFragment.this.getCurrencyChooser().getFieldValue() == null
                                || !currency.equals(NewBillPaymentFragment.this.getCurrencyChooser().getFieldValue().getCurrency()))
                            NewBillPaymentFragment.this.getCurrencyChooser().selectItemByCurrency(currency);
                    }

                }
            });
        }
        return recipientField;
    }

    @Override
    public void onAccountChanged(Account currentAccount) {
        // The parent runs first, then countryId and currency are derived from the new account for
        // the recipient listener to use.
        super.onAccountChanged(currentAccount);
        countryId = PhoneNumberUtils2.getInstance(getActivity()).getCountryId(currentAccount);
        currency = CountryRegistry.getInstance(getActivity()).get(countryId).getCurrency();
        // A country without a currency falls back to RUB.
        if (currency == null) {
            currency = Currency.getInstance("RUB");
        }
    }

    @Override
    public void onRequestDone(RequestTask requestTask) {
        // Only a loader carrying a NewBillRequest counts as a success; any other finished request
        // is ignored.
        if (requestTask instanceof AccountRequestLoader
                && ((AccountRequestLoader) requestTask).getRequest() instanceof NewBillRequest) {
            Toast.makeText(getActivity(), R.string.billNewBillSuccess, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onRequestFailed(RequestTask requestTask, Exception exception) {
        // Any failure only shows a dialog, so the form stays open for another attempt.
        ErrorDialog.forThrowable(exception).show(getFragmentManager());
    }

    public Money2 getDefaultAmount() {
        // The default is zero RUB whatever the account's currency is.
        return new Money2(Currency.getInstance("RUB"), BigDecimal.ZERO);
    }

    public void submitBill() {
        AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
        // The request is built from the recipient, amount and comment values as they stand when
        // this runs.
        loader.configure(new NewBillRequest(), new TimestampedComment(getRecipientField().getFieldValue(),
                getAmountField().getFieldValue(), getCommentField().getFieldValue(), getActivity()), null);
        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
        // Setting this fragment as listener routes the result to onRequestDone or onRequestFailed.
        progressFragment.setListener(this);
        progressFragment.show(getFragmentManager());

    }

    public String getToolbarTitle() {
        return getString(R.string.billNewBillTitle);
    }

    @Override
    public String getPaymentTitle() {
        return getString(R.string.billNewBillTitle);
    }

    public void updateTitle() {
        getActivity().setTitle(getPaymentTitle());
    }

    public Commission getPaymentParams() {
        // All four values are zero, in line with hasCommission returning false.
        return new Commission(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO);
    }

    public void showCommission(Commission commission) {
    }

    public String getButtonText() {
        return getString(R.string.btIssueInvoice);
    }

    public String getSubtitle() {
        return null;
    }

    @Override
    public void clearNote(String note) {
        // The given note is ignored and null is passed on.
        super.clearNote(null);
    }

    @Override
    public void setDescription(String description) {
        // The given text is ignored, so the description is always the bill title.
        super.setDescription(getString(R.string.billNewBillTitle));
    }

    @Override
    public void setupCurrencyField() {
        super.setupCurrencyField();
        getCurrencyChooser().setTitle(getString(R.string.field_bill_currency_title));
    }

    public void updateInterceptor(boolean local) {
        // The old interceptor is removed before a new one is added, so only one wraps
        // ValueChangeListener at a time.
        if (amountInterceptor != null) {
            getAmountField().removeListener(amountInterceptor);
        }
        amountInterceptor = new OnFieldValueChangedInterceptor.Builder(local)
                .addWrappedListener(new ValueChangeListener())
                .build();
        getAmountField().addListener(amountInterceptor);
    }

    private class ValueChangeListener implements OnFieldValueChangedListener {

        @Override
        public void onValueChanged(PaymentField<?> field) {
            // A valid amount returns early, so onAmountInvalid runs only when checkValue fails.
            if (getAmountField().checkValue()) {
                return;
            }
            onAmountInvalid();
        }
    }

    /**
     * Set in onAccountChanged; until then currency is null and countryId is 0.
     */
    private Currency currency;
    private int countryId;

    private class FieldsRefresher extends DefaultFieldsStateHandler {
        /**
         * Hands state refresh and terms back to the fragment's own refreshFieldsState and
         * applyTerms.
         */
        protected void refreshState(PaymentField field) {
            refreshFieldsState(field);
        }

        protected void checkTerms(Terms terms, PaymentField field) {
            applyTerms(terms, field);
        }
    }

    /**
     * Cache filled lazily by getRecipientField.
     */
    private WalletNumberField recipientField;
}
