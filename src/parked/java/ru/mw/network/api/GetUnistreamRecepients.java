/*
 * Sends get-unistream-info with one of three inputs and collects remitter names, a recipient list
 * and an amount from the reply. buildParams checks currency first, then amount, then card number,
 * so once a currency is set any amount or card is ignored. parseResponse is called per element: on
 * an opening recipients tag it consumes the whole block itself, building one recipient per
 * recipient tag, while extra, amount and course tags each fill one field. The inputs and results
 * are written to a Parcel together.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.Amount;
import ru.mw.objects.UnistreamRecepient;
import ru.mw.utils.CurrencyResolver;

/**
 * Метод get-unistream-info
 */
public class GetUnistreamRecepients extends Request
{
    @Override
    public final String getMethodName()
    {
        return "get-unistream-info";
    }

    @Override
    public final boolean isAuthRequired()
    {
        return true;
    }

    @Override
    public final String buildParams(Account account, Context context)
    {
        StringBuilder result = new StringBuilder();
        if (currency != null)
        {
            result.append(extra("currency", CurrencyResolver.getInstance(context).getCode(currency)));
        } else
        if (amount != null)
        {
            // Fixed '.' separators and no grouping make the amount text independent of locale: a
            // sum of 1234.5 is sent as 1234.50 even where the default locale uses a comma.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setMonetaryDecimalSeparator('.');
            NumberFormat amountFormat = new DecimalFormat("#0.00", symbols);
            amountFormat.setGroupingUsed(false);
            // The currency sent in this branch comes from the amount itself.
            result.append(extra("currency", CurrencyResolver.getInstance(context).getCode(amount.getCurrency())));
            result.append(extra("amount", amountFormat.format(amount.getSum())));
        } else
        {
            // Reached only when neither currency nor amount is set; the card number is escaped
            // before sending.
            result.append(extra("card", escape(cardNumber)));
        }
        return result.toString();
    }

    public GetUnistreamRecepients(Account account)
    {
        super(account);
    }

    private Amount amount;
    private String cardNumber;
    private String remitterId;
    private String remitterFirstName;
    private String remitterLastName;
    private String remitterPatronymic;
    private ArrayList recipients = new ArrayList();
    private Amount resultAmount;
    private Currency currency;

    public final String getRemitterFirstName()
    {
        return remitterFirstName;
    }

    public final String getRemitterLastName()
    {
        return remitterLastName;
    }

    public final String getRemitterPatronymic()
    {
        return remitterPatronymic;
    }

    public final ArrayList getRecipients()
    {
        return recipients;
    }

    public final Amount getResultAmount()
    {
        return resultAmount;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        // Event type 2 is XmlPullParser.START_TAG and 3 is END_TAG.
        if (xpp.getEventType() == 2 && "recipients".equals(xpp.getName()))
        {
            do
            {
                // The loop ends on the closing recipients tag and leaves the parser on it.
                if (xpp.getEventType() == 3 && "recipients".equals(xpp.getName()))
                    break;
                if (xpp.getEventType() == 2 && "recipient".equals(xpp.getName()))
                {
                    UnistreamRecepient recepient = new UnistreamRecepient();
                    int attrCount = xpp.getAttributeCount();
                    // Attributes are matched by name in any order; unknown ones are skipped, and
                    // missing ones leave that recipient field unset.
                    for (int i = 0; i < attrCount; i++)
                    {
                        if ("rec-id".equals(xpp.getAttributeName(i)))
                        {
                            recepient.setId(xpp.getAttributeValue(i));
                            continue;
                        }
                        if ("rec-fname".equals(xpp.getAttributeName(i)))
                        {
                            recepient.setName(xpp.getAttributeValue(i));
                            continue;
                        }
                        if ("rec-sname".equals(xpp.getAttributeName(i)))
                        {
                            recepient.setSecondName(xpp.getAttributeValue(i));
                            continue;
                        }
                        if ("rec-pname".equals(xpp.getAttributeName(i)))
                        {
                            recepient.setThirdName(xpp.getAttributeValue(i));
                            continue;
                        }
                        if ("uni-key".equals(xpp.getAttributeName(i)))
                            recepient.setKey(xpp.getAttributeValue(i));
                    }

                    // Recipients are appended and the list is never cleared, so parsing again on
                    // the same instance adds to earlier entries.
                    recipients.add(recepient);
                }
                xpp.next();
            } while (true);
        } else
        if (xpp.getEventType() == 2 && "extra".equals(xpp.getName()))
        {
            // Extra elements are told apart by their name attribute. rem-id is stored but has no
            // getter and appears only in the Parcel.
            String nm = xpp.getAttributeValue(null, "name");
            if ("rem-id".equals(nm))
            {
                remitterId = xpp.nextText();
            } else
            if ("rem-fname".equals(nm))
            {
                remitterFirstName = xpp.nextText();
            } else
            if ("rem-sname".equals(nm))
            {
                remitterLastName = xpp.nextText();
            } else
            if ("rem-pname".equals(nm))
                remitterPatronymic = xpp.nextText();
        } else
        if (xpp.getEventType() == 2 && "amount".equals(xpp.getName()))
        {
            // Amount and course both set resultAmount in rubles whatever currency was requested,
            // so whichever element comes later wins.
            resultAmount = new Amount(Currency.getInstance("RUB"), xpp.nextText());
        } else
        if (xpp.getEventType() == 2 && "course".equals(xpp.getName()))
            resultAmount = new Amount(Currency.getInstance("RUB"), xpp.nextText());
    }

    public final void setCurrency(Currency currency)
    {
        this.currency = currency;
    }

    public final void setAmount(Amount amount)
    {
        this.amount = amount;
    }

    public final void setCardNumber(String number)
    {
        cardNumber = number;
    }

    /**
     * Order written: card, remitter id and three names, recipients, currency, amount, result
     * amount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(cardNumber);
        dest.writeString(remitterId);
        dest.writeString(remitterFirstName);
        dest.writeString(remitterLastName);
        dest.writeString(remitterPatronymic);
        dest.writeList(recipients);
        dest.writeSerializable(currency);
        dest.writeParcelable(amount, flags);
        dest.writeParcelable(resultAmount, flags);
    }

}
