/*
 * Holds the form data for one payment and the presenter that started it, and builds the first step
 * of that payment. That step is a validate call with the request's fields, plain request id and
 * formatted request id. It is passed, with a PaymentConfirmFunc built from this request and the
 * same api, to ॱˊ.
 */
package ru.mw.main.presenters;

import o.ElmevikRequest;
import o.PaymentFormHelper;
import o.ibg;

import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.service.ELMEVIK;
import ru.mw.utils.Utils;

class PaymentRequest extends ElmevikRequest<PaymentResponse> {

    final PaymentFormHelper.PaymentData request;
    final PaymentPresenter presenter;

    PaymentRequest(PaymentPresenter presenter, PaymentFormHelper.PaymentData request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public ibg<PaymentResponse> getRequest(ELMEVIK.ElmevikAPI api) {
        return api.validate(request.getFields(), String.valueOf(request.getRequestId()), Utils.formatRequestId(request.getRequestId()))
                .ॱˊ(new PaymentConfirmFunc(this, api));
    }
}
