/*
 * Sends a payment through the ELMEVIK service. A Builder collects the payment, recipient and
 * request id. pay() wraps a request in an ELMEVIKEncryption that first validates the payment, then
 * issues the pay call alongside an identification check. It merges both results into one
 * CustomPaymentResponse, delivered on the Android main thread.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.network.variablesstorage.IdentificationGetResponseVariablesStorage;
import ru.mw.payment.methods.PaymentMethod;
import ru.mw.payment.methods.QIWIPaymentMethod;
import ru.mw.reactive.ELMEVIKEncryption;
import ru.mw.reactive.xmlprotocol.IsIdentificationRequired;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.service.ELMEVIK;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Payer{

    PaymentMethod paymentMethod;
    Payment payment;
    String paymentMode;
    Long requestId;
    String recipient;


    private Payer(Builder builder) {
        this.paymentMethod = builder.paymentMethod;
        this.paymentMode = builder.paymentMode;
        this.requestId = builder.requestId;
        this.payment = builder.payment;
        this.recipient = builder.recipient;
    }

    /**
     * The context and account feed both the encrypted request and the identification check. The
     * check gets the application context, and the payment method id is cast to long for it.
     */
    public Observable<CustomPaymentResponse> pay(final Context context, final Account account) {

        ELMEVIKEncryption<CustomPaymentResponse> encryption = new ELMEVIKEncryption<CustomPaymentResponse>() {
            @Override
            public Observable<CustomPaymentResponse> getRequest(ELMEVIK.ElmevikAPI api) {
                // Validate first, then pay and check whether identification is required
                return api.validate(payment, recipient, paymentMode).ˏ(v -> {
                    // The pay call and the identification check are combined, and their two
                    // results become one CustomPaymentResponse. requestId and the payment method
                    // id are what the identification check is built from.
                    return Observable.ˊ(api.pay(payment, recipient, paymentMode), IsIdentificationRequired.create(account, context.getApplicationContext(), requestId, (long) paymentMethod.getId()), (PaymentResponse paymentResponse, IdentificationGetResponseVariablesStorage identificationGetResponseVariablesStorage) -> {
                        return new CustomPaymentResponse(paymentResponse, identificationGetResponseVariablesStorage);
                    });
                });
            }
        };
        // Work runs on the io scheduler and results arrive on the main thread, so subscribers can
        // update views directly.
        return encryption.getEncryptedRequest(context, account, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pairs the pay response with the identification data so callers act on both from one
     * emission.
     */
    public static class CustomPaymentResponse{
        public final PaymentResponse response;
        public final IdentificationGetResponseVariablesStorage variablesStorage;

        public CustomPaymentResponse(PaymentResponse response, IdentificationGetResponseVariablesStorage variablesStorage) {
            this.response = response;
            this.variablesStorage = variablesStorage;
        }
    }

    public static class Builder {

        /**
         * No builder setter changes these, so each Payer uses a QIWI method in RUB with a zero
         * amount and sends the mode "default" to validate and pay.
         */
        private PaymentMethod paymentMethod = new QIWIPaymentMethod(Currency.getInstance("RUB"), BigDecimal.ZERO, false);
        private String paymentMode = "default";
        private Long requestId;
        private Payment payment;
        private String recipient;

        public Builder setRequestId(Long id) {
            requestId = id;
            return this;
        }

        public Builder setPayment(Payment payment) {
            this.payment = payment;
            return this;
        }

        public Builder setRecipient(String recipient) {
            this.recipient = recipient;
            return this;
        }

        public Payer build() {
            if (this.paymentMethod == null) throw new IllegalStateException("payment method can't be null");
            else return new Payer(this);
        }
    }
}
