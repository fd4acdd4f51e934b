/*
 * Fetches owners with an authenticated geoapi-get-owners request that sends no parameters. Each
 * owner start tag in the response is reported to the OwnersListener as one onOwnersLoaded call
 * with its id, commission and name.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class GetOwnersRequest extends XmlProtocolRequest<Void, GetOwnersRequest.OwnersListener > {

    public interface OwnersListener extends Refreshable {
        void onOwnersLoaded(Long id, String commission,String name);
    }
    
	@Override
	public boolean needsAuth() {
		return true;
	}

	@Override
	public String getRequestType() {
		return "geoapi-get-owners";
	}

	@Override
	public void fillRequest(ExtrasBuilder builder) {

	}

    @Override
    public void parseUnknownTag(XmlPullParser pullParser) throws Exception {
        int eventType = pullParser.getEventType();

        if ((eventType == XmlPullParser.START_TAG) && ("owner".equals(pullParser.getName()))) {
            String commission = null, name = null;
            // id is a boxed Long, so an owner without an id attribute is passed on as null rather
            // than zero.
            Long id = null;
            int len = pullParser.getAttributeCount();
            for (int i = 0; i < len; i++) {
                if ("commission".equals(pullParser.getAttributeName(i))) {
                    commission = pullParser.getAttributeValue(i);
                } else if ("id".equals(pullParser.getAttributeName(i))) {
                    // A non-numeric id throws NumberFormatException, which leaves parseUnknownTag
                    // before the listener is called.
                    id = Long.parseLong(pullParser.getAttributeValue(i));
                } else if ("name".equals(pullParser.getAttributeName(i))) {
                    name = pullParser.getAttributeValue(i);
                }
            }

            // commission is passed on as the raw attribute text, with no numeric parsing.
            getResponseData().onOwnersLoaded(id, commission,name);
        }
    }
}
