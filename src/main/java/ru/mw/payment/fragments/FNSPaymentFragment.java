/*
 * Builds a payment form in which the user first enters an account number and presses a load
 * button, which fetches a list of recipients with their requisites over the XML network layer
 * while a progress dialog shows. Picking a recipient copies its requisites into read-only labels
 * and, if the recipient carries an amount, fixes the amount field to it. The load button's boolean
 * value is the shared gate: the dependency watcher on most fields enables them only when it is
 * true. The address fields also require the chosen recipient's "from_inn" value to be empty.
 * Editing the account drops the button back to false, and the button's listener then clears and
 * unlocks the amount and refreshes field states.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.moneyutils.Money2;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentRequisitesRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentRequisitesResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.objects.Requisites;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.RecepientChoiceField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;
import ru.mw.utils.PostRegionsLoader;
import ru.ixvimex.android.requestloaders.IRequest;

/**
 * Payment fragment whose fields are created lazily by private getters and cached in the fields
 * below, so each getter returns the same instance on every call and listeners are attached exactly
 * once per fragment.
 */
public class FNSPaymentFragment extends DefaultPaymentFragment {

    /**
     * Holds the requisites list returned by the load request; its selected item feeds every label
     * below and the amount.
     */
    private RecepientChoiceField recipientField;

    private MaskedField firstNameField;

    private MaskedField secondNameField;

    private MaskedField thirdNameField;

    private LabelField innLabel;// 6. ИНН N(10-12)(ИНН)\n

    private LabelField creLabel;// 2. Расчетный счет

    private MaskedField accountField;

    private ButtonField loadButton;

    private LabelField recBikLabel;// 1. БИК

    private LabelField kbkLabel;// 3. КБК

    private LabelField kppLabel;// 4. КПП

    private LabelField paymentReasonLabel;

    private LabelField fnsStatusLabel;

    private LabelField paymentTypeLabel;

    private LabelField okatoLabel;// 5. ОКАТО

    private LabelField taxPeriodLabel;

//	Адрес плательщика.

    private MaskedField indexField;// Индекс

    private SimpleTextChoiceField regionField;// Область, регион

    private MaskedField districtField;// Район

    private MaskedField placeField;// Населенный пункт

    private MaskedField streetField;// Улица

    private MaskedField house1Field;// Дом N

    private MaskedField house2Field;// Корпус N

    private MaskedField house3Field;// Строение N

    private MaskedField flatField;// Квартира N

    /**
     * True while the selected recipient supplied a fixed amount, false when the user must type
     * one; set only in the recipient listener.
     */
    private boolean amountFilled;

    /**
     * Lazily creates the region choice, filling it from the regions map and enabling it only after
     * requisites are loaded and the recipient has no "from_inn" value.
     */
    private SimpleTextChoiceField getRegionField() {
        if (regionField == null) {
            regionField = new SimpleTextChoiceField("from_address_reg",
                    getString(R.string.field_fns_region_title));
            // The map's keys are used only to look up names; each region name becomes both the
            // shown title and the submitted value, so the codes never reach the form.
            HashMap<String, String> regionsItems = PostRegionsLoader
                    .loadRegions(getActivity());
            // Choices appear in HashMap iteration order, which is not sorted and can differ from
            // the order the loader read them in.
            for (String code : regionsItems.keySet()) {
                String region = regionsItems.get(code);

                regionField.addValue(region, region);

            }
            // Evaluated on each refresh, so the region reappears or hides as the button state or
            // the selected recipient changes, without any explicit show or hide call.
            regionField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return regionField;
    }

    /**
     * Six-digit field; as a regular expression, \d* also matches an empty string, unlike the \w+
     * used for street and house number.
     */
    private MaskedField getIndexField() {
        if (indexField == null) {
            indexField = new MaskedField("from_address_index",
                    getString(R.string.field_fns_index_title), "dddddd",
                    "\\d*", 6);
            // Same gate as every address field: the requisites must be loaded and the chosen
            // recipient's "from_inn" must be empty.
            indexField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return indexField;
    }

    /**
     * Address getters from here on differ only in field name, title and pattern; \w* patterns
     * match an empty string, \w+ ones need at least one word character.
     */
    private MaskedField getDistrictField() {
        if (districtField == null) {
            districtField = new MaskedField("from_address_raion",
                    getString(R.string.field_fns_district_title), "\\w*");
            districtField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return districtField;
    }

    private MaskedField getFlatField() {
        if (flatField == null) {
            flatField = new MaskedField("from_address_flat",
                    getString(R.string.field_fns_flat_title), "\\w*"
            );
            flatField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return flatField;
    }

    private MaskedField getHouse3Field() {
        if (house3Field == null) {
            house3Field = new MaskedField("from_address_house_3",
                    getString(R.string.field_fns_house_3_title), "\\w*"
            );
            house3Field.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return house3Field;
    }

    private MaskedField getHouse2Field() {
        if (house2Field == null) {
            house2Field = new MaskedField("from_address_house_2",
                    getString(R.string.field_fns_house_2_title), "\\w*"
            );
            house2Field.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return house2Field;
    }

    /**
     * Uses \w+, so at least one word character is expected here, whereas building and flat use
     * \w*.
     */
    private MaskedField getHouse1Field() {
        if (house1Field == null) {
            house1Field = new MaskedField("from_address_house_1",
                    getString(R.string.field_fns_house_1_title), "\\w+"
            );
            house1Field.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return house1Field;
    }

    /**
     * Street uses \w+ like the house number, so an empty street does not match its pattern.
     */
    private MaskedField getStreetField() {
        if (streetField == null) {
            streetField = new MaskedField("from_address_street",
                    getString(R.string.field_fns_street_title), "\\w+"
            );
            streetField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return streetField;
    }

    private MaskedField getPlaceField() {
        if (placeField == null) {
            placeField = new MaskedField("from_address_place",
                    getString(R.string.field_fns_place_title), "\\w*"
            );
            placeField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue()
                            && TextUtils.isEmpty(getRecipientField().getFieldValue().getValue("from_inn"));
                }
            });
        }
        return placeField;
    }

    /**
     * Label getters below all share one watcher that shows the label only while the load button
     * value is true; their text is written by the recipient listener.
     */
    private LabelField getKppLabel() {
        if (kppLabel == null) {
            kppLabel = new LabelField(getString(R.string.field_fns_kpp_title));
            kppLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return kppLabel;
    }


    private LabelField getPaymentTypeLabel() {
        if (paymentTypeLabel == null) {
            paymentTypeLabel = new LabelField(getString(R.string.field_fns_paymentType_title));
            paymentTypeLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return paymentTypeLabel;
    }

    private LabelField getTaxPeriodLabel() {
        if (taxPeriodLabel == null) {
            taxPeriodLabel = new LabelField(getString(R.string.field_fns_taxPeriod_title));
            taxPeriodLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return taxPeriodLabel;
    }


    private LabelField getPaymentReasonLabel() {
        if (paymentReasonLabel == null) {
            paymentReasonLabel = new LabelField(getString(R.string.field_fns_paymentReason_title));
            paymentReasonLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return paymentReasonLabel;
    }

    private LabelField getFnsStatusLabel() {
        if (fnsStatusLabel == null) {
            fnsStatusLabel = new LabelField(getString(R.string.field_fns_fnsStatus_title));
            fnsStatusLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return fnsStatusLabel;
    }

    private LabelField getInnLabel() {
        if (innLabel == null) {
            innLabel = new LabelField(getString(R.string.field_fns_inn_title));
            innLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return innLabel;
    }

    private LabelField getOkatoLabel() {
        if (okatoLabel == null) {
            okatoLabel = new LabelField(getString(R.string.field_fns_okato_title));
            okatoLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return okatoLabel;
    }

    private LabelField getKbkLabel() {
        if (kbkLabel == null) {
            kbkLabel = new LabelField(getString(R.string.field_fns_kbk_title));
            kbkLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return kbkLabel;
    }

    private LabelField getCreLabel() {
        if (creLabel == null) {
            creLabel = new LabelField(getString(R.string.field_fns_cre_title));
            creLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return creLabel;
    }

    private LabelField getRecBikLabel() {
        if (recBikLabel == null) {
            recBikLabel = new LabelField(getString(R.string.field_fns_recBik_title));
            recBikLabel.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return recBikLabel;
    }

    /**
     * Account number field; the pattern \d{15,20} accepts 15 to 20 digits, so an 18-digit entry
     * matches and a 14-digit one does not.
     */
    public MaskedField getAccountField() {
        if (accountField == null) {
            accountField = new MaskedField(
                    "account",
                    getString(R.string.field_fns_account_title),
                    "ddddddddddddddd?ddddd",
                    "\\d{15,20}",
                    20
            );
            // Any edit invalidates previously loaded requisites by setting the load button to
            // false, which hides the recipient, labels and address fields through their watchers.
            accountField.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    getLoadButton().setFieldValue(false);
                }
            });
        }
        return accountField;
    }

    /**
     * Lazily creates the load button, whose boolean value records whether requisites for the
     * current account have been loaded.
     */
    private ButtonField getLoadButton() {
        if (loadButton == null) {
            loadButton = new ButtonField(getString(R.string.btLoad));
            loadButton.addDependantFieldNames("account");
            // Runs when the button's value changes; on false it clears and unlocks the amount so a
            // fixed amount from an old recipient cannot stay behind.
            loadButton.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    if (!getLoadButton().getFieldValue()) {
                        getAmountField().setFieldValue(null);
                        getAmountField().setIsEditable(true);
                    }
                    // Re-evaluates the watchers of dependent fields so the visibility of labels
                    // and address fields follows the new button value.
                    refreshFieldsState(loadButton);
                }
            });
            loadButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The network request is sent only when the account passes its own check;
                    // otherwise the click does nothing.
                    if (getAccountField().checkValue()) {
                        // Request payload carries the typed account and the current provider id as
                        // the request id.
                        PaymentRequisitesRequestVariablesStorage storage = new PaymentRequisitesRequestVariablesStorage();
                        storage.setAccount((String) getAccountField().getFieldValue());
                        storage.setRequestId(getProviderId());

                        XmlNetworkExecutor executor = new XmlNetworkExecutor(
                                getAccount(), getActivity());
                        executor.setRequest(
                                new PaymentRequisitesRequest(),
                                storage,
                                new PaymentRequisitesResponseVariablesStorage()
                        );
                        // The progress fragment runs the executor and calls back with the same
                        // executor as the IRequest, which is why the callback can cast it back to
                        // XmlNetworkExecutor.
                        ProgressFragment fragment = ProgressFragment
                                .newInstance(executor);
                        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                            @Override
                            public void onResultsLoaded(IRequest request) {
                                // Items are set before the button turns true, so the recipient
                                // field already holds the new list when its watcher enables it.
                                getRecipientField().setItems(
                                        ((PaymentRequisitesResponseVariablesStorage) ((XmlNetworkExecutor) request)
                                                .getRequest()
                                                .getResponseData())
                                                .getRequisitesList());

                                // Marking the load as done triggers the button listener, which
                                // refreshes field states and reveals the requisites fields.
                                getLoadButton().setFieldValue(true);
                            }

                            @Override
                            public void onError(IRequest request, Exception e) {
                                // On failure the error is shown and the form returns to the
                                // unloaded state: amount cleared and editable, button false.
                                ErrorDialog.forThrowable(e).show(
                                        getFragmentManager());
                                getAmountField().setFieldValue(null);
                                getAmountField().setIsEditable(true);
                                getLoadButton().setFieldValue(false);
                            }
                        });
                        fragment.show(getFragmentManager());
                    }
                }
            });
        }
        return loadButton;
    }

    /**
     * Lazily creates the recipient choice, filled from the load response and visible only after a
     * successful load.
     */
    private RecepientChoiceField getRecipientField() {
        if (recipientField == null) {
            recipientField = new RecepientChoiceField(
                    getString(R.string.field_fns_recepient_title),
                    "to_name_f"
            );
            // Fires on selection; copies each requisite of the selected recipient into its label,
            // then decides whether the amount is fixed.
            recipientField.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Guards the cast used further down when reading the amount from the field
                    // that fired.
                    if (field instanceof RecepientChoiceField) {
                        getRecBikLabel().setFieldValue(
                                getRecipientField().getFieldValue().getBIK());

                        getCreLabel().setFieldValue(
                                getRecipientField().getFieldValue()
                                        .getBankAccount());

                        getKbkLabel().setFieldValue(
                                getRecipientField().getFieldValue().getKBK());

                        getKppLabel().setFieldValue(
                                getRecipientField().getFieldValue().getKPP());

                        getOkatoLabel().setFieldValue(
                                getRecipientField().getFieldValue().getOkato());

                        getInnLabel().setFieldValue(
                                getRecipientField().getFieldValue().getINN());

                        getFnsStatusLabel().setFieldValue(
                                getRecipientField().getFieldValue().getValue(
                                        "fns_status"));

                        getPaymentReasonLabel().setFieldValue(
                                getRecipientField().getFieldValue().getValue(
                                        "payment_reason"));

                        getTaxPeriodLabel().setFieldValue(
                                getRecipientField().getFieldValue().getValue("tax_period")
                        );

                        getPaymentTypeLabel().setFieldValue(
                                getRecipientField().getFieldValue().getValue("payment_type")
                        );

                        // A recipient may carry its own amount; null means the amount is left to
                        // the user.
                        Money amount = ((RecepientChoiceField) field)
                                .getFieldValue().getAmount();
                        if (amount == null) {
                            // No amount from the recipient: the user enters it
                            if (!getAmountField().isEditable()) {
                                getAmountField().setFieldValue(null);
                                getAmountField().setIsEditable(true);
                            }

                            amountFilled = false;
                        } else {
                            // Copies the recipient's currency and sum into a new Money2 and locks
                            // the field, e.g. a recipient amount of 500 in its currency becomes a
                            // non-editable 500.
                            getAmountField().setFieldValue(amount == null ? null : new Money2(amount.getCurrency(), amount.getSum()));
                            getAmountField().setIsEditable(false);
                            amountFilled = true;
                        }
                    }
                }
            });
            // Keeps the recipient hidden until requisites have been loaded for the current
            // account.
            recipientField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset) {
                    return getLoadButton().getFieldValue();
                }
            });
        }
        return recipientField;
    }

    /**
     * Name fields have no watcher, so they stay enabled regardless of the load state; ".+" needs
     * at least one character.
     */
    private MaskedField getFirstNameField() {
        if (firstNameField == null) {
            firstNameField = new MaskedField("from_name_f",
                    getString(R.string.field_fns_firstName_title), ".+"
            );
        }
        return firstNameField;
    }

    private MaskedField getSecondNameField() {
        if (secondNameField == null) {
            secondNameField = new MaskedField(
                    "from_name",
                    getString(R.string.field_fns_secondName_title),
                    ".+"
            );
        }
        return secondNameField;
    }

    private MaskedField getThirdNameField() {
        if (thirdNameField == null) {
            thirdNameField = new MaskedField("from_name_p",
                    getString(R.string.field_fns_thirdName_title), ".+"
            );
        }
        return thirdNameField;
    }

    /**
     * Reports whether the current amount came from the selected recipient rather than user input.
     */
    protected boolean isAmountFilled() {
        return amountFilled;
    }

    /**
     * Rebuilds the form whenever provider information arrives; the storage argument is not read
     * here.
     */
    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage storage) {
        // Clearing first prevents duplicates if this runs more than once; because the getters
        // cache their fields, a rebuild reuses the same field objects and their values.
        fields.clear();
        // Insertion order is display order: account and load button, then recipient and its
        // labels, payer names, and finally the address block.
        fields.add(getAccountField());
        fields.add(getLoadButton());

        fields.add(getRecipientField());

        fields.add(getRecBikLabel());
        fields.add(getCreLabel());
        fields.add(getKbkLabel());
        fields.add(getKppLabel());
        fields.add(getOkatoLabel());
        fields.add(getInnLabel());

        fields.add(getFnsStatusLabel());
        fields.add(getPaymentReasonLabel());
        fields.add(getTaxPeriodLabel());
        fields.add(getPaymentTypeLabel());

        fields.add(getFirstNameField());
        fields.add(getSecondNameField());
        fields.add(getThirdNameField());

        // Address fields are added last and stay hidden until requisites are loaded and the chosen
        // recipient has no "from_inn" value.
        fields.add(getIndexField());
        fields.add(getRegionField());
        fields.add(getDistrictField());
        fields.add(getPlaceField());
        fields.add(getStreetField());
        fields.add(getHouse1Field());
        fields.add(getHouse2Field());
        fields.add(getHouse3Field());
        fields.add(getFlatField());
    }
}
