/*
 * Builds the oauth-token request, which needs no authentication, and reads back whichever single
 * value the server returns. Callers fill in phone, password, new password, the code pair or the
 * confirmation pair through setters. buildParams adds each optional block only when its values are
 * non-empty, so one object can carry different combinations of fields. parseResponse is called on
 * one element at a time and stores code, access-token or confirmation-id. getCode and
 * getConfirmationId expose values that setCodes or setConfirmation can feed into a later request.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.phone.PhoneCountry;

/**
 * Метод oauth-token
 */
public class GetToken extends Request
{
    /**
     * Токен доступа
     */
    private String accessToken;
    /**
     * Идентификатор сессии подтверждения операции
     */
    private String confirmationId;
    /**
     * Код подтверждения операции
     */
    private String confirmationCode;
    /**
     * Код, возвращаемый сервером
     */
    private String code;
    /**
     * Признак отправки кода подтверждения операции
     */
    private Boolean sendConfirmationCode = false;
    /**
     * Номер телефона для которого получаем токен аутентификации
     */
    private String phone;
    /**
     * Текущий пароль пользователя
     */
    private String password;
    /**
     * Новый пароль
     */
    private String newPassword;
    /**
     * Проверочный код (vcode)
     */
    private String vcode;
    
    public final String getConfirmationId()
    {
        return confirmationId;
    }
    
    /**
     * Both values must be non-empty, or buildParams sends neither of them.
     */
    public final void setConfirmation(String confirmationId, String confirmationCode)
    {
        this.confirmationId = confirmationId;
        this.confirmationCode = confirmationCode;
    }
    
    public GetToken(Account account)
    {
        super(account);
    }
    
    @Override
    public final void parseResponse(Account account, XmlPullParser xpp, Context context) throws IOException, XmlPullParserException
    {
        // Each call handles only the current start tag; nextText consumes the element's text and
        // leaves the parser on its end tag. A received code replaces any code set through
        // setCodes.
        if (xpp.getEventType() == XmlPullParser.START_TAG && "code".equals(xpp.getName())) {
            code = xpp.nextText();
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "access-token".equals(xpp.getName())) {
            accessToken = xpp.nextText();
        } else if (xpp.getEventType() == XmlPullParser.START_TAG && "confirmation-id".equals(xpp.getName())) {
            confirmationId = xpp.nextText();
        }
    }
    
    /**
     * The code is sent only when vcode is also non-empty, and the reverse.
     */
    public final void setCodes(String code, String vcode)
    {
        this.code = code;
        this.vcode = vcode;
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
        // Client id and auth version are fixed, and a phone tag is always written.
        result.append(tag("client-id", null, null, escape("android")));
        
        String phone = this.phone;
        // Without an explicit phone, the number is derived from the account name through
        // PhoneCountry.toPhoneNumber.
        if (TextUtils.isEmpty(phone))
        {
            new PhoneCountry();
            phone = PhoneCountry.toPhoneNumber(account.name);
        }
        
        result.append(tag("phone", null, null, escape(phone)));
        
        result.append(tag("auth-version", null, null, escape("2.0")));
        
        // The flag is false by default and is set only by requestConfirmationCode.
        if (sendConfirmationCode)
        {
            result.append(tag("send-confirmation-code", null, null, escape("true")));
        }
        if (!TextUtils.isEmpty(password))
        {
            result.append(tag("password", null, null, escape(password)));
        }
        
        if (!TextUtils.isEmpty(newPassword))
        {
            // A new password is always sent with a fixed 90 in new-password-days-count.
            result.append(tag("new-password", null, null, escape(newPassword)));
            result.append(tag("new-password-days-count", null, null, escape("90")));
        }
        
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(vcode))
        {
            result.append(tag("code", null, null, escape(code)));
            result.append(tag("vcode", null, null, escape(vcode)));
        }
        
        // Like the code pair, the confirmation pair is all or nothing: if either half is empty,
        // neither tag is written.
        if (!TextUtils.isEmpty(confirmationCode) && !TextUtils.isEmpty(confirmationId))
        {
            result.append(tag("confirmation-id", null, null, escape(confirmationId)));
            result.append(tag("confirmation-code", null, null, escape(confirmationCode)));
        }
        return result.toString();
    }
    
    public final void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public final void setPassword(String password)
    {
        this.password = password;
    }
    
    public final void setNewPassword(String new_password)
    {
        this.newPassword = new_password;
    }
    
    @Override
    public final String getMethodName()
    {
        return "oauth-token";
    }
    
    /**
     * No method on this class sets the flag back to false.
     */
    public final void requestConfirmationCode()
    {
        this.sendConfirmationCode = true;
    }
    
    public final String getAccessToken()
    {
        return accessToken;
    }
    
    /**
     * Дополнительно получаемые данные
     */
    public final String getCode()
    {
        return code;
    }
    
    /**
     * Writes confirmation id, access token, phone, password and vcode after the base fields, so
     * any reader must take them in this order. The code, confirmation code, new password and send
     * flag are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(this.confirmationId);
        dest.writeString(this.accessToken);
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.vcode);
    }
}
