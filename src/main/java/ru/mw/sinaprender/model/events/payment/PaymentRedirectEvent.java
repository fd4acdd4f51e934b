/*
 * Payment event carrying the payment response together with the Uri to redirect to; both are set
 * once in the constructor.
 */
package ru.mw.sinaprender.model.events.payment;

import android.net.Uri;

import ru.mw.jalvanex.PaymentResponse;

public class PaymentRedirectEvent extends PaymentEvent {

    private PaymentResponse response;

    public Uri getUri() {
        return uri;
    }

    private Uri uri;

    public PaymentResponse getResponse() {
        return response;
    }

    public PaymentRedirectEvent(PaymentResponse response, Uri uri) {
        this.response = response;
        this.uri = uri;

    }
}
