/*
 * Implements the full gateway interface by forwarding every call to one of two gateways that the
 * constructor creates for a single account, and adapts the common-api methods onto those forwards.
 * The adapters getCommission, getContentForAccount, getElmevikAwareForAccount and
 * getExchangeRates2 convert their arguments or results and then call this class's own forwarding
 * methods, so they follow the same routing. Both gateways live as long as the object and are
 * exposed through getters.
 */
package ru.mw.sinaprender.foosinap;

import android.accounts.Account;

import java.util.Map;

import app.elmevik.terms.RetryingElmevikGateway;
import app.elmevik.terms.ElmevikGateway;

import ru.mw.moneyutils.Money2;
import ru.mw.objects.ExchangeRate;
import ru.mw.jalvanex.ComplexCommission;
import ru.mw.jalvanex.Content;
import ru.mw.jalvanex.OnlineCommissionRequest;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.SmsNotificationSettings;
import ru.mw.jalvanex.Terms;
import ru.mw.jalvanex.TermsIdentificationSettings;
import ru.mw.jalvanex.TermsSources;
import ru.mw.jalvanex.acquiring.CardDetailsResponse;
import ru.mw.jalvanex.acquiring.CardSumPair;
import ru.mw.jalvanex.acquiring.LinkedCards;
import ru.mw.jalvanex.payment.CardData;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.PaymentSource;
import ru.mw.jalvanex.payment.RepeatPayment;
import ru.mw.jalvanex.suggestions.SuggestionsAware;
import ru.mw.sinaprender.foosinap.crossrates.RatesResponse;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

/**
 * Routes each gateway call to one of two RetryingElmevikGateway instances bound to the same account,
 * one built with 1 and one with 2. Payment creation, validation and repeat, card linking, deletion
 * and details, terms and identification settings go to secondaryApi. Forms, commissions,
 * containers, suggestions, rates, transactions and SMS settings go to primaryApi.
 */
public class DualElmevikApi implements ElmevikFullApi {
    /**
     * The fields are protected and non-final, so a subclass can replace either gateway after
     * construction; the getters return whatever is stored at that moment.
     */
    protected ElmevikGateway primaryApi;
    protected ElmevikGateway secondaryApi;

    public DualElmevikApi(Account account) {
        // Both gateways are bound to the same account; the second constructor argument is the only
        // difference between them.
        primaryApi = new RetryingElmevikGateway(account, 1);
        secondaryApi = new RetryingElmevikGateway(account, 2);
    }

    @Override
    public Observable<Terms> getTerms2(String identificationType, String ownSystemParameter) {
        return secondaryApi.getTerms2(identificationType, ownSystemParameter);
    }

    @NotNull
    @Override
    public Observable<RatesResponse> getExchangeRates() {
        return primaryApi.getExchangeRates();
    }

    @Override
    public Observable<TermsSources> getTermsSources(String identification, String ownSystemParameter) {
        return secondaryApi.getTermsSources(identification, ownSystemParameter);
    }

    @NotNull
    @Override
    public Observable<ElmevikAware> getProviderForm(@NotNull String providerId) {
        return primaryApi.getProviderForm(providerId);
    }

    @NotNull
    @Override
    public Observable<CardDetailsResponse> getCardDetails(@NotNull CardSumPair cardSumPair, @NotNull String providerId) {
        return secondaryApi.getCardDetails(cardSumPair, providerId);
    }

    @NotNull
    @Override
    public Observable<ComplexCommission> getOnlineCommission(@NotNull String providerId, @NotNull OnlineCommissionRequest onlineCommissionRequest) {
        return primaryApi.getOnlineCommission(providerId, onlineCommissionRequest);
    }

    @NotNull
    @Override
    public Observable<LinkedCards> getLinkedCards() {
        return secondaryApi.getLinkedCards();
    }

    @NotNull
    @Override
    public Observable<PaymentResponse.Transaction> getPaymentTransaction(@NotNull String djangoId) {
        return primaryApi.getPaymentTransaction(djangoId);
    }

    @NotNull
    @Override
    public Observable<SmsNotificationSettings> getSmsNotificationSettings() {
        return primaryApi.getSmsNotificationSettings();
    }

    @NotNull
    @Override
    public Observable<Content> getContainers(@NotNull String providerId, @NotNull Map<String, String> fields) {
        return primaryApi.getContainers(providerId, fields);
    }

    @NotNull
    @Override
    public Observable<PaymentResponse> repeatPayment(@NotNull RepeatPayment repeatPayment) {
        return secondaryApi.repeatPayment(repeatPayment);
    }

    @NotNull
    @Override
    public Observable<SuggestionsAware> getSuggestions(@NotNull String providerId, @NotNull String query) {
        return primaryApi.getSuggestions(providerId, query);
    }

    @NotNull
    @Override
    public Observable<PaymentResponse.Transaction> linkCard(@NotNull CardData data) {
        return secondaryApi.linkCard(data);
    }

    @NotNull
    @Override
    public Observable<TermsIdentificationSettings> getTermsIdentificationSettings(@NotNull String providerId) {
        return secondaryApi.getTermsIdentificationSettings(providerId);
    }

    @NotNull
    @Override
    public Observable<PaymentResponse> createPayment(@NotNull Payment creditCardPayment, @NotNull String idempotenceId, @NotNull String ownSystemParameter) {
        return secondaryApi.createPayment(creditCardPayment, idempotenceId, ownSystemParameter);
    }

    @NotNull
    @Override
    public Observable<Void> validatePayment(@NotNull Payment payment, @NotNull String idempotenceId, @NotNull String ownSystemParameter) {
        return secondaryApi.validatePayment(payment, idempotenceId, ownSystemParameter);
    }

    @Override
    public Observable<ComplexCommission> getCommission(String amount, Money2 typedSum, PaymentSource source, long providerId) {
        // Turns the numeric provider id into text and packs source, typed sum and amount into one
        // request, then goes through getOnlineCommission to primaryApi; for example, providerId
        // 1234 is sent as "1234".
        return getOnlineCommission(String.valueOf(providerId), new OnlineCommissionRequest(source, typedSum, amount));
    }

    @Override
    public Observable<Content> getContentForAccount(String providerId, Map<String, String> params, Account account) {
        // The account argument plays no part here; the account fixed at construction decides what
        // the gateway works with.
        return getContainers(providerId, params);
    }

    @Override
    public Observable<ElmevikAware> getElmevikAwareForAccount(Long providerId, Account account) {
        // String.valueOf on the boxed id gives the text "null" for a null id rather than throwing.
        return getProviderForm(String.valueOf(providerId));
    }

    @Override
    public Observable<ExchangeRate> getExchangeRates2() {
        // Each emitted RatesResponse is mapped to its lazily built ExchangeRate; errors and
        // completion pass through unchanged.
        return getExchangeRates().map(RatesResponse::getExchangeRate);
    }

    @NotNull
    @Override
    public Observable<LinkedCards> deleteCard(long id) {
        return secondaryApi.deleteCard(id);
    }

    /**
     * Give callers direct access to one specific gateway, bypassing the routing above.
     */
    public ElmevikGateway getPrimaryApi() {
        return primaryApi;
    }

    public ElmevikGateway getSecondaryApi() {
        return secondaryApi;
    }
}
