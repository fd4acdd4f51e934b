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

/**
 * Saves one or more payments in a single item-list. Each item is read by index from the request
 * variables.
 */
public class FavouriteSaveRequest extends QiwiXmlRequest<FavouriteSaveRequest.FavouriteSaveRequestVariables, FavouriteSaveRequest.FavouriteSaveResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getMethodName() {
        return "add-ab-item";
    }

    @Override
    public void buildRequest(QiwiXmlBuilder builder) {

        // The separator is fixed to '.' with no grouping, so the amount text does not depend on
        // the device locale. It always has two decimals: 1234.5 is sent as "1234.50".
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setMonetaryDecimalSeparator('.');
        DecimalFormat amountFormatter = new DecimalFormat("#0.00", decimalFormatSymbols);
        amountFormatter.setGroupingUsed(false);




        builder.startTag("item-list");
        // getCount() is evaluated again on every pass.
        for (int i = 0; i < getRequestVariables().getCount(); i++) {
            builder.startTag("item");
            // The id element is written only when hasId is true.
            if (getRequestVariables().hasId(i)) {
                builder.startTag("id").text(Long.toString(getRequestVariables().getId(i))).endTag();
            }
            builder.startTag("title").text((getRequestVariables().getTitle(i))).endTag();
            builder.startTag("account").text((getRequestVariables().getAccount(i))).endTag();
            // Amount and to-cur are written together or not at all.
            if (getRequestVariables().hasAmount(i)) {
                builder.startTag("amount").text(amountFormatter.format(getRequestVariables().getAmount(i).getSum())).endTag();
                builder.startTag("to-cur").text(Integer.toString(CurrencyUtils.getCurrencyCode(getRequestVariables().getAmount(i).getCurrency()))).endTag();
            }
            builder.startTag("prv").text(Long.toString(getRequestVariables().getProviderId(i))).endTag();
            // Each extra becomes a named extra element, in the map's iteration order.
            for (String extra : getRequestVariables().getExtras(i).keySet()) {
                builder.startExtra(extra).text(getRequestVariables().getExtras(i).get(extra)).endTag();
            }
            builder.endTag();
        }

        builder.endTag();
    }

    @Override
    public void parseResponse(XmlPullParser parser) throws Exception {
        // Collects every id inside add-list; other elements are stepped over.
        if (parser.getEventType() == XmlPullParser.START_TAG && "add-list".equals(parser.getName())) {
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "add-list".equals(parser.getName())) {
                    break;
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "id".equals(parser.getName())) {
                    getResponseVariables().addSavedId(Long.parseLong(parser.nextText()));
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
