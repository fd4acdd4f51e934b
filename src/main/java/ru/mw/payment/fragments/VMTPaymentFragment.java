/*
 * Runs a money-transfer form to a bank card whose issuing country must be looked up before the
 * payment can go ahead. The looked-up country sets a payment type, and that type drives the
 * provider id, the commission, the description text and which fields are enabled. Typing a card
 * number resets the type to undefined, which shows the load button and hides the dependent fields.
 * Pressing the button checks the card, queries the server through a progress dialog and maps the
 * answer to a type. While the type is undefined, checkFields blocks the payment and offers to run
 * that lookup.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.text.Html;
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
import ru.mw.payment.fields.AmountField;
import ru.mw.payment.fields.BankCardField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.ConstantField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.qiwiwallet.networking.network.api.xml.CardCountryRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;
import ru.mw.utils.CardScanner;
import ru.ixvimex.android.requestloaders.IRequest;

public class VMTPaymentFragment extends MoneyTransferFragment
{

    private BankCardField accountField;
    private ButtonField loadInfoButton;
    private ConstantField countryField;
    private String cardCountry;
    /**
     * Shared state read by every dependency watcher in this class and by getProviderId,
     * getCommission and getDescription; it starts undefined, so only the load button and account
     * field are usable at first.
     */
    private PaymentType paymentType = PaymentType.TYPE_UNDEFINED;
    /**
     * A single instance is attached to every provider field placed after the load button, so all
     * of them switch on and off together when the type becomes foreign.
     */
    private FieldDependancyWatcher foreignWatcher = new FieldDependancyWatcher()
    {
        @Override
        public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
        {
            return paymentType == PaymentType.TYPE_FOREIGN;
        }
    };

    /**
     * Created lazily as one instance, so the field returned by createField for "rec_country" is
     * the same one filled with the country code after a lookup.
     */
    private ConstantField getCountryField()
    {

        if ( countryField == null )
        {
            countryField = new ConstantField(null, null);
        }

        return countryField;
    }

    /**
     * Each type maps to a provider id; TYPE_QVV has no statements of its own and falls through to
     * default, so it and TYPE_UNDEFINED both get the foreign provider id.
     */
    @Override
    public Long getProviderId()
    {
        Long providerId;
        switch ( paymentType )
        {
        case TYPE_FOREIGN:
            providerId = (long) getActivity().getResources().getInteger(R.integer.payment_vmt_foreign_provider_id);
            break;
        case TYPE_RUSSIAN:
            providerId = (long) getActivity().getResources().getInteger(R.integer.payment_vmt_russian_provider_id);
            break;
        case TYPE_QVC:
            providerId = 22351l;
            break;
        case TYPE_QVV:

        default:
            providerId = (long) getActivity().getResources().getInteger(R.integer.payment_vmt_foreign_provider_id);
            break;
        }
        return providerId;
    }

    @Override
    public void setTitle(String name) {
        // The passed name is ignored; the title is always the fixed provider name from resources.
        super.setTitle(getString(R.string.providerNameVisaDirect));
    }

    /**
     * Fee and daily limit are always 0; only commission and monthly limit vary by type. For
     * example TYPE_RUSSIAN gives commission 2 and monthly limit 50, TYPE_QVC gives zeros, and
     * TYPE_QVV or undefined use the same values as foreign (2 and 100).
     */
    @Override
    public Commission getCommission()
    {
        BigDecimal commission;
        BigDecimal fee = new BigDecimal(0);
        BigDecimal dailyLimit = new BigDecimal(0);
        BigDecimal monthlyLimit;
        switch ( paymentType )
        {
        case TYPE_QVC:
            commission = new BigDecimal(0);
            monthlyLimit = new BigDecimal(0);
            break;
        case TYPE_RUSSIAN:
            commission = new BigDecimal(2);
            monthlyLimit = new BigDecimal(50);
            break;
        case TYPE_FOREIGN:
            commission = new BigDecimal(2);
            monthlyLimit = new BigDecimal(100);
            break;
        default:
            commission = new BigDecimal(2);
            monthlyLimit = new BigDecimal(100);
            break;
        }
        return new Commission(commission, fee, dailyLimit, monthlyLimit);
    }

    /**
     * Remembers the amount field that already has the watcher, so repeated getAmountField calls
     * add it only once per field instance.
     */
    private AmountField mWatchedAmountField;

    @Override
    public AmountField getAmountField()
    {
        AmountField field = super.getAmountField();
        // If the parent returns a different instance than last time, the new one gets its own
        // watcher, so the amount stays disabled until a type is known.
        if (field != mWatchedAmountField)
        {
            mWatchedAmountField = field;
            field.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    return paymentType != null && paymentType != PaymentType.TYPE_UNDEFINED;
                }
            });
        }
        return field;
    }

    /**
     * The type is stored first because refreshFieldsState and getCommission both read it; the
     * commission view is then redrawn with the new values.
     */
    private void setPaymentType(PaymentType paymentType)
    {
        this.paymentType = paymentType;
        refreshFieldsState(null);
        setCommission(getCommission());
        refreshCommissionView();
    }

    /**
     * Built once and reused; onProviderInformationLoaded locates it in the field list by comparing
     * with this same instance.
     */
    private ButtonField getLoadInfoButton()
    {

        if ( loadInfoButton == null )
        {
            loadInfoButton = new ButtonField(getString(R.string.vmtLoadInfo));
            // Ties the button to the field named "account", the name createField gives the card
            // field.
            loadInfoButton.addDependantFieldNames("account");
            loadInfoButton.addDependancyWatcher(new FieldDependancyWatcher()
            {
                @Override
                public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
                {
                    // The button is enabled only while no type is loaded, so after a lookup it
                    // disappears until the card number changes.
                    return paymentType == PaymentType.TYPE_UNDEFINED;
                }
            });
            loadInfoButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // An invalid card number sends no request; checkValue reports the error on the
                    // field.
                    if ( getAccountField().checkValue() )
                    {
                        XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                        executor.setRequest(new CardCountryRequest(),
                                new CardCountryRequestVariablesStorage((String) getAccountField().getFieldValue(), false),
                                new CardCountryResponseVariablesStorage());
                        ProgressFragment progressFragment = ProgressFragment.newInstance(new IRequest[]{executor});
                        progressFragment.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded()
                        {
                            @Override
                            public void onError(IRequest request, Exception e)
                            {
                                ErrorDialog.forThrowable(e).show(getFragmentManager());
                            }

                            @Override
                            public void onResultsLoaded(IRequest request)
                            {
                                // The cast holds because the only request passed to this progress
                                // dialog is the executor built above.
                                XmlNetworkExecutor e = (XmlNetworkExecutor) request;
                                CardCountryResponseVariablesStorage storage = (CardCountryResponseVariablesStorage) e.getRequest().getResponseData();
                                cardCountry = ((CardCountryResponseVariablesStorage) storage).getCountryCode();
                                // A code made only of digits is a country code; two marker strings
                                // select the card types. Any other answer leaves the type
                                // unchanged, so the button stays available.
                                if ( TextUtils.isDigitsOnly(cardCountry) )
                                {
                                    // 643 is the numeric country code of Russia
                                    setPaymentType("643".equals(cardCountry) ? PaymentType.TYPE_RUSSIAN : PaymentType.TYPE_FOREIGN);
                                    // The country field is filled only for numeric codes, so it
                                    // holds the issuing country's code.
                                    getCountryField().setFieldValue(cardCountry);
                                }
                                else if ( "QVC_QVP_CARD".equals(cardCountry) )
                                {
                                    setPaymentType(PaymentType.TYPE_QVC);
                                }
                                else if ( "VVC_CARD".equals(cardCountry) )
                                {
                                    setPaymentType(PaymentType.TYPE_QVV);
                                }
                                // Views are refreshed after the type is set so that enabled and
                                // hidden states match the new type.
                                refreshFieldViews();
                            }
                        });
                        progressFragment.show(getFragmentManager());
                    }
                }

            });
        }

        return loadInfoButton;
    }

    /**
     * Created lazily with a value listener; every change to the card number passes through
     * setPaymentType.
     */
    public BankCardField getAccountField()
    {
        if ( accountField == null )
        {
            accountField = new BankCardField(null, null, null);
            accountField.addListener(new OnFieldValueChangedListener()
            {
                @Override
                public void onValueChanged(PaymentField<? extends Object> field)
                {
                    // a new card number makes the loaded card type obsolete
                    if ( field instanceof BankCardField )
                    {
                        // Resetting hides the type-dependent fields again and re-enables the load
                        // button until the new card is looked up.
                        setPaymentType(PaymentType.TYPE_UNDEFINED);
                    }
                }
            });
            // The same request code 125 is matched in onActivityResult to pick up a card scan
            // result.
            accountField.setFragmentAndRequestCode(this, 125);
        }
        return accountField;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan result is applied only for this request code and only if the card field has
        // been created.
        if ( requestCode == 125 && accountField != null )
        {
            CardScanner.readScanResult(data, accountField);
        }
    }

    /**
     * Only Russian cards get the Russian description; foreign, card-type and undefined all get the
     * international text.
     */
    public CharSequence getDescription()
    {
        if ( paymentType == PaymentType.TYPE_RUSSIAN )
        {
            return Html.fromHtml(getString(R.string.field_vmt_ru_description_value));
        }
        else
        {
            return Html.fromHtml(getString(R.string.field_vmt_int_description_value));
        }
    }

    @Override
    public void onProviderInformationLoaded(ProviderInformationV2ResponseVariablesStorage requestData)
    {
        super.onProviderInformationLoaded(requestData);
        // The button is inserted at position 1 of the list the parent has just built, directly
        // after the first field.
        fields.add(1, getLoadInfoButton());

        // fields after the load button are only needed for foreign cards
        boolean itemWasPassed = false;
        // The flag turns true only after the button is reached, so the button and the fields
        // before it are not touched. For example, with [account, button, A, B], A and B get
        // foreignWatcher and are enabled only for foreign cards; FieldSetField groups are skipped.
        for ( PaymentField field : fields.getProviderFields() )
        {
            if ( itemWasPassed && !(field instanceof FieldSetField))
            {
                field.addDependancyWatcher(foreignWatcher);
            }
            if (field.equals(getLoadInfoButton()))
            {
                itemWasPassed = true;
            }

        }

        // The comment and payment method fields stay hidden until a type has been loaded.
        getCommentField().addDependancyWatcher(new FieldDependancyWatcher()
        {
            @Override
            public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
            {
                return paymentType != PaymentType.TYPE_UNDEFINED;
            }
        });
        getPaymentMethodField().addDependancyWatcher(new FieldDependancyWatcher()
        {
            @Override
            public boolean isEnabled(PaymentField<? extends Object> field, PaymentFieldsHolder fieldset)
            {
                return paymentType != PaymentType.TYPE_UNDEFINED;
            }
        });
    }

    @Override
    public PaymentField<? extends Object> createField(ProviderInformationV2Request.FieldInfo fieldInfo)
    {
        if ( "account".equals(fieldInfo.fieldName) )
        {
            // Keeps the field's own regexp but takes the mask and title from the server; a missing
            // maxLength is passed as -1.
            getAccountField().setMask(fieldInfo.mask, getAccountField().getRegexp(), fieldInfo.maxLength != null ? fieldInfo.maxLength : -1);
            getAccountField().setTitle(fieldInfo.title);
            getAccountField().setName("account");
            return getAccountField();
        }
        else if ( "rec_country".equals(fieldInfo.fieldName) )
        {
            getCountryField().setName(fieldInfo.fieldName);
            return getCountryField();
        }
        else
        {
            return super.createField(fieldInfo);
        }
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField fieldSet, AtomicBoolean notCheckUserName)
    {
        // While no type is known: an invalid card number focuses the field and returns FAIL; a
        // valid one opens the dialog and returns BUTTON_UNPRESSED. Once a type is set, the
        // parent's checks run.
        if ( paymentType == PaymentType.TYPE_UNDEFINED )
        {
            boolean valid = true;
            if ( !getAccountField().checkValue() )
            {
                getAccountField().requestFocus();
                getAccountField().checkValue();
                valid = false;
            }
            if ( valid )
            {
                // the card is valid but its type has not been loaded yet
                ConfirmationFragment.newTwoButtonInstance(3, getString(R.string.errorInfoNotLoaded),
                        getString(R.string.btLoad), getString(R.string.btCancel), new ConfirmationFragment.ConfirmationListener()
                        {
                            @Override
                            public void onConfirmationConfirm(int id, ConfirmationFragment confirmationFragment)
                            {
                                // Confirming runs the same click handler as the load button, so
                                // the card check and lookup happen exactly as for a manual press.
                                getLoadInfoButton().performClick();
                            }

                            @Override
                            public void onConfirmationCancel(int id, ConfirmationFragment confirmationFragment)
                            {
                            }
                        }).show(getFragmentManager());
                return FieldsCheckResult.BUTTON_UNPRESSED;
            }
            else {
                return FieldsCheckResult.FAIL;
            }
        }
        else
        {
            return super.checkFields(fieldSet, notCheckUserName);
        }
    }

    /**
     * Card types from the lookup; TYPE_UNDEFINED means no lookup result is valid for the current
     * card number.
     */
    private static enum PaymentType
    {
        TYPE_RUSSIAN,
        TYPE_FOREIGN,
        TYPE_UNDEFINED,
        TYPE_QVC,
        TYPE_QVV
    }

}
