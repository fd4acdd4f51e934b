/*
 * Asks the server for the country of a card number. setCard stores only the digits together with a
 * card-type flag. buildBody sends the pan and adds type mc only when that flag is set, and
 * parseResponse keeps the text of a country tag for getCountry.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;

public class GetCardType extends Request {

	private String pan;
	private boolean mastercard = false;
	private String country;

	public GetCardType(Account account) {
		super(account);
	}

	@Override
	public final String getAction() {
		return "get-card-type";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG && "country".equals(parser.getName())) {
			this.country = parser.nextText();
		}
	}

	@Override
	public final String buildBody(Account account, Context context) {
		StringBuilder builder = new StringBuilder();

		builder.append(parameter("pan", escape(pan)));
		if (this.mastercard) {
			builder.append(parameter("type", escape("mc")));
		}
		return builder.toString();
	}

	public final void setCard(String pan, boolean isMasterCard) {
		// Every non-digit is removed, so "12 34-56" becomes "123456"; pan must not be null.
		this.pan = pan.replaceAll("\\D", "");
		this.mastercard = isMasterCard;
	}

	public final String getCountry() {
		return country;
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(pan);
		// The boolean is written boxed as a Serializable, not as an int, so reading it back must
		// use the same form.
		dest.writeSerializable(mastercard);
		dest.writeString(country);
	}
}
