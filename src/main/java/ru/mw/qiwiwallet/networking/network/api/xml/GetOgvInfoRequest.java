/*
 * Sends a provider id with optional post, key, date and okato values, and reads back an amount,
 * named extras and info rows. Each recognised response tag is pushed straight into the response
 * object as the parser meets it; other tags are ignored.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetOgvInfoRequest extends XmlProtocolRequest<GetOgvInfoRequest.OgvInfoParams, GetOgvInfoRequest.OgvInfoResponse> {

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "amount".equals(parser.getName())) {
            // The amount text becomes a BigDecimal in the RUB currency; text that is not a decimal
            // number throws NumberFormatException.
            getResponseData().setAmount(new Money2(Currency.getInstance("RUB"), new BigDecimal(parser.nextText())));
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
            // The key comes from the "name" attribute; nextText reads the element's text and
            // leaves the parser on its end tag.
            getResponseData().setExtra(parser.getAttributeValue(null, "name"), parser.nextText());
        } else if (parser.getEventType() == XmlPullParser.START_TAG && "infos".equals(parser.getName())) {
            // Scans until the closing "infos" tag; each "info" start tag yields a fresh map of all
            // its attributes, passed to setInfos in one call per element.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"infos".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "info".equals(parser.getName())) {
                    HashMap<String, String> values = new HashMap<>();

                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }

                    getResponseData().setInfos(values);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // The provider id is always sent; a null id fails when unboxed for Long.toString.
        request.putName("prv_id").value(Long.toString(getRequestData().getProviderId())).endElement();
        if (getRequestData().getPost() != null) request.putName("post").value(getRequestData().getPost()).endElement();
        if (getRequestData().getKey() != null) request.putName("key").value(getRequestData().getKey()).endElement();
        // The date is written as two-digit day and month and four-digit year, dot-separated, in
        // the device's default time zone.
        if (getRequestData().getPostDate() != null) request.putName("post_date").value(new SimpleDateFormat("dd.MM.yyyy").format(getRequestData().getPostDate())).endElement();
        if (getRequestData().getOkato() != null) request.putName("okato").value(getRequestData().getOkato()).endElement();
    }

    @Override
    public String getRequestType() {
        return "get-ogv-info";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface OgvInfoResponse extends Refreshable {
        void setAmount(Money2 amount);
        void setInfos(HashMap<String, String> infos);
        void setExtra(String key, String value);
    }

    public interface OgvInfoParams {
        Long getProviderId();
        String getPost();
        String getKey();
        Date getPostDate();
        String getOkato();
    }
}
