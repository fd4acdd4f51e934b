/*
 * Requests VIP status over an authenticated protocol version 2 get-vip-status call with no
 * parameters. Four response elements map to separate VipStatusListener callbacks. Each fires when
 * its start tag is met, so the listener receives the fields one by one in document order.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

/**
 * API version: v2
 */
public class GetVipStatusRequest extends
		XmlProtocolRequest<Void, GetVipStatusRequest.VipStatusListener> {
	public interface VipStatusListener extends Refreshable {
		void setVip(boolean isVip);
		void onPeriodEnd(String period_end);
        void setChipVipOrdered(boolean chipVipOrdered);
        void setVipRenew(boolean vipRenew);
	}

	@Override
	public boolean needsAuth() {
		return true;
	}

	@Override
	public int getProtocolVersion() {
		return 2;
	}

	@Override
	public String getRequestType() {
		return "get-vip-status";
	}

	@Override
	public void fillRequest(ExtrasBuilder builder) {
	}

	@Override
	public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
		int eventType = pullParser.getEventType();
		// Only start tags are inspected; nextText then consumes the element's text and its end
		// tag.
		if (eventType == XmlPullParser.START_TAG) {
			if ("is_vip".equals(pullParser.getName())) {
				// The three flags are true only for the exact lowercase text true; any other text,
				// including an empty element, gives false.
				boolean isVip = "true".equals(pullParser.nextText());
				getResponseData().setVip(isVip);
			}
			else if ("period_end".equals(pullParser.getName())) {
				String periodEnd = pullParser.nextText();
				getResponseData().onPeriodEnd(periodEnd);
			}
			else if ("chipvip_ordered".equals(pullParser.getName())) {
				boolean isChipVipOrdered = "true".equals(pullParser.nextText());
				getResponseData().setChipVipOrdered(isChipVipOrdered);
			}
			else if ("is_vip_renew".equals(pullParser.getName())) {
				boolean isVipRenew = "true".equals(pullParser.nextText());
				getResponseData().setVipRenew(isVipRenew);
			}
		}
		
		
	}
}
