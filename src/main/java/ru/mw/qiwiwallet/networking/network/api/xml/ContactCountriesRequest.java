/*
 * Fetches contact countries with an authenticated get-contact-countries request that carries no
 * parameters. The parser walks a list element, reads each item's index, code and name attributes
 * and reports them through onCountry one item at a time. No collection is built here, so the
 * callback has to gather the items itself.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class ContactCountriesRequest extends XmlProtocolRequest<Void, ContactCountriesRequest.ContactCountriesCallback> {
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if ((parser.getEventType() == XmlPullParser.START_TAG) && "list".equals(parser.getName())) {
            // Loops until the matching list end tag; events that are not item start tags are
            // skipped by next(), so items reach the callback in document order.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"list".equals(parser.getName())) {
                if ((parser.getEventType() == XmlPullParser.START_TAG) && "item".equals(parser.getName())) {
                    final int id_ATTRIBUTENUM = parser.getAttributeCount();
                    // Each value starts as null and stays null if the item lacks that attribute,
                    // so the callback receives nulls rather than defaults; other attributes are
                    // ignored.
                    Integer index = null;
                    String code = null;
                    String name = null;
                    for (int i = 0; i < id_ATTRIBUTENUM; i++) {
                        if ("index".equals(parser.getAttributeName(i))) {
                            // A non-numeric index throws NumberFormatException, which leaves
                            // parseUnknownTag and ends the walk part way through the list.
                            index = Integer.parseInt(parser.getAttributeValue(i));
                        } else if ("code".equals(parser.getAttributeName(i))) {
                            code = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        }
                    }
                    getResponseData().onCountry(index, code, name);
                }
                parser.next();
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder builder) {
    }

    @Override
    public String getRequestType() {
        return "get-contact-countries";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    public interface ContactCountriesCallback extends Refreshable {
        void onCountry(Integer index, String code, String name);
    }
}
