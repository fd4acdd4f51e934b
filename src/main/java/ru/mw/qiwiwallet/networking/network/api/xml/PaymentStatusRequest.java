/*
 * Asks for the status of an earlier payment by its transaction number and reports status, message
 * and result code back. It uses the same "pay" type and version 2 as PaymentRequest, but wraps its
 * body in "status" instead of "auth".
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class PaymentStatusRequest extends XmlProtocolRequest<PaymentStatusRequest.PaymentStatusParams,
        PaymentStatusRequest.PaymentStatusResponse> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "payment".equals(parser.getName())) {
            String status = parser.getAttributeValue(null, "status");
            String message = parser.getAttributeValue(null, "message");
            String code = parser.getAttributeValue(null, "result-code");
            // The result is delivered only when result-code is present and non-empty; status and
            // message may still be null.
            if (code != null && !code.isEmpty()) {
                getResponseData().onPaymentResult(status, message, code);
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // Each endElement closes the innermost open element, first payment, then status.
        request.startElement("status")
                .startElement("payment")
                .addElement("transaction-number", getRequestData().getTransactionNumber())
                .endElement()
                .endElement();
    }

    @Override
    public String getRequestType() {
        return "pay";
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface PaymentStatusResponse extends Refreshable {
        String getStatus();

        String getMessage();

        String getResultCode();

        void onPaymentResult(String status, String message, String code);
    }

    public interface PaymentStatusParams {
        String getTransactionNumber();
    }
}
