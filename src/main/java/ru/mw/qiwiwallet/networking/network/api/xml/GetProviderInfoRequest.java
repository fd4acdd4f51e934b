/*
 * Sends an authenticated version-2 get-provider-info request for one provider id with payment
 * methods included. It parses the response's prv element in a single pass, dispatching child
 * elements as they are met: fields sets go to addFields, ccy entries to addCurrencyLimit, methods
 * to addPaymentMethod and setCommission, and a top-level cms to setCommonCommission.
 * setProviderInfo comes last, after the provider's end tag. The currency of the first ccy c entry
 * is held in a local and used for every later Money2 value, so commission amounts parsed before
 * any ccy element carry a null currency.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetProviderInfoRequest extends XmlProtocolRequest<GetProviderInfoRequest.ProviderInfoData, GetProviderInfoRequest.ProviderInfoView> {
    @Override
    public String getRequestType() {
        return "get-provider-info";
    }

    @Override
    public int getProtocolVersion() {
        return 2;
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // Long.toString takes a primitive here, so getProviderId must not return null.
        extrasBuilder.startElement("pid").value(Long.toString(getRequestData().getProviderId())).endElement();
        // Asks for payment methods, which fill the methods branch below.
        extrasBuilder.putName("with_methods").value("true").endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "prv".equals(parser.getName())) {
            String shortName = parser.getAttributeValue(null, "s_nm");
            String longName = parser.getAttributeValue(null, "l_nm");
            String url = parser.getAttributeValue(null, "url");
            String description = parser.getAttributeValue(null, "descr");
            BigDecimal fixedSum = parser.getAttributeValue(null, "fixed_sum") == null ? null : new BigDecimal(parser.getAttributeValue(null, "fixed_sum"));
            Long providerId = Long.parseLong(parser.getAttributeValue(null, "id"));
            String[] keyWords = parser.getAttributeValue(null, "key_w") == null ? null : parser.getAttributeValue(null, "key_w").toLowerCase().split("\\|");
            Integer position = Integer.parseInt(parser.getAttributeValue(null, "pos"));
            // Both ident flags are true only for the exact value 1; a missing attribute reads as
            // false.
            boolean requiresIdentTo = "1".equals(parser.getAttributeValue(null, "requires_ident_to"));
            boolean requiresIdentFrom = "1".equals(parser.getAttributeValue(null, "requires_ident_from"));
            String accountTitle = parser.getAttributeValue(null, "acc_title");
            String accountRegexp = parser.getAttributeValue(null, "acc_regexp");
            // Stays null until the first ccy c entry; used for the fixed sum and all commission
            // amounts.
            Currency currency = null;

            // Walks every event inside prv. Each branch below runs its own inner loop up to its
            // element's end tag, and the outer next then steps past that end tag.
            while (!(parser.getEventType() == XmlPullParser.END_TAG && "prv".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "fields".equals(parser.getName())) {
                    // set is required, and it is also stored in every ProviderField of this set.
                    Long setId = Long.parseLong(parser.getAttributeValue(null, "set"));
                    ArrayList<ProviderField> fields = new ArrayList<>();
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "fields".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "field".equals(parser.getName())) {
                            String type = parser.getAttributeValue(null, "type");
                            String fn = parser.getAttributeValue(null, "fn");
                            String ft = parser.getAttributeValue(null, "ft");
                            String ff = parser.getAttributeValue(null, "ff");
                            String l = parser.getAttributeValue(null, "fl");
                            // An absent or empty fl gives a null length; fl 10 gives 10, while
                            // non-numeric text throws NumberFormatException.
                            Integer length = (l != null) && (l.length() > 0) ? Integer.parseInt(l) : null;
                            String frgx = parser.getAttributeValue(null, "frgx");
                            String fmask = parser.getAttributeValue(null, "fmask");
                            String tid = parser.getAttributeValue(null, "id");
                            Long fieldId = (tid != null) && (tid.length() > 0) ? Long.parseLong(tid) : null;

                            // Created lazily, so a field with no e options passes null rather than
                            // an empty list.
                            ArrayList<FieldOption> l_options = null;
                            while (!(parser.getEventType() == XmlPullParser.END_TAG && "field".equals(parser.getName()))) {
                                // The name is checked first, and on text events getName returns
                                // null, so the test simply fails. Each e option pairs its t
                                // attribute with its element text; nextText leaves the parser on
                                // the e end tag, which the following next steps over.
                                if ("e".equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
                                    if (l_options == null) {
                                        l_options = new ArrayList<>();
                                    }
                                    String ot = parser.getAttributeValue(null, "t");
                                    String ov = parser.nextText();
                                    l_options.add(new FieldOption(ot, ov));
                                }
                                parser.next();
                            }
                            ProviderField field = new ProviderField(type, fn, ft, ff, length, frgx, fmask, fieldId, setId, l_options);
                            fields.add(field);
                        }

                        parser.next();
                    }
                    // Reported once per fields element; one with no field children reports an
                    // empty list.
                    getResponseData().addFields(setId, fields);
                }
                if (parser.getEventType() == XmlPullParser.START_TAG && "ccy".equals(parser.getName())) {
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "ccy".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "c".equals(parser.getName())) {
                            // Only the first c sets the provider currency, while every entry still
                            // reports its own limit below. Example: two c entries give two
                            // addCurrencyLimit calls, but the currency comes from the first.
                            if (currency == null) {
                                // code must be present and numeric, or parseInt throws.
                                currency = CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "code")));
                            }
                            // An absent min or max is passed on as null.
                            BigDecimal min = parser.getAttributeValue(null, "min") == null ? null : new BigDecimal(parser.getAttributeValue(null, "min"));
                            BigDecimal max = parser.getAttributeValue(null, "max") == null ? null : new BigDecimal(parser.getAttributeValue(null, "max"));

                            getResponseData().addCurrencyLimit(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "code"))),
                                    min, max);
                        }
                        parser.next();
                    }

                } else if (parser.getEventType() == XmlPullParser.START_TAG && "methods".equals(parser.getName())) {
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "methods".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "m".equals(parser.getName())) {
                            // prv and c are required on every m entry; a missing one throws from
                            // parseLong or the BigDecimal constructor.
                            Long prv = Long.parseLong(parser.getAttributeValue(null, "prv"));
                            BigDecimal fee = new BigDecimal(parser.getAttributeValue(null, "c"));
                            // Payment limits are always built in RUB, whatever provider currency
                            // was read from ccy.
                            Money2 minPay = parser.getAttributeValue(null, "min_pay") == null ? null : new Money2(Currency.getInstance("RUB"), new BigDecimal(parser.getAttributeValue(null, "min_pay")));
                            Money2 maxPay = parser.getAttributeValue(null, "max_pay") == null ? null : new Money2(Currency.getInstance("RUB"), new BigDecimal(parser.getAttributeValue(null, "max_pay")));
                            // True only for the exact text true; absent means false.
                            Boolean withoutQiwiCms = "true".equals(parser.getAttributeValue(null, "without_qiwi_cms"));
                            // Card details stay null unless the method's prv is one of the two ids
                            // checked below.
                            Long cardId = null;
                            String pan = null;
                            ProviderCardNetwork cardNetwork = null;
                            ProviderBankType bankType = null;
                            String alias = null;
                            String cardName = null;
                            Boolean raiffeisen = null;
                            // prv is a Long compared with int literals, so these comparisons unbox
                            // it and compare by value.
                            if (prv == 1771 || prv == 26222) {
                                // VS gives VISA, MS gives MASTERCARD, and anything else, including
                                // an absent attribute, gives null.
                                cardNetwork = "VS".equals(parser.getAttributeValue(null, "card_type")) ? ProviderCardNetwork.VISA : "MS".equals(parser.getAttributeValue(null, "card_type")) ? ProviderCardNetwork.MASTERCARD
                                        : null;
                                // 0 gives UNDEFINED, 1 or 2 RAIFFEISEN, 3 or 4 ALFABANK, and
                                // anything else null. Because || binds tighter than ?:, each pair
                                // of codes is tested together.
                                bankType = "0".equals(parser.getAttributeValue(null, "bank_type")) ? ProviderBankType.UNDEFINED : "1".equals(parser.getAttributeValue(null, "bank_type"))
                                        || "2".equals(parser.getAttributeValue(null, "bank_type")) ? ProviderBankType.RAIFFEISEN : "3".equals(parser.getAttributeValue(null, "bank_type"))
                                        || "4".equals(parser.getAttributeValue(null, "bank_type")) ? ProviderBankType.ALFABANK : null;
                                // Three-valued: 1 is TRUE, 0 is FALSE, and anything else,
                                // including absent, is null.
                                raiffeisen = "1".equals(parser.getAttributeValue(null, "raiff")) ? Boolean.TRUE : "0".equals(parser.getAttributeValue(null, "raiff")) ? Boolean.FALSE : null;
                                try {
                                    // A missing or non-numeric c_id throws NumberFormatException,
                                    // which the catch swallows, leaving cardId null.
                                    cardId = Long.parseLong(parser.getAttributeValue(null, "c_id"));
                                } catch (NumberFormatException e) {

                                }
                                alias = parser.getAttributeValue(null, "alias");
                                cardName = parser.getAttributeValue(null, "c_name");
                                pan = parser.getAttributeValue(null, "pan_masked");
                            }
                            // Reported for every m entry, with card fields filled only for the two
                            // matched ids.
                            getResponseData().addPaymentMethod(prv, fee, minPay, maxPay, cardId, pan, cardNetwork, bankType, alias, cardName, withoutQiwiCms, raiffeisen);
                        }
                        // A cms inside methods: only c may be absent, in which case it is passed
                        // as null, and each absent amount defaults to 0 in the provider currency.
                        // Example: c=2.5 and min=10 give compensation 2.5, min 10, and max, fix,
                        // from and to all 0.
                        if (parser.getEventType() == XmlPullParser.START_TAG && "cms".equals(parser.getName())) {
                            String cC = parser.getAttributeValue(null, "c");
                            String cMin = parser.getAttributeValue(null, "min");
                            String cMax = parser.getAttributeValue(null, "max");
                            String cFix = parser.getAttributeValue(null, "fix");
                            String cFrom = parser.getAttributeValue(null, "from");
                            String cTo = parser.getAttributeValue(null, "to");
                            getResponseData().setCommission((cC != null) ? new BigDecimal(cC) : null,
                                    new Money2(currency, new BigDecimal((cMin == null) ? String.valueOf(0) : cMin)),
                                    new Money2(currency, new BigDecimal((cMax == null) ? String.valueOf(0) : cMax)),
                                    new Money2(currency, new BigDecimal((cFix == null) ? String.valueOf(0) : cFix)),
                                    new Money2(currency, new BigDecimal((cFrom == null) ? String.valueOf(0) : cFrom)),
                                    new Money2(currency, new BigDecimal((cTo == null) ? String.valueOf(0) : cTo)));
                        }
                        parser.next();
                    }
                } else if (parser.getEventType() == XmlPullParser.START_TAG && "cms".equals(parser.getName())) {
                    // A cms directly under prv, outside methods.
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "cms".equals(parser.getName()))) {
                        if (parser.getEventType() == XmlPullParser.START_TAG && "cmn".equals(parser.getName())) {
                            // Unlike the methods-level cms, every cmn attribute is required here;
                            // a missing one makes the BigDecimal constructor throw.
                            getResponseData().setCommonCommission(new BigDecimal(parser.getAttributeValue(null, "c")),
                                    new Money2(currency, new BigDecimal(parser.getAttributeValue(null, "min"))),
                                    new Money2(currency, new BigDecimal(parser.getAttributeValue(null, "max"))),
                                    new Money2(currency, new BigDecimal(parser.getAttributeValue(null, "fix"))),
                                    new Money2(currency, new BigDecimal(parser.getAttributeValue(null, "from"))),
                                    new Money2(currency, new BigDecimal(parser.getAttributeValue(null, "to"))));
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
            // A provider whose short name is All is reported under a fixed Russian display name
            // instead.
            shortName = "All".equals(shortName) ? "Сотовая связь" : shortName;
            // Called only after the whole prv element is consumed, so the view receives fields,
            // limits, methods and commissions before the provider's own info. fixedSum is wrapped
            // in the provider currency, or passed as null when absent.
            getResponseData().setProviderInfo(providerId, shortName, longName, url,
                    description, keyWords, position, (fixedSum != null) ? new Money2(currency, fixedSum) : null,
                    accountTitle, accountRegexp, requiresIdentTo, requiresIdentFrom);
        }
    }

    /**
     * Callback target for one parsed provider; every call comes directly from parseUnknownTag
     * while it walks the response.
     */
    public interface ProviderInfoView extends Refreshable {
        void setProviderInfo(Long providerId, String shortName, String longName, String url,
                             String description, String[] keyWords, Integer position, Money2 fixedSum,
                             String accountTitle, String accountRegexp,
                             boolean requiresIdentTo, boolean requiresIdentFrom);

        void setCommission(BigDecimal compensation, Money2 min, Money2 max, Money2 fix, Money2 from, Money2 to);

        void setCommonCommission(BigDecimal compensation, Money2 min, Money2 max, Money2 fix, Money2 from, Money2 to);

        void addPaymentMethod(Long prv, BigDecimal fee, Money2 minPay, Money2 maxPay,
                              Long cardId, String pan, ProviderCardNetwork network,
                              ProviderBankType bankType, String alias, String cardName,
                              Boolean withoutQiwiCompensation, Boolean raiffeisen);

        void addCurrencyLimit(Currency currency, BigDecimal minSumLimit, BigDecimal maxSumLimit);

        void addFields(Long setId, ArrayList<ProviderField> fields);
    }

    public interface ProviderInfoData {
        Long getProviderId();
    }

    /**
     * One selectable value of a field: type holds the e element's t attribute and value holds its
     * text.
     */
    public static class FieldOption implements Serializable {
        public FieldOption(String type, String value) {
            this.type = type;
            this.value = value;
        }

        final public String type;
        final public String value;
    }

    /**
     * Immutable description of one input field from a fields set. ft and ff land in fieldType and
     * fieldFormat, fl in length, frgx in regex and fmask in mask.
     */
    public static class ProviderField implements Serializable {
        public ProviderField(String type, String name, String ft, String format, Integer length, String regex, String mask, Long id, Long setId, List<FieldOption> fieldOptions) {
            this.type = type;
            this.name = name;

            fieldType = ft;
            fieldFormat = format;
            this.length = length;
            this.regex = regex;
            this.mask = mask;

            fieldId = id;
            this.setId = setId;

            // The options are copied into an unmodifiable list, so later changes to the caller's
            // list do not show through. Null or empty input yields null, never an empty list.
            if (fieldOptions != null && fieldOptions.size() > 0) {
                options = Collections.unmodifiableList(new ArrayList<>(fieldOptions));
            } else {
                options = null;
            }
        }

        final public String type;
        final public String name;
        final public String fieldType;
        final public String fieldFormat;
        public final Integer length;
        public final String regex;
        public final String mask;

        public final Long fieldId;
        public final Long setId;

        public final List<FieldOption> options;
    }

    /**
     * Set from card_type only for the two card method ids, and null otherwise.
     */
    public enum ProviderCardNetwork {
        VISA,
        MASTERCARD
    }

    public enum ProviderBankType {
        ALFABANK,
        RAIFFEISEN,
        UNDEFINED;
    }
}
