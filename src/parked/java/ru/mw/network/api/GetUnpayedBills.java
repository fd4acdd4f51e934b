/*
 * Requests month-list-bill and turns the account-list reply into Bill objects, collected in the
 * list getBills returns. parseResponse consumes the whole list when called on its opening tag. An
 * outer loop finds each account element, an inner loop reads its child tags into a Bill, and
 * nested loops read the from, to and src groups. Amount strings and the currency are gathered
 * first and made into Amount objects only when the account closes, so a currency element after the
 * amounts still applies to them.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.Bill;
import ru.mw.utils.CurrencyResolver;

/**
 * Метод month-list-bill
 */
public class GetUnpayedBills extends Request
{
    /**
     * Bills are appended and never cleared, so parsing twice on one instance accumulates entries.
     */
    private final ArrayList bills = new ArrayList();

    public GetUnpayedBills(Account account)
    {
        super(account);
    }

    public final ArrayList getBills()
    {
        return bills;
    }

    @Override
    public final String getMethodName()
    {
        return "month-list-bill";
    }

    @Override
    public final boolean isAuthRequired()
    {
        return true;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        // Event type 2 is XmlPullParser.START_TAG and 3 is END_TAG.
        if (xpp.getEventType() == 2 && "account-list".equals(xpp.getName()))
        {
            do
            {
                if (xpp.getEventType() == 3 && "account-list".equals(xpp.getName()))
                    break;
                if (xpp.getEventType() == 2 && "account".equals(xpp.getName()))
                {
                    Bill bill = new Bill();
                    String amount = null;
                    String amount_lk = null;
                    String amount_mob = null;
                    // Currency defaults to rubles when the account has no currency element.
                    Currency currency = Currency.getInstance("RUB");
                    do
                    {
                        if (xpp.getEventType() == 3 && "account".equals(xpp.getName()))
                            break;
                        // Only start tags are dispatched; each simple branch reads the text with
                        // nextText and leaves the parser on the element's end tag.
                        if (xpp.getEventType() == 2)
                            if ("id".equals(xpp.getName()))
                                bill.setBillId(Long.valueOf(xpp.nextText()));
                            else
                            if ("term-ransaction".equals(xpp.getName()))
                                bill.setTransactionId(xpp.nextText());
                            else
                            if ("amount".equals(xpp.getName()))
                                amount = xpp.nextText();
                            else
                            if ("currency".equals(xpp.getName()))
                                currency = Currency.getInstance(CurrencyResolver.getInstance(context).getCurrencyCode(xpp.nextText()));
                            else
                            if ("bill-date".equals(xpp.getName()))
                            {
                                try
                                {
                                    // The pattern is year-month-day hours:minutes:seconds, read in
                                    // the device's default time zone.
                                    bill.setDate((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(xpp.nextText()));
                                }
                                catch (ParseException e)
                                {
                                    // An unparsable date falls back to the current time instead of
                                    // failing the bill.
                                    bill.setDate(new Date());
                                }
                            } else
                            if ("comment".equals(xpp.getName()))
                                bill.setComment(xpp.nextText());
                            else
                            if ("status".equals(xpp.getName()))
                                bill.setStatus(Integer.valueOf(xpp.nextText()));
                            else
                            if ("from".equals(xpp.getName()))
                            {
                                // Each group loop advances until its own closing tag and reads
                                // only the children it knows; the outer loop's next call then
                                // moves past that closing tag.
                                while (!(xpp.getEventType() == 3 && "from".equals(xpp.getName()))) 
                                {
                                    if (xpp.getEventType() == 2 && "prv".equals(xpp.getName()))
                                        bill.setFromProviderId(Long.valueOf(xpp.nextText()));
                                    else
                                    if (xpp.getEventType() == 2 && "trm-id".equals(xpp.getName()))
                                        bill.setFromName(xpp.nextText());
                                    xpp.next();
                                }
                            } else
                            if ("to".equals(xpp.getName()))
                            {
                                while (!(xpp.getEventType() == 3 && "to".equals(xpp.getName()))) 
                                {
                                    if (xpp.getEventType() == 2 && "prv".equals(xpp.getName()))
                                        bill.setToProviderId(Long.valueOf(xpp.nextText()));
                                    else
                                    if (xpp.getEventType() == 2 && "trm-id".equals(xpp.getName()))
                                        bill.setToName(xpp.nextText());
                                    xpp.next();
                                }
                            } else
                            if ("src".equals(xpp.getName()))
                            {
                                while(!(xpp.getEventType() == 3 && "src".equals(xpp.getName()))) 
                                {
                                    if (xpp.getEventType() == 2 && "amount-lk".equals(xpp.getName()))
                                        amount_lk = xpp.nextText();
                                    else
                                    if (xpp.getEventType() == 2 && "amount-mob".equals(xpp.getName()))
                                        amount_mob = xpp.nextText();
                                    else
                                    if (xpp.getEventType() == 2 && "card-pay".equals(xpp.getName()))
                                        bill.setCanPayWithCards("1".equals(xpp.nextText()));
                                    xpp.next();
                                }
                            }
                        xpp.next();
                    } while (true);
                    // If the account had no amount element, amount is still null here and is
                    // passed to Amount as is.
                    bill.setAmount(new Amount(currency, amount));
                    // The two alternate amounts are set only when present and use the same
                    // currency as the main amount.
                    if (!TextUtils.isEmpty(amount_lk))
                        bill.setQIWIAmount(new Amount(currency, amount_lk));
                    if (!TextUtils.isEmpty(amount_mob))
                        bill.setMobileAmount(new Amount(currency, amount_mob));
                    bills.add(bill);
                }
                xpp.next();
            } while (true);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeList(bills);
    }

}
