/*
 * Builds a payment form where the user enters an account, presses a load button to fetch a list of
 * recipient requisites from the server, picks one recipient, and sees its details copied into
 * label fields. The load button's boolean value is the shared "loaded" flag. It becomes true only
 * after a successful load, and it is reset to false on a load error or on any edit to the account.
 * The button's own change listener calls refreshFieldsState, so the watchers re-evaluate which
 * fields are enabled. Choosing a recipient also either fixes the payment amount or unlocks it.
 * Every custom field comes from a lazy getter, so each one is built once and reused.
 */
package ru.mw.payment.fragments;

import android.view.View;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentRequisitesRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentRequisitesResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.RecepientChoiceField;
import ru.mw.payment.fields.RosreestrAccountField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.ixvimex.android.requestloaders.IRequest;

public class RosreestrPaymentFragment extends DefaultPaymentFragment {


    /**
     * Label fields that show the chosen recipient's requisites; each is created on first access
     * and gated by accountLoadedWatcher.
     */
    private LabelField subdivisionField;
    private LabelField okatoField;
    private RecepientChoiceField recepientField;
    private LabelField innField;
    private LabelField bankAccountField;
    private LabelField recipientBankField;
    private LabelField bikField;
    private LabelField kbkField;
    private LabelField kppField;
    private ButtonField loadButton;

    private boolean amountEditable;

    /**
     * Enables a field only while the load button is true and the field holds a non-null value, so
     * a requisite the recipient leaves null stays disabled even after loading.
     */
    private FieldDependancyWatcher accountLoadedWatcher = new FieldDependancyWatcher() {

        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue() && field.getFieldValue() != null;
        }
    };
    /**
     * Enables a field only while the load button is true; attached to every provider field other
     * than the account, so those fields wait until requisites have loaded.
     */
    private FieldDependancyWatcher fieldEnabledWatcher = new FieldDependancyWatcher() {

        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue();
        }
    };


    /**
     * Created once on first call; its items are replaced by each successful load in the load
     * button's click handler, and it is enabled only while the load button is true.
     */
    public RecepientChoiceField getRecepientField() {
        if (recepientField == null) {
            recepientField = new RecepientChoiceField(getString(R.string.field_fares_recepient_title), "to_name_f");
            recepientField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
            // Each selection copies all eight requisites of the chosen recipient into the label
            // fields, overwriting whatever an earlier choice left there.
            recepientField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    if (field instanceof RecepientChoiceField) {
                        getSubdivisionField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getSubdivision());
                        getOkatoField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getOkato());
                        getInnField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getINN());
                        getBankAccountField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBankAccount());
                        getRecipientBankField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getRecepientBank());
                        getBikField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBIK());
                        getKbkField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKBK());
                        getKppField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKPP());

                        // A recipient with no fixed amount leaves the amount field editable,
                        // clearing it first if it is currently locked. Otherwise the
                        // recipient's amount is written and the field is locked.
                        Money amount = ((RecepientChoiceField) field).getFieldValue().getAmount();
                        if (amount == null) {
                            if (!getAmountField().isEditable()) {
                                // Clearing only when the field is locked removes an amount fixed
                                // by a previous recipient, but keeps an amount the user typed into
                                // an already editable field.
                                getAmountField().setFieldValue(null);
                            }
                            getAmountField().setIsEditable(true);
                            amountEditable = false;
                        } else {
                            // A new Money2 is built from the recipient amount's currency and sum
                            // rather than passing the recipient's Money object itself.
                            getAmountField().setFieldValue(new Money2(amount.getCurrency(), amount.getSum()));
                            getAmountField().setIsEditable(false);
                            amountEditable = true;
                        }
                    }
                }
            });
        }
        return recepientField;
    }

    private LabelField getOkatoField() {
        if (okatoField == null) {
            okatoField = new LabelField(getString(R.string.field_fares_okato_title));
            okatoField.addDependancyWatcher(accountLoadedWatcher);
        }
        return okatoField;
    }

    private LabelField getKppField() {
        if (kppField == null) {
            kppField = new LabelField(getString(R.string.field_fares_kpp_title));
            kppField.addDependancyWatcher(accountLoadedWatcher);
        }
        return kppField;
    }

    private LabelField getKbkField() {
        if (kbkField == null) {
            kbkField = new LabelField(getString(R.string.field_fares_kbk_title));
            kbkField.addDependancyWatcher(accountLoadedWatcher);
        }
        return kbkField;
    }

    private LabelField getBikField() {
        if (bikField == null) {
            bikField = new LabelField(getString(R.string.field_fares_bik_title));
            bikField.addDependancyWatcher(accountLoadedWatcher);
        }
        return bikField;
    }

    private LabelField getBankAccountField() {
        if (bankAccountField == null) {
            bankAccountField = new LabelField(getString(R.string.field_fares_bank_account_title));
            bankAccountField.addDependancyWatcher(accountLoadedWatcher);
        }
        return bankAccountField;
    }

    private LabelField getRecipientBankField() {
        if (recipientBankField == null) {
            recipientBankField = new LabelField(getString(R.string.field_fares_recipient_bank_title));
            recipientBankField.addDependancyWatcher(accountLoadedWatcher);
        }
        return recipientBankField;
    }

    private LabelField getInnField() {
        if (innField == null) {
            innField = new LabelField(getString(R.string.field_fares_inn_title));
            innField.addDependancyWatcher(accountLoadedWatcher);
        }
        return innField;
    }

    private LabelField getSubdivisionField() {
        if (subdivisionField == null) {
            subdivisionField = new LabelField(getString(R.string.field_fares_subdivision_title));
            subdivisionField.addDependancyWatcher(accountLoadedWatcher);
        }
        return subdivisionField;
    }

    /**
     * Builds the load button once; every other custom field reads its value through the watchers.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            loadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Without this refresh, the watchers that read the button's value would not
                    // re-run, and dependent fields would keep their old enabled state.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setNotLoadedNotificationText(getString(R.string.rosreestrInfoErrorNotLoaded));
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The request is sent only when the account field's own check passes;
                    // otherwise the click does nothing more here.
                    if (getFieldByName("account").checkValue()) {

                        PaymentRequisitesRequestVariablesStorage request = new PaymentRequisitesRequestVariablesStorage();
                        // The provider id is passed through setRequestId, and the typed account
                        // through setAccount.
                        request.setRequestId(getProviderId());
                        request.setAccount(((RosreestrAccountField) getFieldByName("account")).getFieldValue());

                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(new PaymentRequisitesRequest(), request, new PaymentRequisitesResponseVariablesStorage());
                        // The executor runs inside a ProgressFragment, which reports back through
                        // the listener below.
                        ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{executor});
                        progress.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest request) {
                                // Items are replaced before the flag is set, so when the watchers
                                // re-run the recipient chooser already holds the new list.
                                getRecepientField().setItems(((PaymentRequisitesResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseData()).getRequisitesList());
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception ex) {
                                ErrorDialog.forThrowable(ex).show(getFragmentManager());
                                // Setting false keeps the recipient and requisite fields disabled
                                // after a failed load.
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        progress.show(getFragmentManager());

                    }
                }
            });
        }
        return loadButton;
    }

    /**
     * Rebuilds the field list after the base class has handled the provider information. When the
     * "account" field info is met, a custom account field is inserted at index 0. The load button,
     * recipient chooser and eight label fields follow at indexes 1 to 10. Every other info goes
     * through createField, is skipped when that returns null, and is otherwise appended. Because
     * these are indexed inserts, fields appended before the account info are pushed behind the
     * eleven custom ones. For example, with infos [a, account], field a ends up at index 11.
     */
    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage provider) {
        super.onProviderInformationLoaded(provider);
        // Clearing first stops a repeated load from duplicating entries; the lazy getters hand
        // back the same field instances each time.
        fields.clear();
        for (ProviderInformationV2Request.FieldInfo field : provider.getFieldInfos()) {
            if ("account".equals(field.fieldName)) {
                fields.add(0, new RosreestrAccountField(field, new OnFieldValueChangedListener() {
                    @Override
                    public void onValueChanged(PaymentField<? extends Object> field) {
                        // Any edit to the account drops the loaded flag, so requisites fetched for
                        // the previous account no longer enable the dependent fields until they
                        // are loaded again.
                        getLoadButton().setFieldValue(false);
                    }
                }));
                fields.add(1, getLoadButton());
                fields.add(2, getRecepientField());
                fields.add(3, getSubdivisionField());
                fields.add(4, getOkatoField());
                fields.add(5, getInnField());
                fields.add(6, getBankAccountField());
                fields.add(7, getRecipientBankField());
                fields.add(8, getBikField());
                fields.add(9, getKbkField());
                fields.add(10, getKppField());
            } else {
                PaymentField<? extends Object> myField = createField(field);
                if (null != myField) {
                    // Non-account provider fields stay disabled until requisites have loaded.
                    myField.addDependancyWatcher(fieldEnabledWatcher);
                    fields.add(myField);
                }
            }
        }
    }
}
