/*
 * Requests the cards bound to the wallet and reads them from the reply. buildRequestBody sends an
 * optional prv_id filter and a force_full_format flag. handleUnknownTag walks an active element
 * and makes one addCard call per card start tag, built only from that tag's attributes, with the
 * tp and type codes mapped onto the two enums. Child elements of a card are not read.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

//Получение списка привязанных карт.

public class BindedCardsRequest extends QiwiXmlRequest<BindedCardsRequest.BindedCardsRequestVariables, BindedCardsRequest.BindedCardsResponseVariables> {

    public interface BindedCardsResponseVariables extends ResponseVariablesStorage {
        /**
         * pan receives the card's name attribute and maskedPan its mask attribute. Any value whose
         * attribute is absent arrives as null.
         */
        void addCard(Long cardId, String alias, String pan, String maskedPan, CardSystemType systemType, CardAcquiringType acquiringType, BigDecimal extraCMS);
    }

    public interface BindedCardsRequestVariables {
        Long getPrvId();
        Boolean isForceFullFormat();
    }

    public enum CardSystemType {
        VISA,
        MASTERCARD
    }


    public enum CardAcquiringType {
        ALFABANK,
        RAIFFEISEN,
        UNDEFINED
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "cards-get-list";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // The prv_id element is left out entirely when no id is given.
        if(getRequestData().getPrvId() != null) {
            builder.addExtraName("prv_id").value(Long.toString(getRequestData().getPrvId())).endElement();
        }
        // isForceFullFormat must not return null, because it is unboxed here. True is sent as 1
        // and false as 0.
        builder.addExtraName("force_full_format").value(getRequestData().isForceFullFormat() ? "1" : "0").endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "active".equals(pullParser.getName())) {
            // Steps through every event until the active end tag, acting only on card start tags.
            while(pullParser.getEventType() != XmlPullParser.END_TAG || !"active".equals(pullParser.getName())) {
                if(pullParser.getEventType() == XmlPullParser.START_TAG && "card".equals(pullParser.getName())) {
                    Long cardId = null;
                    String alias = null;
                    String mask = null;
                    String pan = null;
                    CardSystemType cardSystemType = null;
                    CardAcquiringType cardAcquiringType = null;
                    BigDecimal extraCMS = null;

                    // Attributes belong to the start tag, so they must be read here, before next()
                    // moves the parser on. Their order does not matter.
                    int count = pullParser.getAttributeCount();
                    for(int i = 0; i < count; ++i) {
                        if("id".equals(pullParser.getAttributeName(i))) {
                            cardId = Long.parseLong(pullParser.getAttributeValue(i));
                        }
                        else if("alias".equals(pullParser.getAttributeName(i))) {
                            alias = pullParser.getAttributeValue(i);
                        }
                        else if("mask".equals(pullParser.getAttributeName(i))) {
                            mask = pullParser.getAttributeValue(i);
                        }
                        else if("name".equals(pullParser.getAttributeName(i))) {
                            pan = pullParser.getAttributeValue(i);
                        }
                        else if("tp".equals(pullParser.getAttributeName(i))) {
                            // Only the exact code VS means Visa. Any other tp value, including an
                            // unknown one, is taken as Mastercard.
                            cardSystemType = "VS".equals(pullParser.getAttributeValue(i)) ? CardSystemType.VISA : CardSystemType.MASTERCARD;
                        }
                        else if("type".equals(pullParser.getAttributeName(i))) {
                            // Codes 1 and 2 map to RAIFFEISEN, 3 and 4 to ALFABANK, and 0 to
                            // UNDEFINED. Any other number matches no case and leaves the type
                            // null. Non-numeric text throws NumberFormatException.
                            switch (Integer.valueOf(pullParser.getAttributeValue(i))) {
                                case 0:
                                    cardAcquiringType = CardAcquiringType.UNDEFINED;
                                    break;
                                case 1:
                                case 2:
                                    cardAcquiringType = CardAcquiringType.RAIFFEISEN;
                                    break;
                                case 3:
                                case 4:
                                    cardAcquiringType = CardAcquiringType.ALFABANK;
                                    break;
                            }
                        }
                        else if("extra_cms".equals(pullParser.getAttributeName(i))) {
                            // Text that is not a decimal number throws NumberFormatException.
                            extraCMS = new BigDecimal(pullParser.getAttributeValue(i));
                        }
                    }

                    getResponseData().addCard(cardId, alias, pan, mask, cardSystemType, cardAcquiringType, extraCMS);
                }
                pullParser.next();
            }
        }
    }

}
