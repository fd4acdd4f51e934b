/*
 * Drives a wallet-replenishment payment form. A read-only wallet number field, prefilled with the
 * account name, stands in for the form's "account" field. When terms arrive from the API, the
 * field set is rebuilt around that wallet field. The provider description is then reloaded or
 * cleared as the selected card changes, and that description text also switches the account field
 * on or off. Payment methods are filtered so paying from the account is removed and a card chooser
 * is present, and the account-mode check is computed once and cached.
 */
package ru.mw.payment.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import androidx.loader.content.Loader;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import core.AccountModeProvider;
import core.Payment;
import core.ServiceField;
import core.Field;
import core.Limits;
import core.PaymentMethod;
import core.PaymentForm;
import core.EncryptedSinapRequest;
import core.DescriptionRepository;
import o.ibf;
import o.ibg;
import o.ibv;
import o.iod;

import ru.mw.R;
import ru.mw.fragments.ErrorDialog;
import ru.mw.generic.QiwiApplication;
import ru.mw.objects.UserBalances;
import ru.mw.payment.fields.FieldSetField;
import ru.mw.payment.fields.WalletNumberField;
import ru.mw.payment.fields.listeners.FieldDependancyWatcher;
import ru.mw.payment.fields.elmevik.ELMEVIKFieldSetField;
import ru.mw.jalvanex.ProviderHeaderInfo;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.service.ELMEVIK;

public class ReplenishmentPaymentFragment extends ElmevikPayment {
    private WalletNumberField walletField;
    /**
     * Stays null until checkAccountMode first runs. It is then true only when the mode's title
     * resource equals mode_identify, and this class never resets it.
     */
    private Boolean accountMode = null;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Delegates to onCursorLoaded so the card-field listener and account-field enabling happen
        // in one place.
        onCursorLoaded(loader, data);
    }

    @Override
    public void onContactPicked(Intent data) {
        getWalletField().setContactUri(getActivity(), data.getData());
    }

    /**
     * Built lazily on first call and then reused, so createField, showTerms and onContactPicked
     * all work on the same field instance.
     */
    public WalletNumberField getWalletField() {
        if (walletField == null) {
            // Each entry of mobile_patterns is copied as a resource id into regexps; getResourceId
            // yields 0 for an entry that is not a resource reference.
            TypedArray resArray = getActivity().getResources()
                    .obtainTypedArray(R.array.mobile_patterns);
            int[] regexps = new int[resArray.length()];
            for (int i = 0; i < regexps.length; ++i) {
                regexps[i] = resArray.getResourceId(i, 0);
            }
            // A TypedArray must be recycled after use, and resArray must not be read after this
            // line.
            resArray.recycle();
            walletField = new WalletNumberField("account",
                    getString(R.string.form_account), getActivity(), getLoaderManager(), regexps);
            // The field is locked and takes the current account name, so getAccountInfo must
            // already return an account when this first runs.
            walletField.setIsEditable(false);
            walletField.setFieldValue(getAccountInfo().name);
            walletField.setOnPickContactClicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickContact();
                }
            });
        }
        return walletField;
    }

    @Override
    public boolean isCommissionVisible() {
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.transfer_wallet_title);
    }

    @Override
    public void onPrepare(Payment payment) {
        super.onPrepare(payment);
        // The account field is added after the parent has prepared the payment, so it lands after
        // the parent's fields.
        fieldSet.add(getAccountField());
    }


    @Override
    public Field<? extends Object> createField(PaymentForm.FieldInfo fieldDescription) {
        Field<? extends Object> field;
        // Only the field named "account" is replaced by the wallet field; every other name is
        // built by the parent.
        switch (fieldDescription.name) {
            case "account":
                field = getWalletField();
                break;
            default:
                field = super.createField(fieldDescription);
        }
        return field;
    }

    @Override
    public Long getProviderId() {
        // The provider id comes from an integer resource widened to long, so changing the provider
        // means changing that resource.
        return (long) getActivity().getResources().getInteger(R.integer.replenishment_elmevik_id);
    }

    @Override
    public String getAnalyticsName() {
        return "replenishment.payment";
    }

    @Override
    public boolean shouldShowTerms() {
        return false;
    }

    @Override
    public Limits createZeroLimits() {
        // All four Limits values are zero, whatever the variable names say.
        BigDecimal zero = new BigDecimal(0.0);
        BigDecimal hundred = new BigDecimal(0.0);
        BigDecimal lowest = new BigDecimal(0.0);
        BigDecimal highest = new BigDecimal(0.0);
        return new Limits(zero, hundred, lowest, highest);
    }

    @Override
    protected void loadTerms() {
        // Fields are reset and progress is shown before the request, so the old form is gone while
        // terms load.
        resetFields();
        showProgress();
        subscriptions.ˋ(new EncryptedSinapRequest<Terms>() {
            @Override
            public ibg<Terms> getRequest(ELMEVIK.ElmevikAPI api) {
                return api.getTerms(Long.toString(getProviderId()), getCurrencyCode());
            }
        }
                .getEncryptedRequest(getActivity()
                        , getAccountInfo()
                        , 2
                )
                .ˎ(iod.ˊ())
                .ॱ(ibv.ˎ())
                .ˎ(new ibf<Terms>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog errorDialog = ErrorDialog.forThrowable(e);
                        // The cast succeeds only if this fragment is an ErrorDialog.Callback;
                        // otherwise it throws ClassCastException at runtime.
                        errorDialog.setCallback((ErrorDialog.Callback) ReplenishmentPaymentFragment.this);
                        errorDialog.show(getFragmentManager());

                        hideLoading();
                    }

                    @Override
                    public void onNext(Terms terms) {
                        showTerms(terms);
                    }

                    public void showTerms(Terms terms) {
                        // If the fragment has lost its activity when terms arrive, nothing is
                        // changed.
                        if (getActivity() == null) return;
                        setProviderId(getProviderId());
                        // The view is cleared before the contents, so no stale field views remain
                        // when the new field set is added.
                        fieldSet.clearView();
                        fieldSet.clear();
                        ELMEVIKFieldSetField fieldset = new ELMEVIKFieldSetField();
                        fieldset.setTerms(terms);
                        ArrayList<Field<? extends Object>> underlying = new ArrayList<>();
                        underlying.add(getWalletField());
                        fieldset.setUnderlyingFields(underlying);
                        fieldSet.add(fieldset);
                        refreshFields();
                        updateButtons();
                        refreshAmount();
                        // fieldsReady is set only after fields, buttons and amount have been
                        // refreshed from the new terms.
                        fieldsReady = true;
                        // ELMEVIK service fields are enabled only while a bank card is the
                        // selected payment method.
                        getFieldSetField().addDependancyWatcher(new FieldDependancyWatcher() {
                            @Override
                            public boolean isEnabled(Field<? extends Object> field, ServiceField
                                    serviceField) {
                                return isBankCardSelected();
                            }
                        });

                        // Identification is requested only when all three conditions hold:
                        // identification mode, non-null terms and terms that require it.
                        if (isIdentificationMode() && terms != null && terms
                                .identificationIsRequired()) {
                            requestIdentification();
                        }
                        setDescriptionText(getDefaultValue());
                    }
                })
        );
    }

    @Override
    public void onFieldChanged(FieldSetField field) {
        super.onFieldChanged(field);
        // The description is reloaded on every field change, but only while isFieldValid holds.
        if (isFieldValid()) {
            loadProviderDescription();
        }
    }

    @Override
    public boolean isNextEnabled() {
        // Next uses the same check, so with a non-card method selected both the button and
        // description loading stay off.
        return isFieldValid();
    }

    private void loadProviderDescription() {
        // The source is held in a final local so the callback below can set the description on it.
        final ProviderHeaderInfo.ManualProviderInfoSource source =
                (ProviderHeaderInfo.ManualProviderInfoSource) ProviderHeaderInfo
                        .ManualProviderInfoSource.makeCopyFrom(provider
                                .getProviderHeaderInfoSource());
        subscriptions.ˋ(DescriptionRepository.getDescription().ˎ(iod.ˊ()).ॱ(ibv.ˎ()).ˎ
                (new ibf<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted value is cast to String; any other type throws
                        // ClassCastException in the callback.
                        setDescription((String) o);
                    }

                    public void setDescription(String s) {
                        source.setDescription(s);
                        onProviderInfo(source);
                        // The shown text is read back through getDescriptionValue after
                        // onProviderInfo has taken the updated source.
                        setDescriptionText(getDescriptionValue().toString());
                    }
                }));
    }

    private boolean isBankCardSelected() {
        // A null selection counts as no bank card.
        return (getCardField().getFieldValue() != null &&
                getCardField().getFieldValue().getPaymentMethodType() == PaymentMethod.Type.BANK_CARD);
    }

    private boolean isFieldValid() {
        // For example, in identify mode with no method picked this is true; in identify mode with
        // a non-bank-card method picked it is false; outside identify mode it is always false.
        return checkAccountMode() && getCardField() != null &&
                (getCardField().getFieldValue() == null || isBankCardSelected());
    }

    @Override
    protected void filterPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        // Оплата со счёта убирается; если нет пункта добавления карты, добавляется выбор другой карты
        boolean chooserIsPreset = false;
        // An explicit iterator lets methods be removed during traversal without a
        // ConcurrentModificationException.
        Iterator<PaymentMethod> iter = paymentMethods.iterator();
        while (iter.hasNext()) {
            PaymentMethod method = iter.next();
            // The raw type is lower-cased before comparing, so "ACCOUNT" and "Account" are both
            // removed.
            if (method instanceof ELMEVIKPaymentMethod &&
                    "account"
                            .equals(((ELMEVIKPaymentMethod) method).getRawType().toLowerCase())) {
                iter.remove();
            }
            // This check also runs for a method just removed in this same pass.
            if ("add_card".equals(method.toString())) {
                chooserIsPreset = true;
            }
        }


        if (!chooserIsPreset) {
            // The fallback chooser has raw type "UnlinkedCard" and a fixed label; its other
            // constructor arguments are null.
            ELMEVIKPaymentMethod chooser = new ELMEVIKPaymentMethod("UnlinkedCard",
                    "\u0414\u0440\u0443\u0433\u0430\u044f \u043a\u0430\u0440\u0442\u0430", null, null, null,
                    null, null);
            QiwiApplication context = (QiwiApplication) getActivity().getApplication();
            // The chooser is wired to the balances, card storage and payment storage held by the
            // application, so the cast needs a QiwiApplication.
            chooser.initWrappedPaymentMethod(UserBalances.getInstance(context),
                    context.getCardStorage(), context.getPaymentStorage());
            paymentMethods.add(chooser);
        }
    }

    @Override
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        // The account field is enabled before the parent processes the cursor.
        setAccountFieldEnabled(true);
        super.onCursorLoaded(loader, cursor);
        // A new listener is added on every call, so repeated cursor loads attach more than one
        // listener.
        getCardField().addListener(field -> refreshDescription(this, field));
    }

    public static void refreshDescription(ReplenishmentPaymentFragment
                                                  fragment, Field field) {
        // Same test as isBankCardSelected, written as a static so the lambda just passes the
        // fragment in.
        if (fragment.getCardField().getFieldValue() != null &&
                fragment.getCardField().getFieldValue().getPaymentMethodType()
                        == PaymentMethod.Type.BANK_CARD) {
            fragment.loadProviderDescription();
        } else {
            // Passing null clears the field-set value and disables the account field through
            // setDescriptionText.
            fragment.setDescriptionText(null);
        }
    }

    @Override
    public void onAccountLoaded(Account account) {
        super.onAccountLoaded(account);
    }

    @Override
    public void setDescriptionText(String text) {
        // Only null clears the value and disables the account field; any non-null text, including
        // an empty string, is set and enables it.
        if (text == null) {
            getFieldSetField().setFieldValue(null);
            setAccountFieldEnabled(false);
        } else {
            getFieldSetField().setFieldValue(text);
            setAccountFieldEnabled(true);
        }
    }


    private boolean checkAccountMode() {
        // Результат вычисляется один раз и кэшируется
        if (accountMode == null) {
            // The mode is looked up by account name, and only its title resource id decides the
            // cached result.
            int res = AccountModeProvider.getInstance(getActivity())
                    .getMode(getActivity(), getAccountInfo().name).getTitleResId();
            if (res == R.string.mode_identify) {
                accountMode = true;
            } else {
                accountMode = false;
            }
        }
        return accountMode;
    }
}
