/*
 * Looks up transfer recipients by pin and remitter. setPin and setRemitter must be called before
 * buildBody, which sends them as the pin and remitent parameters. parseResponse is fed parser
 * events and handles two shapes: a recipients block, whose recipient tags become objects built
 * from their attributes, and single extra tags that carry the sender's name parts. Results stay in
 * fields read through the getters, and all of them are written to the parcel.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;
import ru.mw.objects.AnelikRecepient;

public class GetAnelikRecepients extends Request {

	/**
	 * Request inputs, escaped only when the body is built.
	 */
	private String pin;
	private String remitter;
	/**
	 * Recipients in response order; filled only by parseResponse and returned directly by
	 * getRecipients, so callers share this same list.
	 */
	private ArrayList recipients;
	
	/**
	 * Sender name parts taken from extra tags named from_name, from_name_f and from_name_p; each
	 * stays null when the response omits it.
	 */
	private String fromName;
	private String fromSecondName;
	private String fromThirdName;
	
	public GetAnelikRecepients(Account account) {
		super(account);
		recipients = new ArrayList();
	}

	@Override
	public final String getAction() {
		return "get-anelik-info";
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws IOException, XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG && "recipients".equals(parser.getName())) {
			// Walks events until the closing recipients tag; only recipient start tags are acted
			// on, and any other content is skipped one event at a time.
			while (!(parser.getEventType() == XmlPullParser.END_TAG && "recipients".equals(parser.getName()))) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "recipient".equals(parser.getName())) {
					AnelikRecepient recipient = new AnelikRecepient();
					int count = parser.getAttributeCount();
					// Each attribute is matched by name; unknown names are ignored, and a repeated
					// name overwrites the earlier value. For example, to_name, to_name_f and
					// to_name_p fill the name, second name and third name.
					for (int i = 0; i < count; i++) {
						if ("account".equals(parser.getAttributeName(i))) {
							recipient.setAccount(parser.getAttributeValue(i));
						} else if ("to_addr".equals(parser.getAttributeName(i))) {
							recipient.setAddress(parser.getAttributeValue(i));
						} else if ("bank".equals(parser.getAttributeName(i))) {
							recipient.setBank(parser.getAttributeValue(i));
						} else if ("city".equals(parser.getAttributeName(i))) {
							recipient.setCity(parser.getAttributeValue(i));
						} else if ("rec_code".equals(parser.getAttributeName(i))) {
							recipient.setCode(parser.getAttributeValue(i));
						} else if ("country".equals(parser.getAttributeName(i))) {
							recipient.setCountry(parser.getAttributeValue(i));
						} else if ("to_name".equals(parser.getAttributeName(i))) {
							recipient.setName(parser.getAttributeValue(i));
						} else if ("to_name_f".equals(parser.getAttributeName(i))) {
							recipient.setSecondName(parser.getAttributeValue(i));
						} else if ("status".equals(parser.getAttributeName(i))) {
							recipient.setStatus(parser.getAttributeValue(i));
						} else if ("to_name_p".equals(parser.getAttributeName(i))) {
							recipient.setThirdName(parser.getAttributeValue(i));
						}
					}
					recipients.add(recipient);
				}
				parser.next();
			}
		} else if (parser.getEventType() == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
			// The extra tag's name attribute picks the field; any other name leaves the tag's text
			// unread and sets nothing.
			String name = parser.getAttributeValue(null, "name");
			if ("from_name".equals(name)) {
				fromName = parser.nextText();
			} else if ("from_name_f".equals(name)) {
				fromSecondName = parser.nextText();
			} else if ("from_name_p".equals(name)) {
				fromThirdName = parser.nextText();
			}
		}
	}

	@Override
	public final String buildBody(Account account, Context context) {
		StringBuilder b = new StringBuilder();
		b.append(parameter("pin", escape(this.pin)));
		b.append(parameter("remitent", escape(this.remitter)));
		return b.toString();
	}

	public final void setRemitter(String remitter) {
		this.remitter = remitter;
	}

	public final void setPin(String pin) {
		this.pin = pin;
	}

	@Override
	public final boolean requiresAccount() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Order here is remitter, pin, the three name parts, then the list; reading the parcel
		// back must follow the same order.
		dest.writeString(remitter);
		dest.writeString(pin);
		dest.writeString(fromName);
		dest.writeString(fromSecondName);
		dest.writeString(fromThirdName);
		dest.writeList(recipients);
	}

	public final String getFromName() {
		return fromName;
	}

	public final String getFromSecondName() {
		return fromSecondName;
	}

	public final String getFromThirdName() {
		return fromThirdName;
	}

	public final ArrayList getRecipients() {
		return recipients;
	}
}
