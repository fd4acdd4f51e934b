/*
 * Sends an authenticated get-unpaid-bill-count request with no parameters and passes the text of
 * the bill-count element to the listener.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetUnpaidBillCountRequest extends
		XmlProtocolRequest<Void, GetUnpaidBillCountRequest.UnpaidBillCountListener> {
	public interface UnpaidBillCountListener extends Refreshable {
		void onBillCount(String billCount);
	}

	@Override
	public boolean needsAuth() {
		return true;
	}

	@Override
	public String getRequestType() {
		return "get-unpaid-bill-count";
	}

	@Override
	public void fillRequest(ExtrasBuilder builder) {
	}

	@Override
	public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
		// Only the tag name is matched, and the count is forwarded as unparsed text, so the
		// listener has to convert it to a number itself.
		if ("bill-count".equals(pullParser.getName())) {
			String billCount = pullParser.nextText();
			getResponseData().onBillCount(billCount);
		}
	}
}
