/*
 * Builds an authenticated version 2 get-provider-info request for one provider id, also asking for
 * payment methods, and turns the prv element of the reply into calls on the response storage.
 * handleUnknownTag walks the prv subtree event by event. Field sets, currency limits, rates,
 * payment methods with their commissions, and commission ranges go to the storage as they are met,
 * and the provider's own attributes go last through setProviderInfo, once the closing prv tag is
 * reached. The currency of the first currency entry is kept in a local and reused for the fixed
 * sum and for every commission amount parsed after it, so element order in the reply matters.
 * FieldInfo, EnumInfo and the two enums are the value types handed to the storage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class ProviderInformationV2Request extends QiwiXmlRequest<ProviderInformationV2Request.ProviderInformationV2RequestVariables, ProviderInformationV2Request.ProviderInformationV2ResponseVariables> {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public String getRequestType() {
        return "get-provider-info";
    }

    @Override
    public void buildRequestBody(final QiwiXmlBuilder builder) {
        // The id is unboxed for Long.toString, so getProviderId must not return null; with_methods
        // is always sent as the text "true".
        builder.startElement("pid").value(Long.toString(getRequestData().getProviderId())).endElement();
        builder.addExtraName("with_methods").value("true").endElement();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    /**
     * Does nothing unless the parser sits on the opening prv tag; otherwise it consumes the whole
     * element and leaves the parser on its closing tag.
     */
    @Override
    public void handleUnknownTag(final XmlPullParser parser) throws Exception {
        // Parses the provider element with its field sets, currencies, rates, payment methods and commissions
        if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
            // The provider's own attributes are read first, while the parser is still on the prv
            // start tag, because the loop below moves it away and they could not be read
            // afterwards.
            final String shortName = parser.getAttributeValue(null, "s_nm");
            final String longName = parser.getAttributeValue(null, "l_nm");
            final String url = parser.getAttributeValue(null, "url");
            final String description = parser.getAttributeValue(null, "descr");
            final BigDecimal fixedSum;

            // fixed_sum is optional and absent means no fixed sum; it becomes Money only at the
            // end, once the currency has been read.
            if (parser.getAttributeValue(null, "fixed_sum") == null) {
                fixedSum = null;
            } else {
                fixedSum = new BigDecimal(parser.getAttributeValue(null, "fixed_sum"));
            }

            // Set by the first c child of a ccy element and reused by all later amounts; it stays
            // null until such an element has been read.
            Currency currency = null;
            // id and pos are required: parseLong and parseInt throw NumberFormatException on a
            // missing attribute, which ends the parse.
            final Long providerId = Long.parseLong(parser.getAttributeValue(null, "id"));
            // Keywords are lowercased and split on a literal pipe, which must be escaped because
            // split takes a regex; for example "Mobile|Top Up" gives ["mobile", "top up"]. A
            // missing key_w gives null, not an empty array.
            final String[] keywords = parser.getAttributeValue(null, "key_w") == null ? null : parser.getAttributeValue(null, "key_w").toLowerCase().split("\\|");
            final Integer position = Integer.parseInt(parser.getAttributeValue(null, "pos"));

            // Only the exact text "1" counts as true; an absent attribute or any other value gives
            // false.
            final boolean requiresIdentTo = "1".equals(parser.getAttributeValue(null, "requires_ident_to"));
            final boolean requiresIdentFrom = "1".equals(parser.getAttributeValue(null, "requires_ident_from"));

            final String accountTitle = parser.getAttributeValue(null, "acc_title");
            final String accountRegexp = parser.getAttributeValue(null, "acc_regexp");

            // Each pass handles the current event and then advances once at the bottom. The inner
            // loops stop on their own closing tag, so the bottom next() steps past it, and the
            // loop ends on the closing prv tag.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"prv".equals(parser.getName())) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "fields".equals(parser.getName())) {
                    // set is required here; it tags every FieldInfo of this group and keys the
                    // stored list.
                    final Long setId = Long.parseLong(parser.getAttributeValue(null, "set"));
                    final ArrayList<FieldInfo> fields = new ArrayList<FieldInfo>();

                    while (parser.getEventType() != XmlPullParser.END_TAG || !"fields".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
                            final String type = parser.getAttributeValue(null, "type");
                            final String fieldName = parser.getAttributeValue(null, "fn");
                            final String title = parser.getAttributeValue(null, "ft");
                            final String format = parser.getAttributeValue(null, "ff");

                            final String maxLengthText = parser.getAttributeValue(null, "fl");
                            // An empty or missing fl gives a null limit rather than a parse error,
                            // while "20" gives 20; the field id below is handled the same way.
                            final Integer maxLength = maxLengthText == null || maxLengthText.length() <= 0 ? null : Integer.
                                                                                                       parseInt(maxLengthText);
                            final String regex = parser.getAttributeValue(null, "frgx");
                            final String mask = parser.getAttributeValue(null, "fmask");
                            final String fieldIdText = parser.getAttributeValue(null, "id");
                            final Long fieldId = fieldIdText == null || fieldIdText.length() <= 0 ? null : Long.
                                                                                                     parseLong(fieldIdText);
                            ArrayList<EnumInfo> enumValues = null;

                            // Collects e children up to the closing field tag; enumValues stays
                            // null for fields that have none.
                            while (parser.getEventType() != XmlPullParser.END_TAG || !"field".equals(parser.getName())) {
                                if ("e".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                                    if (enumValues == null) {
                                        enumValues = new ArrayList<EnumInfo>();
                                    }

                                    // nextText reads the label and leaves the parser on the
                                    // closing e tag, so the next() below moves beyond it; the code
                                    // comes from the t attribute.
                                    enumValues.add(new EnumInfo(parser.getAttributeValue(null, "t"), parser.nextText()));
                                }

                                parser.next();
                            }

                            fields.add(new FieldInfo(type, fieldName, title, format, maxLength, regex, mask, fieldId, setId, enumValues));
                        }

                        parser.next();
                    }

                    // One call per fields element, so a reply with several sets stores several
                    // lists, each under its own set id.
                    getResponseData().storeFields(setId, fields);
                }

                // After a fields block the parser is on that block's closing tag, so none of these
                // branches match until the next() below; only one of ccy, cbr, methods and cms can
                // match a given event.
                if (parser.getEventType() == XmlPullParser.START_TAG && "ccy".equals(parser.getName())) {
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"ccy".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "c".equals(parser.getName())) {
                            // Only the first c element in the reply sets the shared currency;
                            // later ones only add limits.
                            if (currency == null) {
                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null,
                                                                                                                          "code")));
                            }

                            // min and max are each optional and are passed as null when absent;
                            // limits are recorded for every c element under its own currency.
                            final BigDecimal min = parser.getAttributeValue(null, "min") != null ? new BigDecimal(parser.getAttributeValue(
                                                                                                                             null,
                                                                                                                             "min")) : null;
                            final BigDecimal max = parser.getAttributeValue(null, "max") != null ? new BigDecimal(parser.getAttributeValue(
                                                                                                                             null,
                                                                                                                             "max")) : null;
                            getResponseData().addCurrencyLimits(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(Integer.parseInt(parser.getAttributeValue(null,
                                                                                                               "code")))), min, max);

                        }

                        parser.next();
                    }
                } else if (parser.getEventType() == XmlPullParser.START_TAG && "cbr".equals(parser.getName())) {
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"cbr".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "r".equals(parser.getName())) {
                            final String type = parser.getAttributeValue(null, "type");
                            // value must be present and numeric; it is stored as a Double, unlike
                            // the BigDecimal amounts elsewhere.
                            final Double value = Double.parseDouble(parser.getAttributeValue(null, "value"));

                            getResponseData().addCbrRate(type, value);
                        }

                        parser.next();
                    }
                } else if (parser.getEventType() == XmlPullParser.START_TAG && "methods".equals(parser.getName())) {
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"methods".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "m".equals(parser.getName())) {
                            // prv and c are required on each m element; if either is missing, the
                            // parse or the constructor throws.
                            final Long methodProviderId = Long.parseLong(parser.getAttributeValue(null, "prv"));
                            final BigDecimal commission = new BigDecimal(parser.getAttributeValue(null, "c"));
                            // Payment limits are always built in RUB, not in the currency read
                            // from ccy; either bound may be null.
                            final Money minPay = parser.getAttributeValue(null, "min_pay") == null ? null : new Money(Currency.getInstance("RUB"), new BigDecimal(
                                                                                                                                              parser.getAttributeValue(
                                                                                                                                              null,
                                                                                                                                              "min_pay")));
                            final Money maxPay = parser.getAttributeValue(null, "max_pay") == null ? null : new Money(Currency.getInstance("RUB"), new BigDecimal(
                                                                                                                                              parser.getAttributeValue(
                                                                                                                                              null,
                                                                                                                                              "max_pay")));
                            // Here the flag is true only for the exact text "true", not "1" as
                            // with the identification flags.
                            final Boolean withoutQiwiCms = "true".equals(parser.getAttributeValue(null, "without_qiwi_cms"));

                            String alias = null;
                            String cardName = null;
                            Long cardId = null;
                            String panMasked = null;

                            // These stay null for every method except the two provider ids checked
                            // below, and addMethod receives the nulls unchanged.
                            CardType cardType = null;
                            CardAcquiringType acquiringType = null;
                            Boolean raiffeisen = null;

                            // Card attributes are read only for methods whose provider id is 1771
                            // or 26222; the Long is unboxed to compare with the long literals, so
                            // the comparison is by value.
                            if (methodProviderId == 1771L || methodProviderId == 26222L) {
                                if ("VS".equals(parser.getAttributeValue(null, "card_type"))) {
                                    cardType = CardType.VISA;
                                } else if ("MS".equals(parser.getAttributeValue(null, "card_type"))) {
                                    cardType = CardType.MASTERCARD;
                                }

                                // bank_type maps 0 to UNDEFINED, 1 or 2 to RAIFFEISEN, and 3 or 4
                                // to ALFABANK; anything else, including absence, leaves
                                // acquiringType null.
                                if ("0".equals(parser.getAttributeValue(null, "bank_type"))) {
                                    acquiringType = CardAcquiringType.UNDEFINED;
                                } else if ("1".equals(parser.getAttributeValue(null, "bank_type")) || "2"
                                                                                                   .equals(parser.getAttributeValue(
                                                                                                                                       null,
                                                                                                                                       "bank_type"))) {
                                    acquiringType = CardAcquiringType.RAIFFEISEN;
                                } else if ("3".equals(parser.getAttributeValue(null, "bank_type")) || "4".equals(parser
                                                                                                                       .getAttributeValue(null,
                                                                                                                                          "bank_type"))) {
                                    acquiringType = CardAcquiringType.ALFABANK;
                                }

                                // raiffeisen has three values: true for "1", false for "0", and
                                // null when the attribute is absent or holds anything else.
                                if ("1".equals(parser.getAttributeValue(null, "raiff"))) {
                                    raiffeisen = true;
                                } else if ("0".equals(parser.getAttributeValue(null, "raiff"))) {
                                    raiffeisen = false;
                                }

                                // parseLong also throws NumberFormatException for a missing c_id,
                                // so cardId ends up null both when the attribute is absent and
                                // when it is not a number.
                                try {
                                    cardId = Long.parseLong(parser.getAttributeValue(null, "c_id"));
                                } catch (final NumberFormatException e) {
                                    //just ignoring invalid number format
                                }

                                alias = parser.getAttributeValue(null, "alias");
                                cardName = parser.getAttributeValue(null, "c_name");
                                panMasked = parser.getAttributeValue(null, "pan_masked");
                            }

                            getResponseData().addMethod(methodProviderId, commission, minPay, maxPay, cardId, panMasked, cardType, acquiringType, alias,
                                                        cardName, withoutQiwiCms, raiffeisen);
                        }

                        // cms elements can also appear inside methods, and this check is separate
                        // from the m branch. Each missing amount becomes zero in the shared
                        // currency, so c="1.5" min="10" with no max gives max 0; a missing c
                        // leaves commission null.
                        if (parser.getEventType() == XmlPullParser.START_TAG && "cms".equals(parser.getName())) {
                            final String commissionText = parser.getAttributeValue(null, "c");
                            final String minText = parser.getAttributeValue(null, "min");
                            final String maxText = parser.getAttributeValue(null, "max");
                            final String fixText = parser.getAttributeValue(null, "fix");
                            final String fromText = parser.getAttributeValue(null, "from");
                            final String toText = parser.getAttributeValue(null, "to");

                            BigDecimal commission = null;

                            if (commissionText != null) {
                                commission = new BigDecimal(commissionText);
                            }

                            final Money min = new Money(currency, new BigDecimal(minText == null ? String.valueOf(0) : minText));
                            final Money max = new Money(currency, new BigDecimal(maxText == null ? String.valueOf(0) : maxText));
                            final Money fix = new Money(currency, new BigDecimal(fixText == null ? String.valueOf(0) : fixText));
                            final Money from = new Money(currency, new BigDecimal(fromText == null ? String.valueOf(0) : fromText));
                            final Money to = new Money(currency, new BigDecimal(toText == null ? String.valueOf(0) : toText));

                            getResponseData().addCommission(commission, min, max, fix, from, to);
                        }

                        parser.next();
                    }
                } else if (parser.getEventType() == XmlPullParser.START_TAG && "cms".equals(parser.getName())) {
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"cms".equals(parser.getName())) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "cmn".equals(parser.getName())) {
                            final BigDecimal commission = new BigDecimal(parser.getAttributeValue(null, "c"));
                            final Money min = new Money(currency, new BigDecimal(parser.getAttributeValue(null, "min")));
                            final Money max = new Money(currency, new BigDecimal(parser.getAttributeValue(null, "max")));
                            final Money fix = new Money(currency, new BigDecimal(parser.getAttributeValue(null, "fix")));
                            final Money from = new Money(currency, new BigDecimal(parser.getAttributeValue(null, "from")));
                            final Money to = new Money(currency, new BigDecimal(parser.getAttributeValue(null, "to")));

                            getResponseData().addCommissionRange(commission, min, max, fix, from, to);
                        }

                        parser.next();
                    }
                }

                parser.next();
            }

            // A short name of "All" is replaced by a fixed Cyrillic display name; every other name
            // passes unchanged.
            final String name = "All".equals(shortName) ? "Сотовая связь" : shortName;
            // Called last, after the whole prv subtree has been consumed, so the fixed sum can use
            // the currency found in ccy; without fixed_sum the Money argument is null.
            getResponseData().setProviderInfo(providerId, name, longName, url, description, keywords, position, fixedSum != null ? new Money(currency,
                                                                                                                                           fixedSum) : null, accountTitle, accountRegexp, requiresIdentTo, requiresIdentFrom);
        }
    }

    /**
     * A serializable value for one input field of a set, built from the attributes of a field
     * element; all of its members are final.
     */
    public static class FieldInfo implements Serializable {
        public final String type;
        public final String fieldName;
        public final String title;
        public final String format;
        public final Integer maxLength;
        public final String regex;
        public final String mask;
        public final Long fieldId;
        public final Long setId;
        public final List<EnumInfo> enumValues;

        public FieldInfo(final String type, final String fieldName, final String title, final String format,
                         final Integer maxLength,
                         final String regex, final String mask, final Long fieldId, final Long setId, final List<EnumInfo> enumValues) {
            this.type = type;
            this.fieldName = fieldName;
            this.title = title;
            this.format = format;
            this.maxLength = maxLength;
            this.regex = regex;
            this.mask = mask;
            this.fieldId = fieldId;
            this.setId = setId;

            // The list is copied and wrapped as unmodifiable, so later changes to the caller's
            // list do not reach it; an empty list is stored as null, so readers only need to test
            // for null.
            if (enumValues != null && enumValues.size() > 0) {
                this.enumValues = Collections.unmodifiableList(new ArrayList<EnumInfo>(enumValues));
            } else {
                this.enumValues = null;
            }
        }

    }

    /**
     * One choice of an enumerated field: code comes from the t attribute and label from the
     * element text.
     */
    public static class EnumInfo implements Serializable {
        public final String code;

        public final String label;

        public EnumInfo(final String code, final String label) {
            this.code = code;
            this.label = label;
        }
    }

    /**
     * Supplies the provider id written into the pid element.
     */
    public interface ProviderInformationV2RequestVariables {

        public Long getProviderId();

    }

    /**
     * Receives the parsed data in reply order: fields, limits, rates, methods and commissions as
     * they are met, and setProviderInfo last.
     */
    public interface ProviderInformationV2ResponseVariables extends ResponseVariablesStorage {

        public void addCommission(final BigDecimal commission, final Money min, final Money max, final Money fix, final Money from, final Money to);

        public void addMethod(final Long providerId, final BigDecimal commission, final Money min, final Money max, final Long cardId, String panMasked, final CardType cardType, final CardAcquiringType acquiringType,
                              final String alias, final String cardName, final Boolean withoutQiwiCms, final Boolean raiffeisen);

        public void addCurrencyLimits(final Currency currency, final BigDecimal min, final BigDecimal max);

        public void addCbrRate(final String type, final Double value);

        public void storeFields(final Long setId, final ArrayList<FieldInfo> fields);

        public void addCommissionRange(final BigDecimal commission, final Money min, final Money max, final Money fix, final Money from, final Money to);

        /**
         * keywords may be null, and fixedSum is null when the reply has no fixed_sum.
         */
        public void setProviderInfo(final Long id, final String name, final String longName, final String url, final String description,
                                    final String[] keywords, final Integer position, final Money fixedSum, final String accountTitle, final String accountRegexp,
                                    final boolean requiresIdentTo, final boolean requiresIdentFrom);
    }


    /**
     * Set from card_type: VS gives VISA and MS gives MASTERCARD; any other value leaves the card
     * type null.
     */
    public enum CardType {
        VISA, MASTERCARD
    }

    public enum CardAcquiringType {
        ALFABANK, RAIFFEISEN, UNDEFINED
    }

}
