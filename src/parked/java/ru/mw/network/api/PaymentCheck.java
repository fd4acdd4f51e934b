/*
 * Builds a version-2 "pay" request that wraps the payment details in check and payment elements,
 * and reads back a result code and the extra fields the server lists. Callers fill it through
 * setServiceId, setAmount and putExtra. getRequestBody puts service id, account, amount and
 * currency into a "to" element, then appends every stored parameter as an extra. parseResponse
 * reads the matching check/payment reply and keeps a non-zero result code as an ApiError. getError
 * reports that error only when the base request has none. The fields of each info block are stored
 * by position for getExtrasByIndex.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.ApiError;
import ru.mw.network.PaymentOptions;
import ru.mw.network.PaymentSource;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.utils.CurrencyResolver;

public class PaymentCheck extends Request
        implements PaymentOptions, PaymentSource
{
    /**
     * Parameters given by putExtra; an "account" entry also fills the account-number element, and
     * every entry, that one included, is sent again as an extra.
     */
    private HashMap params = new HashMap();
    private Amount amount;
    private long serviceId;
    /**
     * Set by parseResponse from the payment result-code; null when the code is 0, and left
     * unchanged when no check element is read.
     */
    private ApiError error;
    /**
     * Holds the fields of the info block parsed last; it is cleared at each new info block, so
     * earlier blocks survive only in extrasByIndex.
     */
    private ArrayList<ru.mw.network.api.ExtraField> extras = new ArrayList();
    /**
     * Maps the zero-based position of each info block to a copy of that block's field list.
     */
    private HashMap extrasByIndex = new HashMap();
    private final NumberFormat amountFormat;

    public PaymentCheck(Account account)
    {
        super(account);
        // Fixed '.' separators, the "#0.00" pattern and no grouping keep the amount the same on
        // every device locale: a sum of 1234.5 becomes "1234.50".
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setDecimalSeparator('.');
        s.setMonetaryDecimalSeparator('.');
        this.amountFormat = new DecimalFormat("#0.00", s);
        this.amountFormat.setGroupingUsed(false);
    }

    public final ArrayList<ExtraField> getExtras() {
        return this.extras;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws IOException, XmlPullParserException {
        // Event type 2 is START_TAG and 3 is END_TAG; the parser must already stand on the opening
        // check tag, otherwise nothing is read.
        if ((2 == parser.getEventType()) && ("check".equals(parser.getName()))) {
            while ((parser.getEventType() != 3) || (!"check".equals(parser.getName()))) {
                if ((2 == parser.getEventType()) && ("payment".equals(parser.getName()))) {
                    // Integer.valueOf throws NumberFormatException when result-code is missing or
                    // not a number, which ends the parse.
                    int resultCode = Integer.valueOf(parser.getAttributeValue(null, "result-code"));
                    if (resultCode != 0) {
                        this.error = new ApiError(resultCode, parser.getAttributeValue(null, "message"));
                    } else {
                        this.error = null;
                    }
                    // extras of every <info> block are stored under the block's position
                    int idx = 0;
                    while ((parser.getEventType() != 3) || (!"payment".equals(parser.getName()))) {
                        if ((parser.getEventType() == 2) && ("info".equals(parser.getName()))) {
                            // The list is reused across blocks, so clearing it here starts each
                            // block fresh; the clone put into extrasByIndex is what keeps a block.
                            this.extras.clear();
                            while ((parser.getEventType() != 3)
                                    || (!"info".equals(parser.getName()))) {
                                // nextText leaves the parser on the extra end tag, and the
                                // following next steps past it.
                                if ((parser.getEventType() == 2)
                                        && ("extra".equals(parser.getName())))
                                    this.extras.add(new ExtraField(parser.getAttributeValue(null, "name"),
                                            parser.getAttributeValue(null, "title"), "true"
                                                    .equals(parser
                                                            .getAttributeValue(null, "hidden")),
                                            "true".equals(parser.getAttributeValue(null,
                                                    "writeable")),
                                            "true".equals(parser.getAttributeValue(null,
                                                    "process")), parser.nextText()));
                                parser.next();
                            }
                            // clone makes a shallow copy: later clears do not touch the stored
                            // list, but the ExtraField objects are shared with it.
                            this.extrasByIndex.put(Integer.valueOf(idx), this.extras.clone());
                            ++idx;
                        }
                        parser.next();
                    }
                }
                parser.next();
            }
        }
    }

    @Override
    public final void setSourceId(Long sourceId)
    {
    }

    @Override
    public final void putExtra(String name, String value)
    {
        this.params.put(name, value);
    }

    @Override
    public final void setCurrency(Currency currency)
    {
    }

    @Override
    public final void setAmount(Amount amount) {
        this.amount = amount;
    }

    @Override
    public final Exception getError() {
        // An error raised by the base request takes precedence over the server result-code error.
        Exception requestError = super.getError();
        return requestError == null ? this.error : requestError;
    }

    public final void setServiceId(Long serviceId) {
        this.serviceId = serviceId.longValue();
    }

    @Override
    protected final int getRequestVersion()
    {
        return 2;
    }

    @Override
    public final String getRequestType() {
        return "pay";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return true;
    }

    public final Map getExtrasByIndex()
    {
        return this.extrasByIndex;
    }

    @Override
    public final String getRequestBody(Account account, Context context) {
        StringBuilder sb = new StringBuilder();
        StringBuilder params = new StringBuilder();

        // service-id is always sent; it is 0 if setServiceId was never called.
        params.append(createElement("service-id", null, null, String.valueOf(this.serviceId)));

        // Only a non-empty account parameter produces account-number.
        if (!TextUtils.isEmpty((String) this.params.get("account"))) {
            params.append(createElement("account-number", null, null, escape((String) this.params.get("account"))));
        }
        // amount and ccy appear together and only once setAmount has been given a non-null Amount;
        // ccy is the code CurrencyResolver returns for its currency.
        if (this.amount != null) {
            params.append(createElement("amount", null, null, this.amountFormat.format(
                    this.amount.getSum())));
            params.append(createElement("ccy", null, null, CurrencyResolver.getInstance(context).getCode(
                    this.amount.getCurrency())));
        }

        sb.append(createElement("to", null, null, params.toString()));

        // HashMap iteration order is not defined, so the extras come out in no fixed order.
        for (String name : (Set<String>) this.params.keySet())
            sb.append(createExtra(name, escape((String) this.params.get(name))));
        return createElement("check", null, null, createElement("payment", null, null, sb.toString()));
    }

    @Override
    public final void setSourceAccountId(Long sourceAccountId) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes service id, amount, params and extras after the base state, in this order, which
        // a reader has to follow.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.serviceId);
        dest.writeParcelable(this.amount, flags);
        dest.writeSerializable(this.params);
        dest.writeList(this.extras);
    }
}
