/*
 * Fetches the exchange course for one currency and stores it both ways between rubles and that
 * currency. parseResponse acts only on an <info> start tag. It resolves the currency attribute to
 * an ISO code and reads the course as a BigDecimal. It adds the course in one direction and its
 * reciprocal in the other to the ExchangeRate that getExchangeRate returns.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Currency;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.ExchangeRate;
import ru.mw.utils.CurrencyResolver;

public class GetPrivatMoneyInfo extends Request
{
    private ExchangeRate exchangeRate = new ExchangeRate();
    
    @Override
    public final String getRequestType()
    {
        return "get-private-money-info";
    }
    
    @Override
    public final boolean requiresAuth()
    {
        return true;
    }
    
    public GetPrivatMoneyInfo(Account account)
    {
        super(account);
    }
    
    public final ExchangeRate getExchangeRate()
    {
        return this.exchangeRate;
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context) throws XmlPullParserException
    {
        if(parser.getEventType() == 2 && "info".equals(parser.getName()))
        {
            Currency rub = Currency.getInstance("RUB");
            // CurrencyResolver maps the server's currency value to an ISO code;
            // Currency.getInstance throws on an unknown code.
            Currency currency = Currency.getInstance(CurrencyResolver.getInstance(context).getCurrencyCode(parser.getAttributeValue(null, "currency")));
            BigDecimal course = new BigDecimal(parser.getAttributeValue(null, "course"));
            // Divides at DECIMAL128 precision: 34 significant digits, rounding half-even. E.g. a
            // course of 4 gives 0.25 and 3 gives 0.333… with 34 threes. A course of 0 throws
            // ArithmeticException.
            BigDecimal inverseCourse = BigDecimal.ONE.divide(course, MathContext.DECIMAL128);
            this.exchangeRate.addRate(rub, currency, course);
            this.exchangeRate.addRate(currency, rub, inverseCourse);
        }
    }
}
