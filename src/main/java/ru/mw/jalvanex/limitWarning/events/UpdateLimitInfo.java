/*
 * A user-input event that gathers the inputs for a limit lookup: a currency code, an amount, the
 * payment method, the source and target provider ids, a force-network flag and a withdraw-package
 * flag. The constructor sets them all, and only the recipient account can be added later. No field
 * except the recipient account has a setter.
 */
package ru.mw.jalvanex.limitWarning.events;

import java.math.BigDecimal;

import app.payments.PaymentMethod2;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class UpdateLimitInfo extends UserInputEvent {
    /**
     * Boxed, but the constructor always overwrites it with a primitive, so isForceNetwork never
     * unboxes null.
     */
    private Boolean mForceNetwork = false;
    private String mCurrency;
    private BigDecimal mAmount;
    private PaymentMethod2 mCurrentPaymentMethod;
    private final Long mFromProviderId;
    private final Long mToProviderId;
    private String mRecipientAccount;
    private boolean mDepletesWithdrawPackage;

    public UpdateLimitInfo(String currency, BigDecimal amount, boolean forceNetwork, PaymentMethod2 currentPaymentMethod, Long fromProviderId, Long toProviderId, boolean depletesWithdrawPackage) {
        mCurrency = currency;
        mAmount = amount;
        mForceNetwork = forceNetwork;
        mCurrentPaymentMethod = currentPaymentMethod;
        mFromProviderId = fromProviderId;
        mToProviderId = toProviderId;
        mDepletesWithdrawPackage = depletesWithdrawPackage;
    }

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public PaymentMethod2 getCurrentPaymentMethod() {
        return mCurrentPaymentMethod;
    }

    public Long getFromProviderId() {
        return mFromProviderId;
    }

    public String getRecipientAccount() {
        return mRecipientAccount;
    }

    public Long getToProviderId() {
        return mToProviderId;
    }

    public boolean isDepletesWithdrawPackage() {
        return mDepletesWithdrawPackage;
    }

    public boolean isForceNetwork() {
        return mForceNetwork;
    }

    /**
     * Returns this so it can be chained right after the constructor; until called, the account
     * stays null.
     */
    public UpdateLimitInfo setRecipientAccount(String recipientAccount) {
        mRecipientAccount = recipientAccount;
        return this;
    }
}
