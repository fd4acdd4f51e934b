/*
 * Builds a payment form in which the user enters an account, loads the matching recipient
 * requisites from the server, picks a recipient and pays. When provider information arrives, the
 * "account" field becomes an FSSPField. It is followed at fixed positions by the load button, a
 * recipient choice and eight read-only labels, and the other provider fields are added with a
 * watcher tied to the button value. The button sends a requisites request with the provider id and
 * account, then fills the recipient list and sets its own value to true. Choosing a recipient
 * copies its data into the labels and the amount, and editing the account resets the button to
 * false. A custom comparator moves the sender name fields to the end.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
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
import ru.mw.payment.fields.FSSPField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.RecepientChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.ixvimex.android.requestloaders.IRequest;

public class FsspPaymentFragment extends DefaultPaymentFragment {

    /**
     * A name's rank in compareByFieldOrder is its index plus one; names not in this array get rank
     * 0.
     */
    private static final String[] FROM_NAME_ORDER = {
            "from_name_f",
            "from_name",
            "from_name_s",
    };

    private boolean loaded = false;

    /**
     * One shared instance for the requisite labels: a label is enabled only when requisites are
     * loaded and it holds a value, so a recipient without, say, a KPP hides that row.
     */
    private FieldDependancyWatcher fieldLoadedWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue() && field.getFieldValue() != null;
        }
    };

    private LabelField mSubdivisionField;
    private LabelField mKbkField;
    private LabelField mBankAccountField;
    private LabelField mOkatoField;
    private LabelField mInnField;
    private LabelField mBikField;
    private ButtonField mLoadButton;
    private RecepientChoiceField mRecipientField;
    private LabelField mKppField;
    private LabelField mExtractionTypeField;

    /**
     * Used for the provider's other fields: enabled only once the button value is true.
     */
    private FieldDependancyWatcher loadedWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
            return getLoadButton().getFieldValue();
        }
    };

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage providerInformationV2ResponseVariablesStorage) {
        // Rebuilds the list from scratch on each provider load, reusing the lazily created button,
        // recipient and label instances.
        fields.clear();

        for (ProviderInformationV2Request.FieldInfo f : providerInformationV2ResponseVariablesStorage
                .getFieldInfos()) {
            if ("account".equals(f.fieldName)) {
                FSSPField field = new FSSPField(f);
                field.addListener(new OnFieldValueChangedListener() {
                    @Override
                    public void onValueChanged(PaymentField<? extends Object> field) {
                        // Tests the listener's parameter, so the reset happens only for changes
                        // reported by an FSSPField.
                        if (field instanceof FSSPField) {
                            getLoadButton().setFieldValue(false);
                        }
                    }
                });
                // Inserted at indexes 0 to 10 in front of anything already in the list; if two
                // other fields came before "account", they shift to indexes 11 and 12, and later
                // ones are appended after them.
                fields.add(0, field);
                fields.add(1, getLoadButton());
                fields.add(2, getRecipientField());
                fields.add(3, getSubdivisionField());
                fields.add(4, getOkatoField());
                fields.add(5, getInnField());
                fields.add(6, getBankAccountField());
                fields.add(7, getBikField());
                fields.add(8, getKbkField());
                fields.add(9, getKppField());
                fields.add(10, getExtractionTypeField());
            } else {
                // createField may return null, and such entries are left out of the form.
                PaymentField<? extends Object> field = createField(f);
                if (field != null) {
                    field.addDependancyWatcher(loadedWatcher);
                    fields.add(field);
                }
            }
        }
    }
    
    public RecepientChoiceField getRecipientField() {
        if (mRecipientField == null) {
            // Values chosen here go under the field name "to_name_f".
            mRecipientField = new RecepientChoiceField(getString(R.string.field_fares_recepient_title), "to_name_f");
            mRecipientField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });

            mRecipientField.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    if (field instanceof RecepientChoiceField) {
                        // Each selection overwrites every requisite label, so no value from an
                        // earlier recipient is left behind.
                        getSubdivisionField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getSubdivision());
                        getOkatoField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getOkato());
                        getInnField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getINN());
                        getBankAccountField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBankAccount());
                        getBikField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBIK());
                        getKbkField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKBK());
                        getKppField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKPP());
                        getExtractionTypeField().setFieldValue(((RecepientChoiceField) field).getFieldValue().getValue("extraction_kind"));
                        Money amount = ((RecepientChoiceField) field).getFieldValue().getAmount();
                        // Only a recipient that carries an amount sets the payment amount and
                        // makes it editable; otherwise the amount field keeps its current value.
                        if (amount != null) {
                            getAmountField().setFieldValue(new Money2(amount.getCurrency(), amount.getSum()));
                            getAmountField().setIsEditable(true);
                        }
                    }
                }
            });
        }
        return mRecipientField;
    }

    private LabelField getOkatoField() {
        if (mOkatoField == null) {
            mOkatoField = new LabelField(getString(R.string.field_fares_okato_title));
            mOkatoField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mOkatoField;
    }

    private LabelField getExtractionTypeField() {
        if (mExtractionTypeField == null) {
            mExtractionTypeField = new LabelField(getString(R.string.field_fssp_extraction_type_title));
            mExtractionTypeField.addDependancyWatcher(fieldLoadedWatcher);
            mExtractionTypeField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    // Combined with fieldLoadedWatcher: the extraction type also needs a selected
                    // recipient whose "extraction_kind" is non-empty.
                    return getRecipientField().getFieldValue() != null
                            && !TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("extraction_kind"));
                }
            });
        }
        return mExtractionTypeField;
    }

    private LabelField getKppField() {
        if (mKppField == null) {
            mKppField = new LabelField(getString(R.string.field_fares_kpp_title));
            mKppField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mKppField;
    }

    private LabelField getKbkField() {
        if (mKbkField == null) {
            mKbkField = new LabelField(getString(R.string.field_fares_kbk_title));
            mKbkField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mKbkField;
    }

    private LabelField getBikField() {
        if (mBikField == null) {
            mBikField = new LabelField(getString(R.string.field_fares_bik_title));
            mBikField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mBikField;
    }

    private LabelField getBankAccountField() {
        if (mBankAccountField == null) {
            mBankAccountField = new LabelField(getString(R.string.field_fares_bank_account_title));
            mBankAccountField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mBankAccountField;
    }

    private LabelField getInnField() {
        if (mInnField == null) {
            mInnField = new LabelField(getString(R.string.field_fares_inn_title));
            mInnField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mInnField;
    }

    private LabelField getSubdivisionField() {
        if (mSubdivisionField == null) {
            mSubdivisionField = new LabelField(getString(R.string.field_fares_subdivision_title));
            mSubdivisionField.addDependancyWatcher(fieldLoadedWatcher);
        }
        return mSubdivisionField;
    }

    private ButtonField getLoadButton() {
        if (mLoadButton == null) {
            mLoadButton = new ButtonField(getString(R.string.btLoad));
            // Ties the button to the "account" field, whose edits set it back to false.
            mLoadButton.addDependantFieldNames("account");
            mLoadButton.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Refreshes on every change, so loading enables the recipient and requisite
                    // fields and a reset disables them.
                    refreshFieldsState(mLoadButton);
                }
            });
            mLoadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the account field passes its own check.
                    if (getFieldByName("account").checkValue()) {

                        PaymentRequisitesRequestVariablesStorage bodyVariablesStorage =
                                new PaymentRequisitesRequestVariablesStorage();
                        // The provider id goes in as the request id, and the account comes from
                        // the FSSPField value.
                        bodyVariablesStorage.setRequestId(getProviderId());
                        bodyVariablesStorage.setAccount(
                                ((FSSPField) getFieldByName("account")).getFieldValue());

                        XmlNetworkExecutor requestRequest =
                                new XmlNetworkExecutor(getAccount(),
                                        getActivity());

                        requestRequest.setRequest(
                                new PaymentRequisitesRequest(),
                                bodyVariablesStorage,
                                new PaymentRequisitesResponseVariablesStorage());

                        final ProgressFragment progressFragment = ProgressFragment.newInstance(new IRequest[]{requestRequest});
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                            @Override
                            public void onResultsLoaded(IRequest loadedRequest) {

                                PaymentRequisitesResponseVariablesStorage responseVariablesStorage
                                        = (PaymentRequisitesResponseVariablesStorage) ((XmlNetworkExecutor) loadedRequest).getRequest().getResponseData();

                               // Replaces the recipient choices with the freshly loaded requisites
                               // list.
                               getRecipientField().setItems(responseVariablesStorage.getRequisitesList());

                                // Set after the items, so the refresh it triggers sees the new
                                // list.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest failedRequest, Exception e) {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                                // A failed load disables the recipient and requisite fields again.
                                getLoadButton().setFieldValue(false);
                            }
                        });

                        progressFragment.show(getFragmentManager());
                    }
                }
            });
        }
        return mLoadButton;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Casts both objects to PaymentField, so only payment fields may be compared.
        return compareByFieldOrder((PaymentField<? extends Object>) o1, (PaymentField<? extends Object>) o2);
    }

    // Sender name fields sort after all other fields, in FROM_NAME_ORDER order
    @Override
    public int compareByFieldOrder(PaymentField<? extends Object> leftFiled, PaymentField<? extends Object> rightField) {
        // Rank 0 means "not a sender name". Comparing "account" (0) with "from_name" (2) gives -2,
        // so account sorts first; "from_name_s" (3) against "from_name_f" (1) gives 2, and two
        // unlisted fields give 0.
        int left = 0;
        int right = 0;

        for (int i = 0; i < FROM_NAME_ORDER.length; i++) {
            if (FROM_NAME_ORDER[i].equals(leftFiled.getName())) {
                left = i + 1;
            }
            if (FROM_NAME_ORDER[i].equals(rightField.getName())) {
                right = i + 1;
            }
        }

        return left - right;
    }
}
