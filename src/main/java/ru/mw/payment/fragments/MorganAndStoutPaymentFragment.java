/*
 * Puts a load step at the top of the default payment form: the account field first, then a load
 * button, then a birthday date field. Pressing the button checks the account and sends a payment
 * check request with the provider id, default amount and account, shown behind a progress dialog.
 * On success the returned records fill the amount and birthday fields and the button value becomes
 * true, which enables the birthday field. On failure, or after any account edit, the value goes
 * back to false.
 */
package ru.mw.payment.fragments;

import android.view.View;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentCheckRequestVariablesStorage;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RecordCollector;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class MorganAndStoutPaymentFragment extends DefaultPaymentFragment {

    private DateField birthdayField;
    private ButtonField loadButton;
    /**
     * A field carrying this watcher is enabled only while the load button's value is true, so the
     * birthday field stays disabled until a load has succeeded.
     */
    private FieldDependancyWatcher loadButtonWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue();
        }
    };

    /**
     * Created once and cached, so the watcher is attached a single time and the request callback
     * fills the same instance that sits in the field list.
     */
    private DateField getBirthdayField() {
        if (birthdayField == null) {
            birthdayField = new DateField.FullDateField(
                    null,
                    getString(R.string.field_mas_birthday_title),
                    "\\d{2}.\\d{2}.\\d{2}"
            );
            birthdayField.addDependancyWatcher(loadButtonWatcher);
        }
        return birthdayField;
    }

    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            // Each change of the button value refreshes field states, so watchers such as the
            // birthday field's are evaluated again.
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.addDependantFieldNames("account");
            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the account value passes its check.
                    if (getAccountField().checkValue()) {
                        PaymentCheckRequestVariablesStorage var = new PaymentCheckRequestVariablesStorage();
                        var.setProviderId(getProviderId());
                        var.setAmount(getDefaultAmount());
                        getAccountField().toProtocol(var);
                        final AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
                        final RecordCollector checkResult = new RecordCollector(loader);
                        // The loader sends the check request and puts the response records into
                        // checkResult, which the success callback reads.
                        loader.configure(new PaymentCheckRequest(), var, checkResult);
                        ProgressFragment progressFragment = ProgressFragment.newInstanceForRequest(loader);
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onRequestDone(final RequestTask request) {
                                RecordCollector var = checkResult;
                                for (RecordCollector.Record item : var.getRecords()) {
                                    // Records are matched by name and their value is taken from
                                    // the title; a record named amount with title 150.50 sets the
                                    // amount to 150.50 in the fragment's currency, and a
                                    // non-numeric title makes the BigDecimal constructor throw.
                                    if ("amount".equals(item.getName())) {
                                        getAmountField().setFieldValue(new Money2(getCurrency(), new BigDecimal(item.getTitle())));
                                    }
                                    if ("birthday".equals(item.getName())) {
                                        // The title must read as day.month.four-digit-year, for
                                        // example 05.03.1980; any other form is only logged, and
                                        // the birthday field keeps its old value.
                                        DateFormat f = new SimpleDateFormat("dd.MM.yyyy");
                                        try {
                                            Date d = f.parse(item.getTitle());
                                            getBirthdayField().setFieldValue(d);
                                        } catch (ParseException e) {
                                            Utils.logException(e);
                                        }
                                    }
                                }
                                // Set after the records are applied, so the refresh this triggers
                                // sees the new amount and birthday.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onRequestFailed(final RequestTask request, final Exception exception) {
                                ErrorDialog.forThrowable(exception).show(getFragmentManager());
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage xml) {
        super.onProviderInformationLoaded(xml);
        PaymentField<? extends Object> accountField = getAccountField();

        // Removing and reinserting the account field at index 0 leaves the button at index 1 and
        // the birthday field at index 2.
        getFields().remove(accountField);
        getFields().add(0, accountField);
        getFields().add(1, getLoadButton());
        getFields().add(2, getBirthdayField());

        accountField.addListener(new OnFieldValueChangedListener() {
            @Override
            public void onValueChanged(PaymentField<? extends Object> field) {
                // An account edit invalidates the last load, so the birthday field becomes
                // disabled again.
                getLoadButton().setFieldValue(false);

            }
        });
    }
}
