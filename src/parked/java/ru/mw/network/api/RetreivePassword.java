/*
 * Builds a "pwd-restore" request that needs no authorization and reads back a captcha image. The
 * body carries the wanted image size as WIDTHxHEIGHT, a terminal-id element and a color. Once
 * setCaptchaAnswer has been given a non-empty answer, the body also carries that answer.
 * parseResponse decodes the Base64 text of a captcha element into a Bitmap that getCaptchaImage
 * returns.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.authentication.utils.Base64Coder;

public class RetreivePassword extends Request
{
    private Bitmap captchaImage;
    private String captchaAnswer;
    private String terminalId;
    /**
     * Sent as the color extra unless setColor replaces it.
     */
    private String color = "#33B5E5";
    /**
     * Width and height stay 0 until setSize, giving a size extra of "0x0".
     */
    private int width = 0;
    private int height = 0;

    public RetreivePassword(Account account)
    {
        super(account);
    }

    public final Bitmap getCaptchaImage() {
        return this.captchaImage;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void parseResponse(Account account, XmlPullParser parser, Context context)
            throws IOException, XmlPullParserException
    {
        // Acts only when the parser stands on a captcha start tag (event 2); otherwise
        // captchaImage keeps its previous value.
        if ((parser.getEventType() == 2) && ("captcha".equals(parser.getName()))) {
            byte[] captchaBytes = Base64Coder.decode(parser.nextText());
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so
            // getCaptchaImage may return null after a parse.
            this.captchaImage = BitmapFactory.decodeByteArray(captchaBytes, 0,
                    captchaBytes.length);
        }
    }

    @Override
    public final String getRequestBody(Account account, Context context)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(createExtra("size", escape(String.valueOf(this.width) + "x" + String.valueOf(this.height))));
        // terminal-id is sent as a plain element, not as an extra like the other values.
        sb.append(createElement("terminal-id", null, null, escape(this.terminalId)));
        sb.append(createExtra("color", escape(this.color)));

        // A null or empty answer leaves out the captcha extra altogether.
        if (!TextUtils.isEmpty(this.captchaAnswer)) {
            sb.append(createExtra("captcha", escape(this.captchaAnswer)));
        }
        return sb.toString();
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final void setCaptchaAnswer(String captchaAnswer) {
        this.captchaAnswer = captchaAnswer;
    }

    public final void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public final String getRequestType() {
        return "pwd-restore";
    }

    @Override
    public final boolean isAuthorizationRequired() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes image, answer, terminal id, width and height after the base state, in that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.captchaImage, flags);
        dest.writeString(this.captchaAnswer);
        dest.writeString(this.terminalId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
