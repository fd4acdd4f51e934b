/*
 * Sends an authenticated vvc-resend-sms request for one card, built from the card id, full pan and
 * expiry date that ResendSmsSource supplies; no response tags are read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ResendSmsRequest2 extends XmlProtocolRequest<ResendSmsRequest2.ResendSmsSource, Refreshable> {

    public interface ResendSmsSource {
        String getCardId();

        String getPanFull();

        Date getExpDate();
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "vvc-resend-sms";
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
        builder.putName("id").value(getRequestData().getCardId()).build();
        builder.putName("pan_full").value(getRequestData().getPanFull()).build();
        // The expiry date is written as year and month only, so any day or time in the Date is
        // dropped; the formatting uses the default time zone.
        builder.putName("exp").value(
                new SimpleDateFormat("yyyyMM").format(getRequestData().getExpDate())).build();
    }

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {

    }
}
