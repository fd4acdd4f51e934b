/*
 * Builds an authenticated geoapi-get-owners request with an empty body. Each owner element in the
 * reply becomes one addOwner call on the response data, made from handleUnknownTag.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class MapTypesRequest extends QiwiXmlRequest<Void,MapTypesRequest.MapTypesResponseVariables> {

	public MapTypesRequest() {
	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public String getRequestType() {
		return "geoapi-get-owners";
	}

	@Override
	public void buildRequestBody(QiwiXmlBuilder requestBuilder) {
	}

	@Override
	public void handleUnknownTag(XmlPullParser parser) throws Exception {
		// Only the start tag of an owner element is acted on, and every other parser event passes
		// through untouched. Nothing filters repeated owners, so each owner tag adds one entry.
		if(parser.getEventType()==XmlPullParser.START_TAG && "owner".equals(parser.getName())) {
			String commission = null;
			Long id = null;
			String name = null;

			// Any of the three attributes may be absent and is then passed on as null. A
			// non-numeric id makes Long.parseLong throw NumberFormatException out of the handler.
			int attrCount = parser.getAttributeCount();
			for(int i=0;i<attrCount;i++) {
				if ("commission".equals(parser.getAttributeName(i))) {
					commission = parser.getAttributeValue(i);
				} else if ("id".equals(parser.getAttributeName(i))) {
					id = Long.parseLong(parser.getAttributeValue(i));
				} else if ("name".equals(parser.getAttributeName(i))) {
					name = parser.getAttributeValue(i);
				}
			}

			getResponseData().addOwner(id, commission, name);
		}
	}

	public static interface MapTypesResponseVariables extends ResponseVariablesStorage {
		public void addOwner(Long id, String commission, String name);
	}

}
