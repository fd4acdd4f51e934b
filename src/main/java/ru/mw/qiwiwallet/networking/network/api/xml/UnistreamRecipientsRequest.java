/*
 * Describes an authenticated XML request of type "get-unistream-info" and the interfaces for its
 * input and output variables. The request body carries one of three alternatives, chosen in
 * priority order: the numeric code of getCurrency2 if it is set, otherwise the currency code and
 * amount of getMoney, otherwise the card value. On the response side, handleUnknownTag reads a
 * recipients list, remitter "extra" values, an amount and a course into the response variables.
 * Malformed numbers in the response make it throw, because of the Long and BigDecimal parsing.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class UnistreamRecipientsRequest extends QiwiXmlRequest<UnistreamRecipientsRequest.UnistreamRecipientsRequestVariables, UnistreamRecipientsRequest.UnistreamRecipientsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-unistream-info";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        // getCurrency2 takes priority even when a Money is also set; an amount element is written
        // only in the Money branch.
        if (getRequestData().getCurrency2() != null) {
            xmlBuilder.startElement("currency").value(
                    Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getCurrency2()))).endElement();
        } else if (getRequestData().getMoney() != null) {
            // "#0.00" always gives two decimals and at least one integer digit, and grouping is
            // off, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
            final NumberFormat nf = new DecimalFormat("#0.00", createDecimalFormatSymbols());
            nf.setGroupingUsed(false);

            xmlBuilder.startElement("currency").value(
                    Integer.toString(CurrencyUtils.getNumericCode(getRequestData().getMoney().getCurrency()))).endElement();
            xmlBuilder.startElement("amount").value(
                    nf.format(getRequestData().getMoney().getSum())).endElement();
        } else {
            xmlBuilder.startElement("card").value(getRequestData().getCard()).endElement();
        }
    }

    /**
     * Default symbols follow the device locale; forcing both separators to '.' keeps the amount
     * format the same under locales that use a comma.
     */
    private static final DecimalFormatSymbols createDecimalFormatSymbols() {
        final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');
        return symbols;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // The loop runs from the recipients start tag until an end tag named "recipients",
        // advancing one parser event per pass; each recipient start tag met on the way produces
        // one addRecipient call.
        if (parser.getEventType() == XmlPullParser.START_TAG && "recipients".equals(parser.getName())) {
            while (parser.getEventType() != XmlPullParser.END_TAG
                    || !"recipients".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && "recipient".equals(parser.getName())) {
                    // Reset for each recipient, so a missing attribute arrives as null instead of
                    // carrying over from the previous recipient.
                    Long recId = null;
                    String recFirstName = null;
                    String recLastName = null;
                    String recPatronymic = null;
                    String uniKey = null;

                    // Attributes are matched by name in any order; unknown ones are ignored, and a
                    // repeated one keeps its last value.
                    for (int i = 0, is = parser.getAttributeCount(); i < is; i++) {
                        if ("rec-id".equals(parser.getAttributeName(i))) {
                            // A non-numeric rec-id throws NumberFormatException, which leaves this
                            // method through its throws clause.
                            recId = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("rec-fname".equals(parser.getAttributeName(i))) {
                            recFirstName = parser.getAttributeValue(i);
                        } else if ("rec-sname".equals(parser.getAttributeName(i))) {
                            recLastName = parser.getAttributeValue(i);
                        } else if ("rec-pname".equals(parser.getAttributeName(i))) {
                            recPatronymic = parser.getAttributeValue(i);
                        } else if ("uni-key".equals(parser.getAttributeName(i))) {
                            uniKey = parser.getAttributeValue(i);
                        }
                    }

                    getResponseData().addRecipient(recId, recFirstName, recLastName, recPatronymic, uniKey);
                }

                parser.next();
            }
        } else if (parser.getEventType() == XmlPullParser.START_TAG
                && "extra".equals(parser.getName())) {
            // The name attribute is read without a namespace; extras with other names are left
            // unread.
            final String name = parser.getAttributeValue(null, "name");
            if ("rem-id".equals(name)) {
                // nextText returns the element's text and moves the parser to its end tag.
                getResponseData().setRemId(Long.parseLong(parser.nextText()));
            } else if ("rem-fname".equals(name)) {
                getResponseData().setRemFirstName(parser.nextText());
            } else if ("rem-sname".equals(name)) {
                getResponseData().setRemLastName(parser.nextText());
            } else if ("rem-pname".equals(name)) {
                getResponseData().setRemPatronymic(parser.nextText());
            }
        } else if (parser.getEventType() == XmlPullParser.START_TAG
                && "amount".equals(parser.getName())) {
            // The amount is always taken as RUB, whatever currency the request used; text that is
            // not a number makes the BigDecimal constructor throw.
            getResponseData().setAmount(
                    new Money(
                            Currency.getInstance("RUB"),
                            new BigDecimal(parser.nextText())));
        } else if (parser.getEventType() == XmlPullParser.START_TAG
                && "course".equals(parser.getName())) {
            // BigDecimal keeps the digits exactly as sent, for example "64.1234" stays at four
            // decimals.
            getResponseData().setCourse(new BigDecimal(parser.nextText()));
        }
    }

    /**
     * buildRequestBody checks these in the order getCurrency2, getMoney, getCard, and uses the
     * first non-null one of the first two, or otherwise the card.
     */
    public static interface UnistreamRecipientsRequestVariables {

        Currency getCurrency2();

        Money getMoney();

        String getCard();

    }

    /**
     * Filled by handleUnknownTag: addRecipient is called once per recipient element, and any of
     * its arguments may be null when that attribute is absent.
     */
    public static interface UnistreamRecipientsResponseVariables extends ResponseVariablesStorage {

        void addRecipient(
                Long recId,
                String recFirstName,
                String recLastName,
                String recPatronymic,
                String uniKey);

        void setRemFirstName(final String firstName);

        void setCourse(final BigDecimal course);

        void setAmount(final Money amount);

        void setRemId(final Long remId);

        void setRemPatronymic(final String remPatronymic);

        void setRemLastName(final String lastName);

    }

}
