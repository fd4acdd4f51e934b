/*
 * Drives a card money-transfer form through three stages keyed on paymentType. The provider's
 * masked "account" field is replaced by a bank card field, and the provider's name fields are
 * replaced by local copies. Both are placed ahead of a load-info button. The button requests the
 * card's country. A code of "643" sets the Russian type and any other all-digit code sets the
 * foreign type. The type then chooses the provider ID and the commission, and it shows or hides
 * the name fields, the amount and the fields after the button. Editing the card resets the type to
 * undefined. While the type is undefined, checkFields blocks submission and offers to run the
 * lookup.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.CardCountryRequestVariablesStorage;
import ru.mw.network.variablesstorage.CardCountryResponseVariablesStorage;
import ru.mw.network.variablesstorage.ProviderInformationV2ResponseVariablesStorage;
import ru.mw.payment.Commission;
import ru.mw.payment.PaymentField;
import ru.mw.payment.FieldsCheckResult;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.payment.fields.BankCardField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.CardCountryRequest;
import ru.mw.utils.CardIoHelper;
import ru.ixvimex.android.requestloaders.IRequest;

public class MCMSPaymentFragment extends MoneyTransferFragment {

    private MaskedField recipientSecondNameField;
    private MaskedField recipientNameField;
    private MaskedField remitentSecondNameField;
    private MaskedField remitentNameField;
    private ButtonField loadInfoButton;
    /**
     * Changed only through setPaymentType, so every change also refreshes fields, commission and
     * amount.
     */
    private PaymentType paymentType = PaymentType.TYPE_UNDEFINED;
    private BankCardField cardField;
    /**
     * Holds the last country code received from the lookup. It is not reset when the card changes.
     */
    private String countryCode;

    private enum PaymentType {
        TYPE_RUSSIAN, TYPE_FOREIGN, TYPE_UNDEFINED
    }

    /**
     * The two known types read their provider IDs from integer resources. The undefined type
     * parses the "_id" argument with Long.valueOf, which throws NumberFormatException for a
     * non-numeric string.
     */
    @Override
    public Long getProviderId() {
        switch (paymentType) {
        case TYPE_FOREIGN:
            return Long.valueOf(getActivity().getResources()
                    .getInteger(2131427444));
        case TYPE_RUSSIAN:
            return Long.valueOf(getActivity().getResources().getInteger(
                    2131427445));
        default:
            return Long.valueOf(getArguments().getString("_id"));
        }
    }

    @Override
    public void applyProviderName(String providerName) {
        // The passed name is ignored, and the form always shows the fixed string resource.
        super.applyProviderName(getString(R.string.providerNameMcms));
    }

    @Override
    public Commission getCommission() {
        // An undefined type keeps the inherited commission. A known type gets fixed values.
        if (paymentType == PaymentType.TYPE_UNDEFINED) {
            return super.getCommission();
        } else {
            // A foreign card yields Commission(2, 0, 0, 100), and a Russian card yields
            // Commission(2, 0, 0, 50). These doubles are exactly representable, so the BigDecimal
            // values are exact.
            BigDecimal rate = new BigDecimal(2.0);
            BigDecimal fixed = new BigDecimal(0.0);
            BigDecimal min = new BigDecimal(0.0);
            BigDecimal max = new BigDecimal(
                    paymentType == PaymentType.TYPE_FOREIGN ? 100.0 : 50.0);
            return new Commission(rate, fixed, min, max);
        }
    }

    /**
     * The type is stored first, because the field watchers, getCommission and the amount refresh
     * all read it.
     */
    private void setPaymentType(PaymentType type) {
        paymentType = type;
        refreshFieldsState(null);
        applyCommission(getCommission());
        refreshAmountState();
    }

    /**
     * Lazily built, like the other three name fields. Each field's name matches a provider field
     * name that onProviderInformationLoaded removes, so these copies take the provider fields'
     * place in the list.
     */
    public MaskedField getRecipientSecondNameField() {
        if (recipientSecondNameField == null) {
            recipientSecondNameField = new MaskedField("reg_name_f",
                    getString(R.string.field_unistream_recepientSecondName_title),
                    "\\w+");
            recipientSecondNameField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    // Hidden until the card country is known.
                    return paymentType != PaymentType.TYPE_UNDEFINED;
                }
            });
        }

        return recipientSecondNameField;
    }

    public MaskedField getRecipientNameField() {
        if (recipientNameField == null) {
            recipientNameField = new MaskedField("reg_name",
                    getString(R.string.field_unistream_recepientName_title),
                    "\\w+");
            recipientNameField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    return paymentType != PaymentType.TYPE_UNDEFINED;
                }
            });
        }

        return recipientNameField;
    }

    public MaskedField getRemitentSecondNameField() {
        if (remitentSecondNameField == null) {
            remitentSecondNameField = new MaskedField("rem_name_f",
                    getString(R.string.field_unistream_remitentSecondName_title),
                    "\\w+");
            remitentSecondNameField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    return paymentType != PaymentType.TYPE_UNDEFINED;
                }
            });
        }

        return remitentSecondNameField;
    }

    public MaskedField getRemitentNameField() {
        if (remitentNameField == null) {
            remitentNameField = new MaskedField("rem_name",
                    getString(R.string.field_unistream_remitentName_title),
                    "\\w+");
            remitentNameField.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    return paymentType != PaymentType.TYPE_UNDEFINED;
                }
            });
        }
        return remitentNameField;
    }

    private ButtonField getLoadInfoButton() {
        if (loadInfoButton == null) {
            loadInfoButton = new ButtonField(getString(R.string.vmtLoadInfo));
            // Visible only while the type is undefined. A successful lookup hides it until the
            // card is edited again.
            loadInfoButton.addDependancyWatcher(new FieldDependancyWatcher() {

                @Override
                public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                    return paymentType == PaymentType.TYPE_UNDEFINED;
                }
            });
            loadInfoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The lookup runs only when the card number passes validation.
                    if (getCardField().checkValue()) {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(),
                                MCMSPaymentFragment.this.getActivity());
                        // The request carries the card number string and a true flag, and the
                        // response storage receives the country code.
                        executor.setRequest(
                                new CardCountryRequest(),
                                new CardCountryRequestVariablesStorage(
                                        (String) getCardField().getFieldValue(), true),
                                new CardCountryResponseVariablesStorage());

                        ProgressFragment fragment = ProgressFragment.newInstance(executor);
                        fragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {

                            @Override
                            public void onResultsLoaded(IRequest request) {
                                // The callback's request is cast back to XmlNetworkExecutor to
                                // reach the parsed response.
                                CardCountryResponseVariablesStorage storage = (CardCountryResponseVariablesStorage) ((XmlNetworkExecutor) request)
                                        .getRequest().getResponseVariables();
                                countryCode = storage.getCountryCode();
                                // 643 is the numeric country code of Russia
                                if (TextUtils.isDigitsOnly(countryCode)) {
                                    // Any other all-digit code becomes the foreign type. A code
                                    // with non-digit characters leaves the type unchanged.
                                    setPaymentType("643".equals(countryCode) ? PaymentType.TYPE_RUSSIAN
                                            : PaymentType.TYPE_FOREIGN);
                                    // Called after the type is set, so getProviderId already
                                    // returns the type-specific ID.
                                    refreshProvider();
                                }

                            }

                            @Override
                            public void onError(IRequest request, Exception error) {
                                // On error the type stays as it was, so the button remains and
                                // submission stays blocked.
                                ErrorDialog.forThrowable(error).show(
                                        MCMSPaymentFragment.this.getFragmentManager());

                            }
                        });
                        fragment.show(MCMSPaymentFragment.this.getFragmentManager());
                    }
                }
            });
        }
        return loadInfoButton;
    }

    private BankCardField getCardField() {
        if (cardField == null) {
            // Built without a mask, length, title or name. onProviderInformationLoaded copies
            // those from the provider's "account" field.
            cardField = new BankCardField(null, null, null, 0, true);
            cardField.addListener(new OnFieldValueChangedListener() {

                @Override
                public void onValueChanged(PaymentField<?> field) {
                    if (field instanceof BankCardField) {
                        // A card edit makes the earlier lookup stale. Resetting to undefined hides
                        // the names and amount and shows the load button again.
                        setPaymentType(PaymentType.TYPE_UNDEFINED);
                    }
                }
            });
            // Request code 41 routes the card scan result back to onActivityResult below.
            cardField.setFragmentAndRequestCode(this, 41);
        }
        return cardField;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 41) {
            // A result can arrive before the card field has been created, and it is then skipped.
            if (cardField != null) {
                CardIoHelper.handleScanResult(data, cardField);
            }
        }
    }

    /**
     * Shared by every field placed after the load button, which stays hidden unless the card is
     * foreign.
     */
    private FieldDependancyWatcher foreignWatcher = new FieldDependancyWatcher() {

        @Override
        public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
            return paymentType == PaymentType.TYPE_FOREIGN;
        }
    };

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage information) {
        super.onProviderInformationLoaded(information);

        // hacking card field
        MaskedField maskedCardField = (MaskedField) getFieldByName("account");
        PaymentField<?> recipientSecondNameField = getFieldByName("reg_name_f");
        PaymentField<?> recipientNameField = getFieldByName("reg_name");
        PaymentField<?> remitentSecondNameField = getFieldByName("rem_name_f");
        PaymentField<?> remitentNameField = getFieldByName("rem_name");
        // The card field takes over the account field's mask, length, title and name, so it
        // submits under the same name.
        getCardField().setMaskAndLength(maskedCardField.getMask(),
                maskedCardField.getMaxLength());
        getCardField().setTitle(maskedCardField.getTitle());
        getCardField().setName(maskedCardField.getName());

        fields.remove(maskedCardField);
        if (recipientNameField != null) {
            fields.remove(recipientNameField);
        }
        if (recipientSecondNameField != null) {
            fields.remove(recipientSecondNameField);
        }
        if (remitentNameField != null) {
            fields.remove(remitentNameField);
        }
        if (remitentSecondNameField != null) {
            fields.remove(remitentSecondNameField);
        }
        // The resulting order is card, recipient name, recipient second name, remitter name,
        // remitter second name, then the load button.
        fields.add(0, getCardField());
        fields.add(1, getRecipientNameField());
        fields.add(2, getRecipientSecondNameField());
        fields.add(3, getRemitentNameField());
        fields.add(4, getRemitentSecondNameField());
        fields.add(5, getLoadInfoButton());

        // hacking exp date field
        DateField expDate = (DateField) getFieldByName("exp_date");
        if (expDate != null) {
            fields.remove(expDate);
        }

        // fields after the load button are shown for foreign payments only
        boolean isAfterLoadButton = false;
        // Relies on list order. For fields [card, names, button, X, Y], only X and Y gain the
        // watcher. FieldSetField instances are skipped.
        for (PaymentField<?> field : getFields()) {
            if (isAfterLoadButton && !(field instanceof FieldSetField)) {
                field.addDependancyWatcher(foreignWatcher);
            }
            // The flag is raised after the check, so the button itself does not get the foreign
            // watcher.
            if (field.equals(getLoadInfoButton())) {
                isAfterLoadButton = true;
            }
        }

        // The amount is hidden until the card type is known.
        getAmountField().addDependancyWatcher(new FieldDependancyWatcher() {

            @Override
            public boolean isEnabled(PaymentField<?> field, PaymentFieldsHolder all) {
                return paymentType != PaymentType.TYPE_UNDEFINED;
            }
        });
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField amountField, AtomicBoolean hasExtendedComission) {
        // While undefined, the inherited validation is skipped. A valid card gets a prompt to load
        // the info, and an invalid card fails.
        if (paymentType == PaymentType.TYPE_UNDEFINED) {
            boolean isCardValid = true;
            if (!getCardField().checkValue()) {
                getCardField().requestFocus();
                getCardField().checkValue();
                isCardValid = false;
            }

            if (isCardValid) {
                // Confirming the prompt clicks the load button and runs the same lookup.
                // Cancelling does nothing, and the request code 3 is not read by the listener.
                ConfirmationFragment.newInstance(
                        3,
                        getString(R.string.errorInfoNotLoaded),
                        getString(R.string.btLoad),
                        getString(R.string.btCancel),
                        new ConfirmationFragment.ConfirmationListener() {

                            @Override
                            public void onConfirmationConfirm(int requestCode,
                                    ConfirmationFragment child) {
                                getLoadInfoButton().performClick();

                            }

                            @Override
                            public void onConfirmationCancel(int requestCode,
                                    ConfirmationFragment child) {
                            }
                        }).show(getFragmentManager());
                // Returned right after the prompt is shown, without waiting for the answer, so
                // submission stops here in every undefined case.
                return FieldsCheckResult.BUTTON_UNPRESSED;
            } else {
                return FieldsCheckResult.FAIL;
            }
        } else {
            // Once the type is known, the inherited field checks apply unchanged.
            return super.checkFields(amountField, hasExtendedComission);
        }
    }
}
