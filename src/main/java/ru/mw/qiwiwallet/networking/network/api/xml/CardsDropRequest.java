/*
 * Sends an authenticated cards-drop request listing item ids and reads back the active cards
 * reported in the reply. fillRequest wraps the ids in an item-list element with one item child per
 * id. parseUnknownTag, given the active start tag, scans forward to its end tag. Each card
 * element's attributes become one onCard call, and child elements of a card are passed over.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class CardsDropRequest extends XmlProtocolRequest<CardsDropRequest.CardsDropData, CardsDropRequest.CardsDropCallback> {


    public interface CardsDropData {
        Long[] getItemIds();
    }

    /**
     * Called once per card element. Attributes that are absent arrive as null.
     */
    public interface CardsDropCallback extends Refreshable {
        void onCard(Long card_id, String alias, String mask, String name, CardScheme tp
                , BankType bankType, BigDecimal extraCmsInPct);
    }

    /**
     * Set from the tp attribute: the value VS gives the first constant, and any other value gives
     * the second.
     */
    public enum CardScheme{
        VISA,
        MASTERCARD
    }

    public enum BankType{
        ALFABANK,
        RAIFFEISEN,
        UNDEFINED
    }


    @Override
    public void parseUnknownTag(final XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_TAG && "active".equals(parser.getName())) {
            while (parser.getEventType() != XmlPullParser.END_TAG || !"active".equals(parser.getName())) {

                if (parser.getEventType() == XmlPullParser.START_TAG && "card".equals(parser.getName())) {
                    Long card_id = null;
                    String alias = null;
                    String mask = null;
                    String name = null;
                    CardScheme tp = null;
                    BankType bankType = null;
                    BigDecimal extraCmsInPct = null;
                    // Attributes are read by index, so their order in the tag does not matter. If
                    // a name repeats, the later value wins.
                    int len = parser.getAttributeCount();
                    for (int i = 0; i < len; i++) {
                        if ("id".equals(parser.getAttributeName(i))) {
                            card_id = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("alias".equals(parser.getAttributeName(i))) {
                            alias = parser.getAttributeValue(i);
                        } else if ("mask".equals(parser.getAttributeName(i))) {
                            mask = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("tp".equals(parser.getAttributeName(i))) {
                            tp = "VS".equals(parser.getAttributeValue(i)) ? CardScheme.VISA : CardScheme.MASTERCARD;
                        } else if ("type".equals(parser.getAttributeName(i))) {
                            // Integer.valueOf throws NumberFormatException for non-numeric text.
                            // Codes 1 and 2 share one bank constant, 3 and 4 share another, and 0
                            // gives UNDEFINED. Any other number leaves bankType null.
                            switch (Integer.valueOf(parser.getAttributeValue(i))) {
                                case 1:
                                case 2:
                                    bankType = BankType.RAIFFEISEN;
                                    break;
                                case 0:
                                    bankType = BankType.UNDEFINED;
                                    break;
                                case 3:
                                case 4:
                                    bankType = BankType.ALFABANK;
                                    break;
                            }
                        } else if ("extra_cms".equals(parser.getAttributeName(i))) {
                            // Parsed as an exact BigDecimal; malformed text throws
                            // NumberFormatException.
                            extraCmsInPct = new BigDecimal(parser.getAttributeValue(i));
                        }
                    }
                    getResponseData().onCard(card_id, alias, mask, name, tp, bankType, extraCmsInPct);
                }

                // The parser advances on every pass, so card tags at any depth under active are
                // found. The loop stops on the active end tag.
                parser.next();

            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.startElement("item-list");
        // Long.toString unboxes each id, so a null element throws. An empty array still writes an
        // empty item-list.
        for(Long itemId : getRequestData().getItemIds())
            extrasBuilder.startElement("item").value(Long.toString(itemId)).endElement();
        extrasBuilder.endElement();

    }

    @Override
    public String getRequestType() {
        return "cards-drop";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

}
