/*
 * Sends an authenticated get-ab request with an empty body and turns the returned book-list into
 * addPayment calls. Only a book-item that parses without error produces a call. The child elements
 * of each book-item are collected into local fields and into an extras map keyed by the name
 * attribute of each extra element. The amount is paired with the to-cur currency into a Money
 * value.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class FavouritePaymentsRequest extends QiwiXmlRequest<Void, FavouritePaymentsRequest.FavouritePaymentsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The outer walk runs from the book-list start tag until its end tag and hands each
        // book-item start tag to the inner walk.
        if (parser.getEventType() == XmlPullParser.START_TAG && "book-list".equals(parser.getName())) {
            while (true) {
                if (parser.getEventType() == XmlPullParser.END_TAG && "book-list".equals(parser.getName())) {
                    break;
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "book-item".equals(parser.getName())) {

                    // These fields are reset for every book-item, so a field missing from one item
                    // is passed as null instead of carrying over from the previous item.
                    Long id = null;
                    String account = null;
                    BigDecimal amount = null;
                    Currency fromCurrency = null;
                    Currency toCurrency = null;
                    Long providerId = null;
                    String providerName = null;
                    String title = null;
                    // Any exception while reading an item, such as text that is not a number,
                    // drops that whole item with no addPayment call. The outer walk then steps
                    // over the item's remaining tags, because it reacts only to book-item start
                    // tags.
                    try {
                        HashMap<String, String> extras = new HashMap<>();

                        // The inner walk stops on the book-item end tag, and the outer
                        // parser.next() then moves past it.
                        while (true) {
                            if (parser.getEventType() == XmlPullParser.END_TAG && "book-item".equals(parser.getName())) {
                                break;
                            }
                            if (parser.getEventType() == XmlPullParser.START_TAG && "id".equals(parser.getName())) {
                                id = Long.parseLong(parser.nextText());
                            }else if (parser.getEventType() == XmlPullParser.START_TAG && "account".equals(parser.getName())) {
                                account = parser.nextText();
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "amount".equals(parser.getName())) {
                                amount = new BigDecimal(parser.nextText());
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "from-cur".equals(parser.getName())) {
                                // The text is a numeric currency code, parsed as an int and mapped
                                // to a Currency by CurrencyUtils; text that is not a number throws
                                // NumberFormatException.
                                fromCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.nextText()));
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "to-cur".equals(parser.getName())) {
                                toCurrency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.nextText()));
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "prv-id".equals(parser.getName())) {
                                providerId = Long.parseLong(parser.nextText());
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "prv-name".equals(parser.getName())) {
                                providerName = parser.nextText();
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "title".equals(parser.getName())) {
                                title = (parser.nextText());
                            }
                            else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
                                // A repeated extra name keeps only the last value. An extra
                                // without a name attribute is stored under a null key, which
                                // HashMap allows.
                                extras.put(parser.getAttributeValue(null, "name"), parser.nextText());
                            }

                            parser.next();
                        }

                        // The Money uses the to-cur currency; the from-cur currency is passed as a
                        // separate argument.
                        getResponseData().addPayment(id, title, providerId, providerName, account, fromCurrency, new Money(toCurrency, amount),
                                extras);

                    } catch (Exception ignored) {
                    }
                }

                parser.next();
            }
        }
    }

    @Override
    public String getRequestType() {
        return "get-ab";
    }

    /**
     * get-ab takes no parameters, so nothing is written into the body.
     */
    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    public interface FavouritePaymentsResponseVariables extends ResponseVariablesStorage {
        void addPayment(Long id, String title, Long providerId, String providerName, String account, Currency fromCurrency, Money money, HashMap<String, String> extras);
    }
}
