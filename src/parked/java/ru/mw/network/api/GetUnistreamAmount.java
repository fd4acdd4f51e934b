/*
 * Request that needs no authentication, passes a null account to the base class and ignores every
 * response element; the protected constructor limits creation to this package and subclasses.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.network.Request;

public class GetUnistreamAmount extends Request
{
    @Override
    public final boolean isAuthRequired()
    {
        return false;
    }

    protected GetUnistreamAmount()
    {
        super(null);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context)
    {
    }
}
