/*
 * Drives a card-payment form whose fields, visibility, commission and limit depend on a card type
 * that is learned by asking the server about the entered card number. The fragment starts in
 * TYPE_UNDEFINED, where the card field, four name fields and a Next button are placed at the top
 * of the field list. Pressing the button, or confirming the dialog shown by checkFields, sends a
 * CardInfoRequest through a ProgressFragment, and the progress listener maps the returned country
 * code to a CardType. setCardType then refreshes fields, views and commission for that type, and
 * any later edit of the card number sets the type back to undefined. Visibility is decided by
 * static predicates that are attached as dependency watchers, and all of them read the shared
 * cardType field.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.database.Cursor;
import androidx.loader.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import core.BaseField;
import core.BaseRequest;
import core.CardInfoRequest;
import core.CardInfoRequestVariables;
import core.CardInfoResponseVariables;
import core.CardScanHelper;
import core.Commission;
import core.FieldsDescription;
import core.FieldsTreeWalker;
import core.NetworkState;
import core.RequestProtocol;
import ru.mw.payment.FieldsCheckResult;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.payment.fields.BankCardField;
import ru.mw.payment.fields.ButtonField;
import ru.mw.payment.fields.DateField;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.MaskedField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;

public class AnyCardPaymentFragment extends DefaultPaymentFragment
{
    /**
     * Holds the raw value from the card-info response; it is overwritten with "643" when the
     * response says "VVC_CARD".
     */
    private String countryCode;
    /**
     * Shared state read by the visibility predicates, getLimitValue, buildFields, createField,
     * checkFields and CommissionWrapper; after its initial value it is only assigned in
     * setCardType, which refreshes everything that depends on it.
     */
    private CardType cardType = CardType.TYPE_UNDEFINED;
    /**
     * These field objects are created lazily by their getters and then reused, so each rebuild of
     * the field list reinserts the same instances.
     */
    private BankCardField cardField;
    private MaskedField registrationFirstNameField;
    private MaskedField registrationNameField;
    private MaskedField remitterFirstNameField;
    private MaskedField remitterNameField;
    private ButtonField actionButton;
    private ProgressFragment.ProgressListener progressListener = new ProgressFragment.ProgressListener()
    {
        @Override
        public void onProgressSuccess(BaseRequest result)
        {
            // The casts assume the finished request is the CardInfoRequest built in submitPayment;
            // any other request type would throw ClassCastException here.
            CardInfoResponseVariables responseWallet = ((CardInfoResponseVariables) ((CardInfoRequest) result).getRequest().getResponseVariables());
            countryCode = responseWallet.getCountryCode();
            // The card network comes from the card field's own detection, and the response
            // supplies only the country code.
            if (getCardField().getCardType() == BankCardField.BankCardType.CARD_MASTERCARD)
            {

                // For Mastercard only a non-empty, digits-only code changes the type: "643" gives
                // TYPE_MC_RUSSIAN, while any other digits, such as "123", give TYPE_MC_FOREIGN.
                // Anything else leaves the current type unchanged.
                if (!TextUtils.isEmpty(countryCode) && TextUtils.isDigitsOnly(countryCode))
                {
                    setCardType("643".equals(countryCode) ? CardType.TYPE_MC_RUSSIAN : CardType.TYPE_MC_FOREIGN);
                }

            } else
            {
                if (!TextUtils.isEmpty(countryCode) && TextUtils.isDigitsOnly(countryCode))
                {
                    // The digit rule is the same for the Visa path: "643" gives TYPE_VISA_RUSSIAN
                    // and any other digits give TYPE_VISA_FOREIGN.
                    setCardType("643".equals(countryCode) ? CardType.TYPE_VISA_RUSSIAN :
                            CardType.TYPE_VISA_FOREIGN);
                } else if ("QVC_QVP_CARD".equals(countryCode))
                {
                    setCardType(CardType.TYPE_QVC);
                } else if ("VVC_CARD".equals(countryCode))
                {
                    setCardType(CardType.TYPE_VISA_RUSSIAN);
                    countryCode = "643";
                }
                // On this path invalidateFields runs after every response, even when no branch
                // matched, and updateViews then runs for both networks.
                invalidateFields();
            }
            updateViews();
        }

        @Override
        public void onProgressError(BaseRequest result, Exception e)
        {
            // A failed lookup first resets the type to undefined, which restores the card-entry
            // layout and zero commission, and then shows the error dialog.
            setCardType(CardType.TYPE_UNDEFINED);
            ErrorDialog.forThrowable((Throwable) e).show(getFragmentManager());
        }
    };
    /**
     * This one watcher instance is attached in buildFields to every non-fieldset field that comes
     * after the action button, and it keeps those fields hidden until a card type is known.
     */
    private FieldDependancyWatcher dependancyWatcher = (target, state) -> isCardTypeDefined(this, target, state);

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether the card is a foreign one
     */
    @SuppressWarnings("unused")
    public static boolean isForeignCardVisible(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        // Used as the expiration field's watcher in the Visa branch of buildFields, so that field
        // is shown only for TYPE_VISA_FOREIGN or TYPE_MC_FOREIGN.
        return fragment.isForeignCard();
    }

    private boolean isForeignCard()
    {
        // QVC, both Russian types and TYPE_UNDEFINED all count as not foreign.
        return cardType == CardType.TYPE_MC_FOREIGN || cardType == CardType.TYPE_VISA_FOREIGN;
    }

    @Override
    public void handleLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // Only the product loader is handled here: the title is fixed, and the first row, if there
        // is one, supplies the description. An empty cursor leaves the description unchanged, and
        // other loader ids go to the parent.
        switch (loader.getId())
        {
            case R.id.app_round_color_coded_product:
                getActivity().setTitle(R.string.fragment_pattern_any_payment);
                if (cursor.moveToFirst())
                {
                    setDescription(cursor.getString(cursor.getColumnIndex("description")));
                }
                break;

            default:
                super.handleLoadFinished(loader, cursor);
        }
    }

    @Override
    public void setFragmentTitle(String patternTitle)
    {

        // The patternTitle argument is ignored, so the fixed title stays even when the parent
        // passes a pattern title.
        getActivity().setTitle(R.string.fragment_pattern_any_payment);
    }

    @Override
    public CharSequence getDescription()
    {
        // The description is a fixed resource string parsed as HTML so that its markup renders as
        // styled text.
        return Html.fromHtml(getString(R.string.choose_any_card_description));
    }

    @Override
    public Long getLimitValue()
    {
        // Each type reads its own integer resource, and TYPE_UNDEFINED falls back to the Russian
        // Mastercard limit. The value is read on every call, so it follows the current cardType
        // without being cached.
        switch (cardType)
        {
            case TYPE_VISA_RUSSIAN:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_visa_rus));
            case TYPE_VISA_FOREIGN:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_visa_foreign));
            case TYPE_QVC:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_qvp));
            case TYPE_MC_FOREIGN:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_mc_foreign));
            case TYPE_MC_RUSSIAN:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_mc_rus));
            case TYPE_UNDEFINED:
            default:
                return Long.valueOf(getActivity().getResources().getInteger(R.integer.limit_any_card_mc_rus));
        }
    }

    @Override
    public Commission createCommission()
    {
        // A fresh parent commission is wrapped so that every commission query returns zero while
        // the type is undefined.
        return new CommissionWrapper(super.createCommission());
    }


    /**
     * set type of the card for filtering and commissioning the fields you need based on the type
     *
     * @param type type of the card
     */
    private void setCardType(CardType type)
    {
        // The type is stored before any refresh so that whatever these refreshes read, including
        // the watchers and CommissionWrapper, sees the new value. A new commission is then built
        // and recalculated.
        cardType = type;
        invalidateFields();
        updateViews();
        refreshFieldsState(null);
        setCommission(createCommission());
        refreshCommission();
    }

    /**
     * Create button, add/rewrite it's dependencies
     *
     * @return button
     */
    private ButtonField getActionButton()
    {
        // Created only once; its watcher shows the button only while the type is undefined, and a
        // click starts the card-info lookup.
        if (actionButton == null)
        {
            updateViews();
            actionButton = new ButtonField(getString(R.string.btn_next));
            actionButton.addDependancyWatcher((target, state) -> isUndefinedTypeVisible(this, target, state));
            actionButton.setOnClickListener(view -> submitPayment(this, view));
        }
        return actionButton;
    }

    @SuppressWarnings("unused")
    public static boolean isUndefinedTypeVisible(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        return fragment.cardType == CardType.TYPE_UNDEFINED;
    }

    /**
     * Request the card info to find out the type of the card
     */
    @SuppressWarnings("unused")
    public static void submitPayment(AnyCardPaymentFragment fragment, View view)
    {
        // Nothing happens unless the card number passes the card field's own check.
        if (fragment.getCardField().checkValue())
        {
            fragment.actionButton.addDependantFieldNames("account");
            // The request carries the card value and whether the card field detected Mastercard.
            // ProgressFragment runs it, and progressListener receives the result and sets the
            // type.
            final CardInfoRequest request = new CardInfoRequest(fragment.getAccount(), fragment.getActivity());


            request.setup(new RequestProtocol(),
                    new CardInfoRequestVariables(fragment.getCardField().getFieldValue(),
                            fragment.getCardField().getCardType() == BankCardField
                                    .BankCardType.CARD_MASTERCARD),
                    new CardInfoResponseVariables());
            ProgressFragment progress = ProgressFragment.newInstance(request);
            progress.setProgressListener(fragment.progressListener);
            progress.show(fragment.getFragmentManager());
        }
    }

    private BankCardField getCardField()
    {
        if (cardField == null)
        {
            // Request code 89 routes the activity result back to onActivityResult. The listener
            // resets the type whenever the card field changes.
            cardField = new BankCardField(null, null, null);
            cardField.addListener(target -> onCardFieldChanged(this, target));
            cardField.setFragmentAndRequestCode(this, 89);
        }
        return cardField;
    }

    @SuppressWarnings("unused")
    public static void onCardFieldChanged(AnyCardPaymentFragment fragment, BaseField field)
    {
        // Any edit of the card number after a successful lookup returns the type to
        // TYPE_UNDEFINED, so the card must be looked up again; the check skips a full refresh when
        // the type is already undefined.
        if (field instanceof BankCardField)
        {
            // if we've changed card field even once, reset type
            if (fragment.cardType != CardType.TYPE_UNDEFINED)
            {
                fragment.setCardType(CardType.TYPE_UNDEFINED);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only for request code 89, and only once the card field exists; the
        // parent still sees every result first.
        if (requestCode == 89 && cardField != null)
        {
            CardScanHelper.fillCardField(data, cardField);
        }
    }

    //
    //                                                                                     MC getters
    //////////////////////////////////////////////////////////////////////////////////////////
    public MaskedField getRegistrationFirstNameField()
    {
        if (registrationFirstNameField == null)
        {
            // The pattern \w+ requires one or more word characters, so an empty name or a name
            // with spaces fails validation.
            registrationFirstNameField = new MaskedField("reg_name_f", getString(R
                    .string.reg_first_name_field_title), null, "\\w+");
            registrationFirstNameField.addDependancyWatcher((target, state) -> isRegistrationFirstNameVisible(this, target, state));
        }
        return registrationFirstNameField;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether use registration name or not
     */
    @SuppressWarnings("unused")
    public static boolean isRegistrationNameVisible(AnyCardPaymentFragment fragment, BaseField field,
                                                    NetworkState
                                                            networkState)
    {
        return fragment.cardType == CardType.TYPE_MC_RUSSIAN || fragment.cardType == CardType
                .TYPE_MC_FOREIGN;
    }

    public MaskedField getRegistrationNameField()
    {
        if (registrationNameField == null)
        {
            registrationNameField = new MaskedField("reg_name", getString(R.string.reg_last_name_field_title), null, "\\w+");
            registrationNameField.addDependancyWatcher((target, state) -> isRegistrationNameVisible(this, target, state));
        }
        return registrationNameField;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether use remitter name or not
     */
    @SuppressWarnings("unused")
    public static boolean isRemitterNameVisible(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        return fragment.cardType == CardType.TYPE_MC_RUSSIAN || fragment.cardType == CardType
                .TYPE_MC_FOREIGN;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether use registration first name or not
     */
    @SuppressWarnings("unused")
    public static boolean isRegistrationFirstNameVisible(AnyCardPaymentFragment fragment, BaseField field,
                                                         NetworkState
                                                                 networkState)
    {
        return fragment.cardType == CardType.TYPE_MC_RUSSIAN || fragment.cardType == CardType
                .TYPE_MC_FOREIGN;
    }

    public MaskedField getRemitterFirstNameField()
    {
        if (remitterFirstNameField == null)
        {
            remitterFirstNameField = new MaskedField("rem_name_f", getString(R
                    .string.first_name_field_title), null, "\\w+");
            remitterFirstNameField.addDependancyWatcher((target, state) -> isRemitterFirstNameVisible
                    (this, target, state));
        }
        return remitterFirstNameField;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether use remitter first name or not
     */
    @SuppressWarnings("unused")
    public static boolean isRemitterFirstNameVisible(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        return fragment.cardType == CardType.TYPE_MC_RUSSIAN || fragment.cardType == CardType
                .TYPE_MC_FOREIGN;
    }

    public MaskedField getRemitterNameField()
    {
        if (remitterNameField == null)
        {
            remitterNameField = new MaskedField("rem_name", getString(R.string
                    .last_name_field_title), null, "\\w+");
            remitterNameField.addDependancyWatcher((target, state) -> isRemitterNameVisible(this, target, state));
        }
        return remitterNameField;
    }

    @Override
    public void buildFields(FieldsTreeWalker treeWalker)
    {
        // Lays out the field list for the current type. The Visa cases rely on createField having
        // already swapped the shared card field in for "account" while the parent built the
        // fields.
        switch (cardType)
        {
            case TYPE_VISA_FOREIGN:
            case TYPE_VISA_RUSSIAN:
                super.buildFields(treeWalker);

                // Index 1 places the button second, directly after the first built field.
                fieldsList.add(1, getActionButton());
                boolean passButton = false;
                // The flag is set only after the button itself is passed, so the button gets no
                // shared watcher, while every later non-fieldset field does. For a list of card,
                // button, amount, only amount is watched.
                for (BaseField item : getAllFields())
                {
                    // use this flag to start listening from action button
                    if (passButton && !(item instanceof FieldSetField))
                    {
                        item.addDependancyWatcher(dependancyWatcher);
                    }
                    if (item.equals(getActionButton()))
                    {
                        passButton = true;
                    }
                }
                // set own dependancy watchers for the card number and expiration fields
                final BaseField cardNumberField = getCardNumberField();
                final BaseField expirationField = getExpirationField();
                cardNumberField.addDependancyWatcher((target, state) -> isCardTypeDefinedForCardField(this, target, state));
                expirationField.addDependancyWatcher((target, state) -> isForeignCardVisible(this, target, state));
                break;
            case TYPE_QVC:
                // The QVC case does not call the parent; it only removes an existing exp_date
                // field from the current list.
                DateField field = (DateField) getField("exp_date");
                if (field != null)
                {
                    fieldsList.remove(field);
                }
                break;
            case TYPE_UNDEFINED:
            case TYPE_MC_FOREIGN:
            case TYPE_MC_RUSSIAN:
                super.buildFields(treeWalker);
                // In the undefined and Mastercard cases, the parent's "account" field gives its
                // title and name to the shared card field and is then replaced by it. The cast
                // assumes "account" exists and is a MaskedField; otherwise it throws.
                MaskedField cardNumber = (MaskedField) getField("account");
                getCardField().setTitle(cardNumber.getTitle());
                getCardField().setName(cardNumber.getName());
                BaseField registrationFirstNameField = getField("reg_name_f");
                BaseField registrationNameField = getField("reg_name");
                BaseField remitterFirstNameField = getField("rem_name_f");
                BaseField remitterNameField = getField("rem_name");
                // Any name fields the parent built are removed, and the lazily created ones are
                // inserted at fixed positions: card at 0, registration last and first name at 1
                // and 2, remitter last and first name at 3 and 4, and the button at 5.
                fieldsList.remove(cardNumber);
                if (registrationNameField != null)
                {
                    fieldsList.remove(registrationNameField);
                }
                if (registrationFirstNameField != null)
                {
                    fieldsList.remove(registrationFirstNameField);
                }
                if (remitterNameField != null)
                {
                    fieldsList.remove(remitterNameField);
                }
                if (remitterFirstNameField != null)
                {
                    fieldsList.remove(remitterFirstNameField);
                }
                fieldsList.add(0, getCardField());
                fieldsList.add(1, getRegistrationNameField());
                fieldsList.add(2, getRegistrationFirstNameField());
                fieldsList.add(3, getRemitterNameField());
                fieldsList.add(4, getRemitterFirstNameField());
                fieldsList.add(5, getActionButton());
                // exp_date is dropped in these types; the field from getExpirationField gets a
                // watcher that shows it only once the type is defined.
                DateField expirationDate = (DateField) getField("exp_date");
                if (expirationDate != null)
                {
                    fieldsList.remove(expirationDate);
                }
                // With the button at index 5, every later non-fieldset field gets the shared
                // watcher, so while the type is undefined only the card field and the button show,
                // because the four name fields are visible only for Mastercard types.
                passButton = false;
                for (BaseField item : getAllFields())
                {
                    // use this flag to start listening from action button
                    if (passButton && !(item instanceof FieldSetField))
                    {
                        item.addDependancyWatcher(dependancyWatcher);
                    }
                    if (item.equals(getActionButton()))
                    {
                        passButton = true;
                    }
                }
                getExpirationField().addDependancyWatcher((target, state) -> isCardTypeDefinedForRemitter(this, target, state));

                break;
        }
    }

    public static boolean isCardTypeDefined(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        // This is the predicate behind the shared dependancyWatcher, and it is true for every type
        // except TYPE_UNDEFINED.
        return fragment.cardType != CardType.TYPE_UNDEFINED;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether the card type is known
     */
    @SuppressWarnings("unused")
    public static boolean isCardTypeDefinedForCardField(AnyCardPaymentFragment fragment, BaseField field, NetworkState
            networkState)
    {
        return fragment.cardType != CardType.TYPE_UNDEFINED;
    }

    /**
     * Visibility condition for dependant fields
     *
     * @return true/false whether the card type is known
     */
    @SuppressWarnings("unused")
    public static boolean isCardTypeDefinedForRemitter(AnyCardPaymentFragment fragment, BaseField field,
                                                       NetworkState
                                                               networkState)
    {
        return fragment.cardType != CardType.TYPE_UNDEFINED;
    }

    /**
     * All fields will be created, but those who match this condition will return the specific
     * object
     */
    @Override
    public BaseField<? extends Object> createField(FieldsDescription.FieldInfo field)
    {
        // For Visa types the parent's "account" field is replaced at creation time by the shared
        // card field, which keeps the server title; the other types make this swap in buildFields
        // instead.
        if ((cardType == CardType.TYPE_VISA_FOREIGN || cardType == CardType.TYPE_VISA_RUSSIAN) &&
                "account".equals(field.name))
        {
            getCardField().setTitle(field.title);
            getCardField().setName("account");
            return getCardField();
        } else
        {
            return super.createField(field);
        }
    }

    @Override
    public FieldsCheckResult checkFields(FieldSetField field, AtomicBoolean shouldCheckOnline)
    {
        // While the type is undefined, only the card field is validated. An invalid number focuses
        // the field and returns FAIL. A valid one shows a confirmation dialog and returns
        // BUTTON_UNPRESSED instead of running the parent checks.
        if (cardType == CardType.TYPE_UNDEFINED)
        {
            boolean cardValid = true;
            if (!getCardField().checkValue())
            {
                cardValid = false;
                getCardField().requestFocus();
                getCardField().checkValue();
            }
            if (cardValid)
            {
                // The dialog id 3 is not read back, because both listener methods ignore their id
                // argument. Confirming clicks the action button, which runs submitPayment.
                ConfirmationFragment.newInstance(3, getString(R.string.card_data_error),
                        getString(R.string.in_online_shop), getString(R.string.mastercard), new ConfirmationFragment
                                .ConfirmationListener
                                ()
                        {
                            @Override
                            public void onConfirmationConfirm(int id, ConfirmationFragment fragment)
                            {
                                // request the card info through the action button
                                getActionButton().performClick();

                            }

                            @Override
                            public void onConfirmationCancel(int id, ConfirmationFragment fragment)
                            {
                            }
                        }).show(getFragmentManager());
                return FieldsCheckResult.BUTTON_UNPRESSED;
            } else
            {
                return FieldsCheckResult.FAIL;
            }
        } else
        {
            return super.checkFields(field, shouldCheckOnline);
        }
    }

    /**
     * TYPE_UNDEFINED is the starting state and the state that every card-number edit or failed
     * lookup returns to.
     */
    private enum CardType
    {
        TYPE_VISA_RUSSIAN,
        TYPE_VISA_FOREIGN,
        TYPE_QVC,
        TYPE_MC_RUSSIAN,
        TYPE_MC_FOREIGN,
        TYPE_UNDEFINED;
    }

    /**
     * Reads the outer cardType on each call rather than at construction, so a wrapper follows
     * later type changes even though setCardType also replaces it.
     */
    private class CommissionWrapper extends Commission
    {
        private final Commission delegate;

        private CommissionWrapper(Commission commission)
        {
            delegate = commission;
        }

        @Override
        public BigDecimal getCommission(BigDecimal amount)
        {
            // Example: with an undefined type, getCommission(100) returns zero without calling the
            // delegate; once a type is set, the delegate's value is returned unchanged.
            return cardType == CardType.TYPE_UNDEFINED ? BigDecimal.ZERO : delegate
                    .getCommission(amount);
        }

        @Override
        public BigDecimal getMinCommission(BigDecimal reqAmount)
        {
            return cardType == CardType.TYPE_UNDEFINED ? BigDecimal.ZERO : delegate
                    .getMinCommission(reqAmount);
        }

        @Override
        public BigDecimal getMaxCommission(BigDecimal reqAmount)
        {
            return cardType == CardType.TYPE_UNDEFINED ? BigDecimal.ZERO : delegate
                    .getMaxCommission(reqAmount);
        }

        @Override
        public BigDecimal getFixedCommission(BigDecimal reqAmount)
        {
            return cardType == CardType.TYPE_UNDEFINED ? BigDecimal.ZERO : delegate
                    .getFixedCommission(reqAmount);
        }
    }

}
