/*
 * Sends, with authentication, a transaction id together with a location and its error value. The
 * reply carries nothing this class reads, so parseUnknownTag ignores every tag and the callback is
 * a bare Refreshable.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.NumberFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class TxnGeoPointsRequest extends XmlProtocolRequest<TxnGeoPointsRequest.TxnGeoPointsData, Refreshable> {

    public interface TxnGeoPointsData {
        Long getTxnId();

        Double getLatitude();

        Double getLongitude();

        Float getErrorValue();
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // US number formats give a dot as the decimal separator whatever the device locale, and
        // they keep grouping. So an error value of 1234.4 is sent as 1,234, and 12.5 is sent as 12
        // under the default half-even rounding. Coordinates keep up to ten decimals with trailing
        // zeros dropped, so 55.75 stays 55.75.
        Locale LOCALE = Locale.US;
        NumberFormat numberFormat = NumberFormat.getNumberInstance(LOCALE);
        numberFormat.setMaximumFractionDigits(0);
        NumberFormat geoFormat = NumberFormat.getNumberInstance(LOCALE);
        geoFormat.setMaximumFractionDigits(10);
        geoFormat.setMinimumFractionDigits(0);
        extrasBuilder.startExtra("txn_id").value(Long.toString(getRequestData().getTxnId()))
                .endElement();
        extrasBuilder.startExtra("error_value").value(numberFormat.format(getRequestData().getErrorValue()))
                .endElement();
        extrasBuilder.startExtra("latitude").value(geoFormat.format(getRequestData().getLatitude()))
                .endElement();
        extrasBuilder.startExtra("longitude").value(geoFormat.format(getRequestData().getLongitude()))
                .endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {

    }

    @Override
    public String getRequestType() {
        return "add-txn-geo-points";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
