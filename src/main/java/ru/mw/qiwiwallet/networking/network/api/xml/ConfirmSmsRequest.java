/*
 * Builds an authenticated XML request of type oauth-force-confirm-sms that submits an SMS
 * confirmation code. The code and its confirmation id come from the ConfirmSmsSource request data,
 * while the phone comes from the request variables.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ConfirmSmsRequest extends XmlProtocolRequest<ConfirmSmsRequest.ConfirmSmsSource, Refreshable> {

    public interface ConfirmSmsSource {
        String getConfirmationCode();

        String getConfirmationId();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "oauth-force-confirm-sms";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        // The phone value is read from the request variables rather than from ConfirmSmsSource, so
        // the source interface never carries it.
        builder.put("phone", getRequestVariables().getSecondaryTitle());
        builder.put("confirmation-code", getRequestData().getConfirmationCode());
        builder.put("confirmation-id", getRequestData().getConfirmationId());
    }
}
