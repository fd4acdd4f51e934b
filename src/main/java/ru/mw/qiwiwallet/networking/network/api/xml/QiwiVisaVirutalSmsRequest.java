/*
 * Asks, as an authenticated request, for an SMS to be sent again for one virtual card. The body
 * carries the card's id, full pan and expiry, and no reply tags beyond the generic ones are read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class QiwiVisaVirutalSmsRequest extends QiwiXmlRequest<QiwiVisaVirutalSmsRequest.QiwiVisaVirtualSmsRequestVariables, ResponseVariablesStorage> {

    @Override
    public String getRequestType() {
        return "vvc-resend-sms";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder v) {
        v.addExtraName("id").value(getRequestData().getCardId()).endElement();
        // The full pan is sent as given; nothing here masks it.
        v.addExtraName("pan_full").value(getRequestData().getFullPan()).endElement();
        // Expiry goes out as year then month, the same six-digit shape the virtual cards request
        // parses, so month 7 of 2027 becomes "202707".
        v.addExtraName("exp").value(new SimpleDateFormat("yyyyMM").format(getRequestData().getExpiry())).endElement();
    }


    public interface QiwiVisaVirtualSmsRequestVariables {
        String getCardId();

        Date getExpiry();

        String getFullPan();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        // nothing to do here
    }
}
