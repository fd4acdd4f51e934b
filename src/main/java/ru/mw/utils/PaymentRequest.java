/*
 * Sends a payment and, alongside it, asks whether identification is required for the chosen
 * payment method. loadPaymentResult first validates the payment. For each validation result it
 * then runs the creation call and the identification query together and zips their results into a
 * PaymentResult. Instances are made only through PaymentRequestBuilder, which supplies defaults
 * for the description and the payment method.
 */
package ru.mw.utils;

import android.accounts.Account;
import android.content.Context;

import java.math.BigDecimal;
import java.util.Currency;

import app.payments.PaymentMethod2;
import app.payments.QiwiMethod;
import ru.mw.identification.api.status.IdentificationClient;
import ru.mw.identification.model.IdentificationStatus;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.sinaprender.foosinap.DualElmevikApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentRequest {

    private Payment payment;
    private String note;
    private String description;
    private Long userId;
    private PaymentMethod2 paymentMethod;

    private IdentificationClient statusApi;

    public static class PaymentResult {
        public final PaymentResponse response;
        private boolean verified;


        public PaymentResult(PaymentResponse response, boolean verified) {
            this.response = response;
            this.verified = verified;
        }
    }

    /**
     * The verified flag takes the value of status.isRequired(), paired with the payment response.
     */
    private static PaymentResult combine(PaymentResponse response, IdentificationStatus status) {
        return new PaymentResult(response, status.isRequired());
    }

    private Observable fetchResult(DualElmevikApi api, Void ignored) {
        // Reads statusApi, so it must run after loadPaymentResult has set that field. zip emits
        // only once both calls have emitted.
        return Observable.zip(api.createPayment(payment, note, description),
                statusApi.getRequiredIdentification(userId, paymentMethod.getId(), false),
                PaymentRequest::combine);
    }

    public Observable<PaymentResult> loadPaymentResult(Context context, Account account) {
        // A new identification client and API are created for this account on each call. The
        // network work runs on an IO thread, and the results arrive on the main thread.
        statusApi = new IdentificationClient(account.name);
        DualElmevikApi api = new DualElmevikApi(account);
        return api.validatePayment(payment, note, description)
                .flatMap(ignored -> fetchResult(api, ignored))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private PaymentRequest(PaymentRequestBuilder builder) {
        this.paymentMethod = builder.paymentMethod;
        this.description = builder.description;
        this.userId = builder.userId;
        this.payment = builder.payment;
        this.note = builder.note;
    }

    public static class PaymentRequestBuilder {
        private Payment payment;
        private Long userId;
        private String note;
        private String description = "default";
        /**
         * Unless they are set, the description is default and the method is a QiwiMethod in rubles
         * with a zero amount.
         */
        private PaymentMethod2 paymentMethod = new QiwiMethod(Currency.getInstance("RUB"), BigDecimal.ZERO);

        public PaymentRequest build() {
            // Only the payment method is checked here. The payment, user id and note may be left
            // null.
            if (paymentMethod == null) {
                throw new IllegalStateException("payment method can't be null");
            }

            return new PaymentRequest(this);
        }

        public PaymentRequestBuilder setPayment(Payment payment) {
            this.payment = payment;
            return this;
        }

        public PaymentRequestBuilder setPaymentMethod(PaymentMethod2 paymentMethod) {
            this.paymentMethod = paymentMethod;
            return this;
        }

        public PaymentRequestBuilder setUserId(Long userId) {
            this.userId = userId;
            return this;
        }

        public PaymentRequestBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public PaymentRequestBuilder setNote(String note) {
            this.note = note;
            return this;
        }
    }
}
