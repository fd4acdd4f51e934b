/*
 * Builds a payment form where the payer enters an account number and date, requests payment
 * requisites from the server, picks a recipient from the returned list and then fills in name and
 * address fields. Every field is created lazily by its getter and assembled into the inherited
 * field list in onProviderInformationLoaded. Visibility is driven by shared state read inside
 * dependency watchers: the request button's boolean value, the OKATO button's value and the
 * manualMode flag. If the first request fails with result code 800, the form switches to manual
 * mode, where the user types an OKATO value and sends a second requisites request before a
 * recipient can be chosen.
 */
package ru.mw.payment.fragments;

import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.moneyutils.Money;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.PaymentRequisitesRequestVariablesStorage;
import ru.mw.network.variablesstorage.PaymentRequisitesResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.LabelField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.RecepientChoiceField;
import ru.mw.payment.fields.SimpleTextChoiceField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentRequisitesRequest;
import ru.mw.utils.PostRegionsLoader;
import ru.ixvimex.android.requestloaders.IRequest;

public class TrafficFaresPaymentFragment extends DefaultPaymentFragment {

    private MaskedField accountField;
    private DateField postDateField;
    private SimpleTextChoiceField regionChoice;
    private RecepientChoiceField recepientChoice;
    private ButtonField requestButton;

    private ButtonField okatoButton;
    private MaskedField okatoField;

    private LabelField recipientLabel;
    private LabelField okatoLabel;
    private LabelField innLabel;
    private LabelField bankAccountLabel;
    private LabelField bikLabel;
    private LabelField kbkLabel;
    private LabelField kppLabel;
    private LabelField udosLabel;

    private MaskedField fromNameFField;
    private MaskedField fromNameField;
    private MaskedField fromNamePField;
    private MaskedField cityField;
    private MaskedField streetField;
    private MaskedField house3Field;
    private MaskedField house1Field;
    private MaskedField flatField;

    /**
     * Shared by every field that should appear only after a successful requisites request, because
     * the request button's value is true only after such a request (or the manual-mode fallback).
     * Changing the account or date sets that value back to false, which hides all of these fields
     * again.
     */
    private FieldDependancyWatcher requestEnabledWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
            return getRequestButton().getFieldValue();
        }
    };


    @Override
    protected int getFieldCount() {
        return 11;
    }

    private boolean manualMode = false;

    /**
     * Attached to the OKATO input. It re-applies the current mode, so in manual mode it sets the
     * OKATO button back to false. For example, after a successful manual lookup, editing the OKATO
     * value hides the recipient choice until the OKATO request is sent again.
     */
    private OnFieldValueChangedListener manualChangeListener = new OnFieldValueChangedListener() {
        @Override
        public void onValueChanged(PaymentField<? extends Object> field) {
            setManual(manualMode);
        }
    };

    /**
     * Attached to the account and date fields. Any edit invalidates the loaded requisites by
     * clearing the request button, then re-applies the current mode so the OKATO button and field
     * states are refreshed in one pass.
     */
    private OnFieldValueChangedListener resetListener = new OnFieldValueChangedListener() {
        @Override
        public void onValueChanged(PaymentField<? extends Object> field) {
            getRequestButton().setFieldValue(false);
            setManual(manualMode);
        }
    };

    /**
     * Each field getter follows the same pattern: it creates the field once, caches it, and
     * attaches its watcher only at creation. Repeated calls, such as a second
     * onProviderInformationLoaded, therefore reuse the same instance instead of stacking duplicate
     * watchers.
     */
    private MaskedField getFromNameF() {
        if (fromNameFField == null) {
            fromNameFField = new MaskedField("from_name_f", getString(R.string.pay_traffic_paycheck_name_f), "\\w+");
            fromNameFField.addDependancyWatcher(requestEnabledWatcher);
        }
        return fromNameFField;
    }

    private MaskedField getFromNameP() {
        if (fromNamePField == null) {
            fromNamePField = new MaskedField("from_name_p", getString(R.string.pay_traffic_paycheck_name_p), "\\w+");
            fromNamePField.addDependancyWatcher(requestEnabledWatcher);
        }
        return fromNamePField;
    }

    private MaskedField getFromName() {
        if (fromNameField == null) {
            fromNameField = new MaskedField("from_name", getString(R.string.pay_traffic_paycheck_name), "\\w+");
            fromNameField.addDependancyWatcher(requestEnabledWatcher);
        }
        return fromNameField;
    }

    private MaskedField getFromAddressCity() {
        if (cityField == null) {
            cityField = new MaskedField("from_address_city", getString(R.string.pay_traffic_paycheck_city), "\\w+");
            cityField.addDependancyWatcher(requestEnabledWatcher);
        }
        return cityField;
    }

    private MaskedField getFromAddressStreet() {
        if (streetField == null) {
            streetField = new MaskedField("from_address_street", getString(R.string.pay_traffic_paycheck_street), "\\w+");
            streetField.addDependancyWatcher(requestEnabledWatcher);
        }
        return streetField;
    }

    private MaskedField getFromAddressHouse1() {
        if (house1Field == null) {
            house1Field = new MaskedField("from_address_house_1", getString(R.string.pay_traffic_paycheck_house_1), "\\w+");
            house1Field.addDependancyWatcher(requestEnabledWatcher);
        }
        return house1Field;
    }

    private MaskedField getFromAddressHouse3() {
        if (house3Field == null) {
            // Uses "\\w*" rather than "\\w+", so this field and the flat field may be left empty,
            // while the other name and address fields need at least one word character.
            house3Field = new MaskedField("from_address_house_3", getString(R.string.pay_traffic_paycheck_house_3), "\\w*");
            house3Field.addDependancyWatcher(requestEnabledWatcher);
        }
        return house3Field;
    }

    private MaskedField getFromAddressFlat() {
        if (flatField == null) {
            flatField = new MaskedField("from_address_flat", getString(R.string.pay_traffic_paycheck_flat), "\\w*");
            flatField.addDependancyWatcher(requestEnabledWatcher);
        }
        return flatField;
    }

    private SimpleTextChoiceField getFromAddressRegion() {
        if (regionChoice == null) {
            regionChoice = new SimpleTextChoiceField("from_address_reg", getString(R.string.pay_traffic_paycheck_region));
            // Only the map's values are used, each serving as both the stored value and the
            // displayed text; the keys are ignored. HashMap iteration order is unspecified, so the
            // choice list is not sorted.
            final HashMap<String, String> regionsMap  = PostRegionsLoader.loadRegions(getActivity());
            for (String key : regionsMap.keySet()) {
                regionChoice.addValue(regionsMap.get(key), regionsMap.get(key));
            }
            regionChoice.addDependancyWatcher(requestEnabledWatcher);
        }
        return regionChoice;
    }

    /**
     * Stricter than requestEnabledWatcher: a label also stays hidden while its own value is null,
     * that is, until a recipient selection has filled it.
     */
    private FieldDependancyWatcher okatoEnabledWatcher = new FieldDependancyWatcher() {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
            return getRequestButton().getFieldValue() && field.getFieldValue() != null;
        }
    };

    private LabelField getOkatoLabel() {
        if (okatoLabel == null) {
            okatoLabel = new LabelField(getString(R.string.pay_traffic_fare_okato));
            okatoLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
                    // Unlike the other requisite labels, the OKATO label is also hidden in manual
                    // mode, where the editable OKATO field takes its place.
                    return getRequestButton().getFieldValue() && field.getFieldValue() != null && !manualMode;
                }
            });
        }
        return okatoLabel;
    }

    private LabelField getInnLabel() {
        if (innLabel == null) {
            innLabel = new LabelField(getString(R.string.mcx_requisites_inn));
            innLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return innLabel;
    }

    private LabelField getBankAccountLabel() {
        if (bankAccountLabel == null) {
            bankAccountLabel = new LabelField(getString(R.string.mcx_requisites_account));
            bankAccountLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return bankAccountLabel;
    }

    private LabelField getBikLabel() {
        if (bikLabel == null) {
            bikLabel = new LabelField(getString(R.string.mcx_requisites_bik));
            bikLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return bikLabel;
    }

    private LabelField getKbkLabel() {
        if (kbkLabel == null) {
            kbkLabel = new LabelField(getString(R.string.mcx_requisites_kbk));
            kbkLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return kbkLabel;
    }

    private LabelField getKppLabel() {
        if (kppLabel == null) {
            kppLabel = new LabelField(getString(R.string.mcx_requisites_kpp));
            kppLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return kppLabel;
    }

    private LabelField getUdosLabel() {
        if (udosLabel == null) {
            udosLabel = new LabelField(getString(R.string.payment_requisites_udos));
            udosLabel.addDependancyWatcher(requestEnabledWatcher);
            udosLabel.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
                    // Hides the label when the selected recipient supplied no "udos" value,
                    // whether that value is null or empty.
                    return !TextUtils.isEmpty(getUdosLabel().getFieldValue());
                }
            });
        }
        return udosLabel;
    }

    private LabelField getRecipientLabel() {
        if (recipientLabel == null) {
            recipientLabel = new LabelField(getString(R.string.pay_traffic_fare_recipient));
            recipientLabel.addDependancyWatcher(okatoEnabledWatcher);
        }
        return recipientLabel;
    }

    private MaskedField getAccountField() {
        if (accountField == null) {
            // The pattern has three alternatives: "18810" followed by 15 digits (20 characters),
            // "78" followed by 18 digits (20 characters), or 2 digits, 3 digits or Cyrillic
            // letters, then 5 to 9 digits (10 to 14 characters). The length limit of 20 fits the
            // two longest forms exactly.
            accountField = new MaskedField("account", getString(R.string.pay_upload_ticket_account_field_title), "18810\\d{15}|78\\d{18}|[0-9]{2}[0-9А-Яа-я]{3}[0-9]{5,9}", 20);
            accountField.addListener(resetListener);
        }
        return accountField;
    }

    private DateField getPostDateField() {
        if (postDateField == null) {
            postDateField = DateField.getField(getString(R.string.pay_upload_ticket_date_title), "post_date", "dd.MM.yyyy", getActivity());
            postDateField.addListener(resetListener);
        }
        return postDateField;
    }

    /**
     * The OKATO button's value is the inverse of the mode. In automatic mode it is true, so the
     * recipient watcher treats the lookup as already done. In manual mode it starts false until
     * the OKATO request succeeds. refreshFieldsState re-runs the watchers so visibility follows
     * the new values.
     */
    private void setManual(boolean manual) {
        manualMode = manual;
        getOkatoButton().setFieldValue(!manualMode);
        refreshFieldsState();
    }

    private ButtonField getRequestButton() {
        if (requestButton == null) {
            requestButton = new ButtonField(getString(R.string.payment_requisites_requestButton));
            requestButton.setNotLoadedNotificationText(getString(R.string.payment_requisites_notLoadedNotification));
            // Names the fields this button depends on, so its loaded state is tied to the account
            // and date values.
            requestButton.addDependantFieldNames("account", "post_date");
            requestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isValid = true;
                    // Uses &= instead of && so that both checkValue calls always run. Both fields
                    // then show their validation state even when the first one fails.
                    isValid &= getAccountField().checkValue();
                    isValid &= getPostDateField().checkValue();
                    if (isValid) {
                        PaymentRequisitesRequestVariablesStorage req = new PaymentRequisitesRequestVariablesStorage();
                        // The request carries the provider id plus the serialized date and
                        // account. ProgressFragment runs the executor while shown and reports back
                        // through the listener below.
                        req.setProviderId(getProviderId());
                        getPostDateField().toProtocol(req);
                        getAccountField().toProtocol(req);
                        XmlNetworkExecutor mExecutor = new XmlNetworkExecutor(getAccount(), getActivity());
                        mExecutor.setRequest(new PaymentRequisitesRequest(), req, new PaymentRequisitesResponseVariablesStorage());

                        ProgressFragment progressFragment = ProgressFragment.newInstance(mExecutor);
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {


                            @Override
                            public void onResultsLoaded(IRequest iRequest) {
                                // The button is set to true before setManual(false), so the
                                // refresh inside setManual already sees a completed request and
                                // reveals the dependent fields. setManual(false) also sets the
                                // OKATO button to true, which makes the recipient choice available
                                // at once.
                                getRequestButton().setFieldValue(true);
                                getRecepientChoice().setItems(((PaymentRequisitesResponseVariablesStorage) ((XmlNetworkExecutor) iRequest).getRequest().getResponseVariables()).getItems());
                                setManual(false);
                            }

                            @Override
                            public void onError(IRequest iRequest, Exception e) {
                                // result code 800 switches to manual OKATO entry
                                if ((e instanceof QiwiXmlException) && ((QiwiXmlException) e).getResultCode() == 800) {
                                    // In this branch no recipient items are loaded. The request
                                    // button is still set to true so that the OKATO field and
                                    // OKATO button become visible, while the recipient choice
                                    // waits for the OKATO button to succeed.
                                    setManual(true);
                                    getRequestButton().setFieldValue(true);
                                } else {
                                    // For any other failure the form returns to its unloaded state
                                    // and the exception is shown in an error dialog.
                                    getRequestButton().setFieldValue(false);
                                    ErrorDialog.forThrowable(e).show(getFragmentManager());
                                }
                            }
                        });
                        progressFragment.show(getFragmentManager());

                    }
                }
            });
        }
        return requestButton;
    }

    private MaskedField getOkatoField() {
        if (okatoField == null) {
            // The validation pattern accepts exactly 8 or 11 digits, matching the length limit of
            // 11.
            okatoField = new MaskedField("okato", getString(R.string.pay_traffic_fare_okato), "dddddddd?ddd", "\\d{8}|\\d{11}", 11);
            okatoField.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
                    // Editable OKATO entry appears only in manual mode and only after the first
                    // request has returned.
                    return manualMode && getRequestButton().getFieldValue();
                }
            });
            okatoField.addListener(manualChangeListener);
        }
        return okatoField;

    }

    private ButtonField getOkatoButton() {
        if (okatoButton == null) {
            okatoButton = new ButtonField(getString(R.string.payment_requisites_requestButton));
            okatoButton.setNotLoadedNotificationText(getString(R.string.payment_requisites_notLoadedNotification));
            // Adds "okato" to the account and date dependencies, since this second request also
            // sends the typed OKATO value.
            okatoButton.addDependantFieldNames("account", "post_date", "okato");
            okatoButton.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
                    return getRequestButton().getFieldValue() && manualMode;
                }
            });
            okatoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isValid = true;
                    isValid &= getAccountField().checkValue();
                    isValid &= getPostDateField().checkValue();
                    // As in the first request, the non-short-circuit &= runs all three checks so
                    // that every invalid field is flagged together.
                    isValid &= getOkatoField().checkValue();
                    if (isValid) {
                        PaymentRequisitesRequestVariablesStorage req = new PaymentRequisitesRequestVariablesStorage();
                        req.setProviderId(getProviderId());
                        getPostDateField().toProtocol(req);
                        getAccountField().toProtocol(req);
                        getOkatoField().toProtocol(req);
                        XmlNetworkExecutor mExecutor = new XmlNetworkExecutor(getAccount(), getActivity());
                        mExecutor.setRequest(new PaymentRequisitesRequest(), req, new PaymentRequisitesResponseVariablesStorage());

                        ProgressFragment progressFragment = ProgressFragment.newInstance(mExecutor);
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {


                            @Override
                            public void onResultsLoaded(IRequest iRequest) {
                                // Unlike the first request's success path, setManual is not called
                                // here, so manualMode stays true. The recipient choice becomes
                                // enabled through its manual-mode branch, because this button is
                                // now true.
                                getOkatoButton().setFieldValue(true);
                                getRecepientChoice().setItems(((PaymentRequisitesResponseVariablesStorage) ((XmlNetworkExecutor) iRequest).getRequest().getResponseVariables()).getItems());
                            }

                            @Override
                            public void onError(IRequest iRequest, Exception e) {
                                // On failure only the OKATO button is cleared. The request button
                                // stays true, so the user can correct the OKATO value and retry
                                // without repeating the first request.
                                getOkatoButton().setFieldValue(false);
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                            }
                        });
                        progressFragment.show(getFragmentManager());

                    }
                }
            });
        }
        return okatoButton;
    }

    public RecepientChoiceField getRecepientChoice() {
        if (recepientChoice == null) {
            recepientChoice = new RecepientChoiceField(getString(R.string.pay_traffic_fare_subdivision), "subdivision");
            recepientChoice.addDependancyWatcher(new FieldDependancyWatcher() {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fields) {
                    // The choice is enabled after a successful first request, either in automatic
                    // mode or in manual mode once the OKATO request has succeeded. The "manualMode
                    // &&" inside the second operand changes nothing logically, because it follows
                    // "!manualMode ||".
                    return getRequestButton().getFieldValue() && (!manualMode || manualMode && getOkatoButton().getFieldValue());
                }
            });
            recepientChoice.addListener(new OnFieldValueChangedListener() {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field) {
                    // Each selection copies the chosen recipient's requisites into the read-only
                    // labels. Because those labels are watched by okatoEnabledWatcher, a non-null
                    // value is also what makes each one visible.
                    if (field instanceof RecepientChoiceField) {
                        getRecipientLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getRecepient());
                        getOkatoLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getOkato());
                        getInnLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getINN());
                        getBankAccountLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBankAccount());
                        getBikLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getBIK());
                        getKbkLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKBK());
                        getKppLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getKPP());
                        getUdosLabel().setFieldValue(((RecepientChoiceField) field).getFieldValue().getValue("udos"));
                        Money amount = ((RecepientChoiceField) field).getFieldValue().getAmount();
                        getAmountField().setFieldValue(amount);
                        // A recipient with a preset non-zero amount fixes the amount: for example,
                        // a recipient with 500 makes the field read-only. A missing amount or a
                        // zero amount leaves the field editable. compareTo is used so that 0 and
                        // 0.00 both count as zero; BigDecimal.equals would compare scale too.
                        getAmountField().setIsEditable(amount == null || amount.getSum().compareTo(BigDecimal.ZERO)==0);
                    }
                }
            });
        }
        return recepientChoice;
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage response) {

        // Superclass handling runs first. The field list is then cleared and rebuilt in a fixed
        // order: account and date with the request button, manual OKATO entry, recipient choice,
        // requisite labels, then payer name and address. Because the getters cache their fields, a
        // rebuild keeps the existing instances and the values already entered in them.
        super.onProviderInformationLoaded(response);
        fields.clear();
        fields.add(getAccountField());
        fields.add(getPostDateField());
        fields.add(getRequestButton());
        fields.add(getOkatoField());
        fields.add(getOkatoButton());
        fields.add(getRecepientChoice());

        fields.add(getRecipientLabel());
        fields.add(getOkatoLabel());
        fields.add(getInnLabel());
        fields.add(getBankAccountLabel());
        fields.add(getBikLabel());
        fields.add(getKbkLabel());
        fields.add(getKppLabel());
        fields.add(getUdosLabel());

        fields.add(getFromNameF());
        fields.add(getFromName());
        fields.add(getFromNameP());
        fields.add(getFromAddressRegion());
        fields.add(getFromAddressCity());
        fields.add(getFromAddressStreet());
        fields.add(getFromAddressHouse1());
        fields.add(getFromAddressHouse3());
        fields.add(getFromAddressFlat());

    }

    @Override
    public Commission getCommission() {
        // The commission is built from fixed constants and does not depend on the provider
        // information loaded above.
        return new Commission(new BigDecimal(2), new BigDecimal(20), BigDecimal.ZERO, BigDecimal.ZERO);
    }
}
