/*
 * Drives SMS password restoration with pwd-restore-with-sms in two rounds. Without a reset id,
 * buildParams sends only the terminal id, and parseResponse stores the id element the server
 * returns. Once resetId is set, by parsing or by setResetId, the next build also adds the new
 * password, SMS code and id.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;

/**
 * Метод pwd-restore-with-sms
 */
public class PasswordReset extends Request
{
    @Override
    public final String getMethodName()
    {
        return "pwd-restore-with-sms";
    }

    @Override
    public final boolean isAuthRequired()
    {
        return false;
    }

    @Override
    public final String buildParams(Account account, Context context)
    {
        StringBuilder result = new StringBuilder();
        result.append(tag("terminal-id", null, null, getTerminalId(account, context)));
        // Whether resetId is null decides which round is built; the password and code are not
        // checked and are escaped whatever their value.
        if (this.resetId != null)
        {
            result.append(extra("new_password", escape(newPassword)));
            result.append(extra("sms_code", escape(this.smsCode)));
            result.append(extra("id", escape(resetId)));
        }
        return result.toString();
    }

    /**
     * Новый пароль
     */
    private String newPassword;

    /**
     * Код из SMS
     */
    private String smsCode;

    public final String getResetId()
    {
        return resetId;
    }

    /**
     * Идентификатор восстановления пароля
     */
    private String resetId;

    public PasswordReset(Account account)
    {
        super(account);
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        // Only the id element is read; other elements leave the state unchanged.
        if (xpp.getEventType() == XmlPullParser.START_TAG && "id".equals(xpp.getName())) {
            resetId = xpp.nextText();
            return;
        }
    }

    public final void setNewPassword(String new_password)
    {
        this.newPassword = new_password;
    }

    public final void setSmsCode(String sms_code)
    {
        this.smsCode = sms_code;
    }

    public final void setResetId(String rest_id)
    {
        this.resetId = rest_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written order: new password, SMS code, reset id.
        super.writeToParcel(dest, flags);
        dest.writeString(newPassword);
        dest.writeString(smsCode);
        dest.writeString(resetId);
    }

}
