/*
 * Reads the wallet user's SMS notification settings with an authenticated get-wallet-user request
 * that sends no parameters. Two boolean elements of the response are forwarded to
 * WalletUserListener as they are parsed.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetWalletUserRequest extends XmlProtocolRequest<Void, GetWalletUserRequest.WalletUserListener> {

	public interface WalletUserListener extends Refreshable {
		void setSmsNotificationPayed(boolean isPayed);
		void setSmsNotificationEnabled(boolean isEnabled);
	}

	@Override
	public boolean needsAuth() {
		return true;
	}

	@Override
	public void fillRequest(ExtrasBuilder builder) {

	}

    @Override
    public String getRequestType() {
        return "get-wallet-user";
    }

	@Override
	public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
		if (pullParser.getEventType() == XmlPullParser.START_TAG) {

			if ("is-sms-notification-enabled".equals(pullParser.getName())) {
				// Only the exact text true sets the flag; other text gives false, and nextText
				// moves the parser to the element's end tag.
				boolean isEnabled = "true".equals(pullParser.nextText());
				getResponseData().setSmsNotificationEnabled(isEnabled);
			}
			else if ("is-sms-notification-payed".equals(pullParser.getName())) {
				boolean isPayed = "true".equals(pullParser.nextText());
				getResponseData().setSmsNotificationPayed(isPayed);
			}
		}
	}
}
