/*
 * Builds the authenticated version-2 pay request. It holds a transaction number, a from block with
 * source service and currency, a to block with target service, account, amount and currency, then
 * every extra parameter, all wrapped in payment and auth tags. Setters from PaymentOptions and
 * PaymentSource fill the fields first; amount must be set by then, since buildParams uses it
 * without a null check. The reply is scanned for a confirm_url extra, and parseError turns a
 * non-zero result code into an ApiError, throwing it when marked fatal.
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
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.ApiError;
import ru.mw.network.PaymentOptions;
import ru.mw.network.PaymentSource;
import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.utils.CurrencyResolver;

/**
 * Запрос платежа
 */
public class Payment extends Request implements PaymentOptions, PaymentSource
{
    /**
     * Built once in the constructor with a '.' separator and no grouping, so 5 is sent as 5.00 in
     * any locale.
     */
    private final NumberFormat amountFormat;
    /**
     * Номер транзакции
     */
    private String transactionNumber;
    /**
     * Идентификатор исходного кошелька
     */
    private long fromServiceId;
    /**
     * Идентификатор зачисляемого кошелька
     */
    private long toServiceId;
    /**
     * Дополнительные параметры
     */
    private HashMap extraParams;
    /**
     * Сумма получаемая зачиляемым кошельком
     */
    private Amount amount;
    /**
     * Валюта исходного кошелька
     */
    private Currency currency;
    /**
     * Ссылка для подтверждения операции
     */
    private String confirmUrl;

    public final String getConfirmUrl()
    {
        return confirmUrl;
    }

    public Payment(Account account)
    {
        super(account);
        extraParams = new HashMap();
        // Source currency defaults to rubles until setCurrency is called.
        currency = Currency.getInstance("RUB");
        // The transaction number is fixed at construction, so building the same instance again
        // resends the same number.
        transactionNumber = String.valueOf(System.currentTimeMillis());
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setMonetaryDecimalSeparator('.');
        amountFormat = new DecimalFormat("#0.00", symbols);
        amountFormat.setGroupingUsed(false);
    }

    @Override
    public final void setFromServiceId(Long service_id)
    {
        // Unboxing throws NullPointerException for a null id.
        this.fromServiceId = service_id.longValue();
    }

    @Override
    public final void addParam(String key, String value)
    {
        // The value under the account key also fills account-number in the to block, and because
        // the loop in buildParams sends every key, it is sent again as an extra.
        extraParams.put(key, value);
    }

    @Override
    public final void setCurrency(Currency currency)
    {
        this.currency = currency;
    }

    @Override
    public final void setAmount(Amount amount)
    {
        this.amount = amount;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        
        // Only an extra named confirm_url is kept; getConfirmUrl returns it.
        if (xpp.getEventType() == XmlPullParser.START_TAG && "extra".equals(xpp.getName()))
        {
            String name = xpp.getAttributeValue(null, "name");
            if ("confirm_url".equals(name))
            {
                confirmUrl = xpp.nextText();
                return;
            }
        }
        
    }

    @Override
    public final boolean isPaymentElement(XmlPullParser xpp)  throws XmlPullParserException
    {
        return xpp.getEventType() == XmlPullParser.START_TAG && "payment".equals(xpp.getName());
    }

    /**
     * Собираем запрос платежа
     */
    @Override
    public final String buildParams(Account account, Context context)
    {
        StringBuilder sbPayment = new StringBuilder();
        sbPayment.append(tag("transaction-number", null, null, transactionNumber));
        sbPayment.append(tag("from", null, null, tag("service-id", null, null, String.valueOf(fromServiceId)) + tag("ccy", null, null, CurrencyResolver.getInstance(context).getCode(currency))));
        sbPayment.append(tag("to", null, null, tag("service-id", null, null, String.valueOf(toServiceId)) + tag("account-number", null, null, escapeValue((String) extraParams.get("account"))) + tag("amount", null, null, amountFormat.format(amount.getSum())) + tag("ccy", null, null, CurrencyResolver.getInstance(context).getCode(amount.getCurrency()))));
        // Payments from service 1771 get an extra site_id of phone.
        if (fromServiceId == 1771L)
            sbPayment.append(extra("site_id", "phone"));
        String key;
        // The loop's update step appends each key after the body has fetched it. HashMap iteration
        // order is unspecified, so extras may come in any order.
        for (Iterator iterator = extraParams.keySet().iterator(); iterator.hasNext(); sbPayment.append(extra(key, escapeValue((String) extraParams.get(key)))))
            key = (String) iterator.next();

        return tag("auth", null, null, tag("payment", null, null, sbPayment.toString()));
    }

    @Override
    public final boolean requiresConfirmation()
    {
        return true;
    }

    @Override
    protected final int getRequestVersion()
    {
        return 2;
    }

    @Override
    public final String getMethodName()
    {
        return "pay";
    }

    public final void setToServiceId(Long serviceId) {
        toServiceId = serviceId.longValue();
    }

    @Override
    public final boolean isAuthRequired()
    {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written order: confirm url, currency, source and target service ids, amount, extra map,
        // transaction number.
        super.writeToParcel(dest, flags);
        dest.writeString(confirmUrl);
        dest.writeSerializable(currency);
        dest.writeLong(fromServiceId);
        dest.writeLong(toServiceId);
        dest.writeParcelable(amount, flags);
        dest.writeSerializable(extraParams);
        dest.writeString(transactionNumber);
    }

    @Override
    public final Exception parseError(XmlPullParser xpp) 
    {
        // A missing or empty fatal-error attribute counts as false; otherwise only the text true,
        // in any case, makes it fatal.
        boolean fatalError = TextUtils.isEmpty(xpp.getAttributeValue(null, "fatal-error")) ? false : Boolean.parseBoolean(xpp.getAttributeValue(null, "fatal-error"));
        // parseInt throws NumberFormatException when result-code is absent or not numeric.
        int resultCode = Integer.parseInt(xpp.getAttributeValue(null, "result-code"));
        
        // Фатальная ошибка выбрасывается, а не возвращается
        if (fatalError && resultCode != 0) {
            // sneakyThrow rethrows the ApiError unchanged while the compiler treats it as a
            // RuntimeException, so no throws clause is needed; the throw keyword here is never
            // reached.
            throw Payment.<RuntimeException>sneakyThrow(new ApiError(resultCode, xpp.getAttributeValue(null, "message")));
        }
        
        if (resultCode != 0) {
            return new ApiError(resultCode, xpp.getAttributeValue(null, "message"));  
        }
        
        // A result code of zero means success, and no error object is returned.
        return null;
    }

    @Override
    public final void setCardLinkId(Long LinkId)
    {
        // Stored as an ordinary extra named card_link_id; a null id becomes the text null.
        addParam("card_link_id", String.valueOf(LinkId));        
    }

    private static String escapeValue(String value)
    {
        // Null stays null, so an absent parameter reaches tag or extra as null instead of being
        // encoded.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Выбрасывает исключение без объявления его в throws
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the Throwable is thrown as it is, whatever its
        // type.
        throw (T) thrown;
    }

}
