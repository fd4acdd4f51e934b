/*
 * Attaches a position and an error value to a transaction id, with authentication.
 * handleUnknownTag reads nothing from the response. Both formatters use the US locale, so the
 * decimal separator is always a dot.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.NumberFormat;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class UpdateCoordinatesOnTransactionRequest
        extends
        QiwiXmlRequest<UpdateCoordinatesOnTransactionRequest.UpdateCoordinatesOnTransactionRequestVariables, ResponseVariablesStorage> {

    @Override
    public String getRequestType() {
        return "add-txn-geo-points";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        // Rounds the error value to a whole number with no grouping separators. NumberFormat
        // rounds half-even, so 12.6 becomes 13 and 12.5 becomes 12.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(0);
        format.setGroupingUsed(false);

        // Keeps up to 10 fraction digits and drops trailing zeros. For example, 55.7500 is written
        // as 55.75, and 37.12345678912 as 37.1234567891.
        NumberFormat latlonFormat = NumberFormat.getNumberInstance(Locale.US);
        latlonFormat.setMaximumFractionDigits(10);
        latlonFormat.setMinimumFractionDigits(0);

        xmlBuilder.addExtraName("txn_id").value(Long.toString(getRequestData().getTxnId()))
                .endElement();
        xmlBuilder.addExtraName("error_value").value(format.format(getRequestData().getErrorValue())).endElement();
        xmlBuilder.addExtraName("latitude").value(latlonFormat.format(getRequestData().getLatitude())).endElement();
        xmlBuilder.addExtraName("longitude").value(latlonFormat.format(getRequestData().getLongitude())).endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser xmlPullParser) throws Exception {

    }

    public interface UpdateCoordinatesOnTransactionRequestVariables {
        Long getTxnId();
        Float getErrorValue();
        Double getLatitude();
        Double getLongitude();
    }
}
