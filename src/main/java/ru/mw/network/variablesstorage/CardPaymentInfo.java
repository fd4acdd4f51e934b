/*
 * Serves as both the input and the result holder for a bill-confirm request. The constructor fixes
 * the bill id and the value that isAccepted reports, and the response setters store values that
 * getters later return. Several setters write to fields named differently from the setter, so
 * follow the fields, not the names. setCommissionId feeds getTxnCardLinkId, setDestinationId feeds
 * getBillToPrv and both provider checks, and setConfirmUrl feeds getPhone. deleteUnlisted posts a
 * RequestFinishedEvent to the default EventBus.
 */
package ru.mw.network.variablesstorage;

import org.greenrobot.eventbus.EventBus;

import java.util.Currency;

import ru.mw.moneyutils.Money2;
import ru.mw.network.CurrencyPaymentRequest;
import ru.mw.network.PaymentRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.BillConfirmRequest;

public class CardPaymentInfo implements BillConfirmRequest.BillConfirmData, BillConfirmRequest.BillConfirmCallback, PaymentRequest, CurrencyPaymentRequest {

    private String     phone;
    private Long       limit;
    private Currency   currency;
    private Long       id;
    private Long       providerId;
    private Boolean    recurring;
    private String     cardHolder;
    private String     cardType;
    private String     bankName;
    private String     cardLabel;
    private String     cardNumber;

    public CardPaymentInfo(final Long id, final Boolean recurring) {
        this.id = id;
        this.recurring = recurring;
    }

    /**
     * True only for provider id 26222; a null providerId gives false.
     */
    @Override
    public Boolean isUpdate() {
        return providerId != null && providerId.equals(26222L);
    }

    /**
     * True for provider id 26222 or 1771. providerId must already be set through setDestinationId,
     * because it is dereferenced without a null check.
     */
    @Override
    public Boolean isCardLinked() {
        return providerId.equals(26222L) || providerId.equals(1771L);
    }

    @Override
    public void addExtra(final String key, final String value) {

    }

    @Override
    public Long getBillToPrv() {
        return providerId;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    @Override
    public void setCommissionId(final Long commissionId) {
        this.limit = commissionId;
    }

    @Override
    public void setDestinationId(final Long destinationId) {
        this.providerId = destinationId;
    }

    @Override
    public void setConfirmUrl(final String phone) {
        this.phone = phone;
    }

    @Override
    public void deleteUnlisted() {
        EventBus.getDefault().post(new RequestFinishedEvent());
    }

    @Override
    public Long getTxnCardLinkId() {
        return limit;
    }

    @Override
    public Long getBillId() {
        return id;
    }

    /**
     * Returns the value given to setCardNumber.
     */
    @Override
    public String getCvv() {
        return cardNumber;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The redirect POST parameters are what getCardHolder later returns. In the same way,
     * setAcsUrl, setPaReq and setTermUrl feed getBankName, getCardType and getCardLabel.
     */
    @Override
    public void setRedirectPostParameters(final String postParameters) {
        this.cardHolder = postParameters;
    }

    /**
     * The amount and provider id from the PaymentRequest side are ignored; the provider used here
     * comes only from setDestinationId.
     */
    @Override
    public void setAmount(final Money2 amount) {

    }

    @Override
    public void setProviderId(final Long providerId) {

    }

    @Override
    public Boolean isAccepted() {
        return recurring;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    @Override
    public void setAcsUrl(final String bankUrl) {
        this.bankName = bankUrl;
    }

    public String getCardType() {
        return cardType;
    }

    @Override
    public void setPaReq(final String cardType) {
        this.cardType = cardType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public void setCardNumber(final String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void setTermUrl(final String label) {
        this.cardLabel = label;
    }
}
