/*
 * Second step of a payment: it issues the pay call with the stored request's fields, plain request
 * id and formatted request id. Alongside it, it loads payment info for that request id and
 * provider. Both are passed, together with gdq.ˊ(this), to ibg.ˋ. applyResult takes a response and
 * the loaded payment info, records on the presenter whether that info allows payment, and returns
 * the response unchanged. It is the only shown code that sets the presenter's mPaymentAllowed.
 */
package ru.mw.main.presenters;

import o.PaymentInfo;
import o.gdq;
import o.ibg;
import o.icu;

import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.service.ELMEVIK;
import ru.mw.utils.Utils;

public class PaymentConfirmFunc implements icu {
    final ELMEVIK.ElmevikAPI api;
    final PaymentRequest paymentRequest;

    PaymentConfirmFunc(PaymentRequest paymentRequest, ELMEVIK.ElmevikAPI api) {
        this.paymentRequest = paymentRequest;
        this.api = api;
    }

    @Override
    public Object call(Object o) {
        return confirm(o);
    }

    public ibg<PaymentResponse> confirm(Object tokenResponse) {
        return ibg.ˋ(api.pay(paymentRequest.request.getFields(),
                String.valueOf(paymentRequest.request.getRequestId()),
                Utils.formatRequestId(paymentRequest.request.getRequestId())),
                paymentRequest.presenter.mPaymentInfo.load(
                        Long.valueOf(paymentRequest.request.getRequestId()),
                        Long.valueOf(paymentRequest.request.getProvider().getId()),
                        false),
                gdq.ˊ(this));
    }

    public static PaymentResponse applyResult(PaymentConfirmFunc call, PaymentResponse response, PaymentInfo commission) {
        call.paymentRequest.presenter.mPaymentAllowed = commission.isAllowed();
        return response;
    }
}
