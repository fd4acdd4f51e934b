/*
 * Sends an authenticated add-ab-item request describing one or more saved payments and collects
 * the ids returned under add-list through addSavedId. The request data is read through getCount
 * and per-index getters, so item i in the XML is built from the values each getter returns for i.
 * Optional parts of an item are controlled by the matching has-methods.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class FavouriteSaveRequest extends QiwiXmlRequest<FavouriteSaveRequest.FavouriteSaveRequestVariables, FavouriteSaveRequest.FavouriteSaveResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "add-ab-item";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

        // Fixing both separators to '.' and turning off grouping makes the amount text independent
        // of the device locale. For example, 1234.5 is written as 1234.50 and 0.5 as 0.50, never
        // with a comma or a thousands separator.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setMonetaryDecimalSeparator('.');
        DecimalFormat amountFormatter = new DecimalFormat("#0.00", decimalFormatSymbols);
        amountFormatter.setGroupingUsed(false);




        builder.startElement("item-list");
        for (int i = 0; i < getRequestData().getCount(); i++) {
            builder.startElement("item");
            // The id element is written only when hasId(i) is true, so an item without an id is
            // sent with no id element.
            if (getRequestData().hasId(i)) {
                builder.startElement("id").value(Long.toString(getRequestData().getId(i))).endElement();
            }
            builder.startElement("title").value((getRequestData().getTitle(i))).endElement();
            builder.startElement("account").value((getRequestData().getAccount(i))).endElement();
            // amount and to-cur are written together or not at all; to-cur carries the currency's
            // numeric code from CurrencyUtils.
            if (getRequestData().hasAmount(i)) {
                builder.startElement("amount").value(amountFormatter.format(getRequestData().getAmount(i).getSum())).endElement();
                builder.startElement("to-cur").value(Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getAmount(i).getCurrency()))).endElement();
            }
            builder.startElement("prv").value(Long.toString(getRequestData().getProviderId(i))).endElement();
            // Each extras entry becomes its own extra element; getExtras(i) is called again for
            // every value it looks up.
            for (String extra : getRequestData().getExtras(i).keySet()) {
                builder.startExtra(extra).value(getRequestData().getExtras(i).get(extra)).endElement();
            }
            builder.endElement();
        }

        builder.endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "add-list".equals(parser.getName())) {
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "add-list".equals(parser.getName())) {
                    break;
                }
                // Ids are reported in document order, one addSavedId call for each id element
                // inside add-list.
                if (parser.getEventType() == XmlPullParser.START_TAG && "id".equals(parser.getName())) {
                    getResponseData().addSavedId(Long.parseLong(parser.nextText()));
                }
                parser.next();
            }
        }
    }


    public interface FavouriteSaveRequestVariables{

        Integer getCount();
        Boolean hasAmount(int i);
        Money getAmount(int i);
        Long getId(int i);
        Boolean hasId(int i);
        String getTitle(int i);
        String getAccount(int i);
        Long getProviderId(int i);
        Map<String, String> getExtras(int i);
    }

    public interface FavouriteSaveResponseVariables extends ResponseVariablesStorage{
        void addSavedId(Long id);
    }
}
