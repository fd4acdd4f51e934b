/*
 * Turns a versioned item catalogue into listener callbacks in document order. Directly under the
 * items element, folders, items and links are reported, along with bank-card, maps and mobile
 * markers. Folders recurse and are bracketed by onFolderStart and onFolderEnd, so a listener that
 * keeps its own stack can rebuild the tree. Inside a folder, only folders, items and links are
 * reported.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.VersionedRequest;

public class ItemsRequest extends VersionedRequest<Void, ItemsRequest.ItemsListener> {

    @Override
    public void parseUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG && "items".equals(xmlPullParser.getName())) {
            // Runs until the closing items tag; the next() in the loop header moves on from
            // wherever a handler stopped.
            for (; xmlPullParser.getEventType() != XmlPullParser.END_TAG || !"items".equals(xmlPullParser.getName()); xmlPullParser.next()) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    if ("folder".equals(name)) {
                        parseFolder(xmlPullParser);
                    } else if ("item".equals(name)) {
                        parseItem(xmlPullParser);
                    } else if ("link".equals(name)) {
                        parseLink(xmlPullParser);
                    } else if ("bank-card".equals(name)) {
                        parseBankCard(xmlPullParser);
                    } else if ("maps".equals(name)) {
                        parseMaps(xmlPullParser);
                    } else if ("mobile".equals(name)) {
                        parseMobile(xmlPullParser);
                    }
                }

            }
        }
    }

    private void parseLink(XmlPullParser xmlPullParser) throws Exception {
        // Passes the name, subject and map attributes and the element text, in that order, as
        // name, code, accId and tag. nextText leaves the parser on the link's end tag.
        getResponseData().onLink(xmlPullParser.getAttributeValue(null, "name"), xmlPullParser.getAttributeValue(null, "subject"),
                xmlPullParser.getAttributeValue(null, "map"), xmlPullParser.nextText());
    }

    private void parseItem(XmlPullParser xmlPullParser) throws Exception {
        getResponseData().onItem(xmlPullParser.getAttributeValue(null, "name"),
                xmlPullParser.getAttributeValue(null, "subject"), xmlPullParser.getAttributeValue(null, "map"),
                xmlPullParser.nextText());
    }

    /**
     * Reads only the name attribute and does not consume the element, so the outer loop steps
     * through any content it holds. The same holds for maps and bank-card.
     */
    private void parseMobile(XmlPullParser xmlPullParser) {
        getResponseData().onMobile(xmlPullParser.getAttributeValue(null, "name"));
    }

    private void parseMaps(XmlPullParser xmlPullParser) {
        getResponseData().onMaps(xmlPullParser.getAttributeValue(null, "name"));
    }

    private void parseBankCard(XmlPullParser xmlPullParser) {
        getResponseData().onBankCard(xmlPullParser.getAttributeValue(null, "name"));
    }

    private void parseFolder(XmlPullParser xmlPullParser) throws Exception {
        getResponseData().onFolderStart(xmlPullParser.getAttributeValue(null, "name"), xmlPullParser.getAttributeValue(null, "subject"), xmlPullParser.getAttributeValue(null, "map"));
        // The first next() steps off this folder's own start tag; without it, the loop would treat
        // that tag as a nested folder and recurse without end. A nested folder returns on its own
        // end tag, which the header's next() skips, so only this folder's end tag stops the loop.
        for (xmlPullParser.next(); xmlPullParser.getEventType() != XmlPullParser.END_TAG || !"folder".equals(xmlPullParser.getName()); xmlPullParser.next()) {
            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                String name = xmlPullParser.getName();
                if ("folder".equals(name)) {
                    parseFolder(xmlPullParser);
                } else if ("item".equals(name)) {
                    parseItem(xmlPullParser);
                } else if ("link".equals(name)) {
                    parseLink(xmlPullParser);
                }
            }

        }
        // Sent once the matching end tag is reached, so start and end calls nest exactly like the
        // folder elements.
        getResponseData().onFolderEnd();
    }

    @Override
    public int getVersion() {
        // The version number this request reports to VersionedRequest.
        return 6;
    }

    public interface ItemsListener extends Refreshable {
        void onLink(String name, String code, String accId, String tag);

        void onBankCard(String tag);

        void onMaps(String tag);

        void onFolderStart(String name, String title, String tag);
        void onFolderEnd();
        void onItem(String name, String code, String accId, String tag);
        void onMobile(String tag);
    }
}
