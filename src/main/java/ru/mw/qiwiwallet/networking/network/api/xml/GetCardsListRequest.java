/*
 * Sends an authenticated cards-get-list request with an optional provider id and a
 * force_full_format flag that is always present. It then walks the response's active element and
 * reports each card to the view through addCard. Card attributes are read by name in any order,
 * absent ones arrive as null, and nested elements other than card are passed over.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

/**
 * Запрос к серверу на получение списка карт пользователя.
 */
public class GetCardsListRequest extends XmlProtocolRequest<GetCardsListRequest.CardsListData, GetCardsListRequest.CardsListView> {

    @Override
    public String getRequestType() {
        return "cards-get-list";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        // prv_id is left out entirely when no provider id is given, rather than sent empty.
        if(getRequestData().getProviderId() != null){
            extrasBuilder.putName("prv_id")
                    .value(Long.toString(getRequestData().getProviderId()))
                    .endElement();
        }
        // The Boolean flag is unboxed, so it must be non-null; true sends 1 and false sends 0.
        extrasBuilder.putName("force_full_format").value(getRequestData().isForceFullFormat() ? "1" : "0").endElement();
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() == XmlPullParser.START_TAG && "active".equals(parser.getName())) {
            // Steps event by event from the opening active tag to its matching end tag. The first
            // event seen is the active start tag itself, which matches no card and is just
            // advanced past.
            while (!(parser.getEventType() == XmlPullParser.END_TAG && "active".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "card".equals(parser.getName())) {
                    // Reset for every card, so one card's attributes never leak into the next.
                    Long cardId = null;
                    String alias = null;
                    String mask = null;
                    String name = null;
                    AccountBankType accountBankType = null;
                    CardNetwork cardNetwork = null;
                    BigDecimal extraCms = null;

                    int length = parser.getAttributeCount();
                    for (int i = 0; i < length; i++) {
                        if ("id".equals(parser.getAttributeName(i))) {
                            cardId = Long.parseLong(parser.getAttributeValue(i));
                        } else if ("alias".equals(parser.getAttributeName(i))) {
                            alias = parser.getAttributeValue(i);
                        } else if ("mask".equals(parser.getAttributeName(i))) {
                            mask = parser.getAttributeValue(i);
                        } else if ("name".equals(parser.getAttributeName(i))) {
                            name = parser.getAttributeValue(i);
                        } else if ("tp".equals(parser.getAttributeName(i))) {
                            // Only VS maps to VISA, and any other tp value becomes MASTERCARD; a
                            // card with no tp attribute keeps a null network.
                            cardNetwork = "VS".equals(parser.getAttributeValue(i)) ? CardNetwork.VISA : CardNetwork.MASTERCARD;
                        } else if ("type".equals(parser.getAttributeName(i))) {
                            // Integer.valueOf throws NumberFormatException on non-numeric text,
                            // and codes outside 0 to 4 match no case and leave the bank type null.
                            // Example: type 2 gives RAIFFEISEN, type 4 gives ALFABANK.
                            switch (Integer.valueOf(parser.getAttributeValue(i))) {
                                case 0:
                                    accountBankType = AccountBankType.UNDEFINED;
                                    break;
                                case 1:
                                case 2:
                                    accountBankType = AccountBankType.RAIFFEISEN;
                                    break;
                                case 3:
                                case 4:
                                    accountBankType = AccountBankType.ALFABANK;
                                    break;
                            }

                        } else if ("extra_cms".equals(parser.getAttributeName(i))) {
                            extraCms = new BigDecimal( parser.getAttributeValue(i));
                        }
                    }

                    // Called once per card start tag, in document order.
                    getResponseData().addCard(cardId, alias, mask, name, cardNetwork, accountBankType, extraCms);
                }
                // Advancing at the end of the loop moves past the current event whether or not it
                // was a card.
                parser.next();
            }
        }
    }

    public interface CardsListData {
        Long getProviderId();

        Boolean isForceFullFormat();
    }

    public interface CardsListView extends Refreshable {
        void addCard(Long cardId, String alias, String mask, String name, CardNetwork cardNetwork, AccountBankType accountBankType, BigDecimal extraCms);
    }

    public enum CardNetwork {
        VISA,
        MASTERCARD
    }

    public enum AccountBankType {
        ALFABANK,
        RAIFFEISEN,
        UNDEFINED;
    }
}
