/*
 * Authorized "cards-start-reg" request that starts card registration and expects a redirect. The
 * body names the site type and an optional processing system. parseResponse captures the url
 * attribute of an in_progress tag, which is read later through getUrl.
 */
package ru.mw.network.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.network.Request;

public class ConnectCard extends Request {
	private String url;
	private int processingSystem = 0;
	/**
	 * 1 means phone; any other value is sent as tablet.
	 */
	private int siteType = 1;

	public ConnectCard(final Account account) {
		super(account);
	}

	public final String getUrl() {
		return url;
	}

	public final void setProcessingSystem(int psID) {
		this.processingSystem = psID;
	}

	@Override
	public final void parseResponse(Account account, XmlPullParser parser,
			Context context) throws XmlPullParserException {
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			String tag = parser.getName();
			if ("in_progress".equals(tag)) {
				url = parser.getAttributeValue(null, "url");
			}
		}
	}

	@Override
	public final String getRequestBody(Account account, Context context) {
		StringBuilder str = new StringBuilder();

		String siteType = this.siteType == 1 ? "phone" : "tablet";
		str.append(buildParameter("site_id", escapeValue(siteType)));

		// Processing systems 1 and 2 add a proc_sys_id parameter. 0, the default, and any other
		// value leave it out.
		switch (processingSystem) {
		case 1:
			str.append(buildParameter("proc_sys_id", escapeValue("raiffeisen")));
			break;

		case 2:
			str.append(buildParameter("proc_sys_id", escapeValue("alfabank")));
			break;
		}

		return str.toString();
	}

	public final void setSiteType(int siteType) {
		this.siteType = siteType;
	}

	@Override
	public final String getRequestType() {
		return "cards-start-reg";
	}

	@Override
	public final boolean requiresAuthorization() {
		return true;
	}

	@Override
	public final boolean isRedirectExpected() {
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		// Written after the parent's state, in the order processingSystem, siteType, url.
		dest.writeInt(this.processingSystem);
		dest.writeInt(this.siteType);
		dest.writeString(this.url);
	}

}
