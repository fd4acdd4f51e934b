/*
 * Asks for the user's type, with authentication and an empty body, and fills the response storage
 * from three response tags. The text of a user-type tag becomes a UserType, falling back to QIWI
 * when it is not recognised. The text of a from-provider tag becomes a Long. The megafon-user-info
 * tag is walked child by child, and the collected values go to setMegafonUserInfo once its closing
 * tag is reached.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class UserTypeRequest extends QiwiXmlRequest<Void, UserTypeRequest.UserTypeResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "user-type";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {

    }

    @Override
    public void handleUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                && "user-type".equals(xmlPullParser.getName())){
            // nextText reads the element's text; for example, default maps to DEFAULT. An unknown
            // value or an empty element makes fromValue return null, so QIWI is used instead.
            UserType value = UserType.fromValueOrDefault(xmlPullParser.nextText(), UserType.QIWI);
            getResponseData().setUserType(value);
        }

        else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                && "from-provider".equals(xmlPullParser.getName())) {
            // Non-numeric or empty text makes parseLong throw NumberFormatException.
            getResponseData().setFromProvider(Long.valueOf(Long.parseLong(xmlPullParser.nextText())));
        }

        else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                && "megafon-user-info".equals(xmlPullParser.getName())) {
            // approved is read from the opening tag before the loop moves past it, and an absent
            // attribute gives false. The child values below stay null or UNKNOWN when their tags
            // are missing.
            Boolean approved = "true".equals(xmlPullParser.getAttributeValue(null, "approved"));
            Boolean legal = null;
            MegafonMobileCommerceStatus mobileCommerceEnabled = MegafonMobileCommerceStatus.UNKNOWN;
            Boolean personalAccountExists = null;

            while (xmlPullParser.getEventType() != XmlPullParser.END_TAG
                    || !"megafon-user-info".equals(xmlPullParser.getName())) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && "is-legal".equals(xmlPullParser.getName())) {
                    legal = "true".equals(xmlPullParser.nextText());
                } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && "mobile-commerce-enabled".equals(xmlPullParser.getName())) {
                    // The text codes map 2 to ENABLED, 4 to DISABLED and 6 to MISSING. Any other
                    // text, including an empty element, yields UNKNOWN.
                    switch(xmlPullParser.nextText()) {
                        case "2":
                            mobileCommerceEnabled = MegafonMobileCommerceStatus.ENABLED;
                            break;
                        case "4":
                            mobileCommerceEnabled = MegafonMobileCommerceStatus.DISABLED;
                            break;
                        case "6":
                            mobileCommerceEnabled = MegafonMobileCommerceStatus.MISSING;
                            break;
                        default:
                            mobileCommerceEnabled = MegafonMobileCommerceStatus.UNKNOWN;
                    }
                } else if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && "personal-account-exists".equals(xmlPullParser.getName())) {
                    personalAccountExists = "true".equals(xmlPullParser.nextText());
                }
                // After nextText the parser sits on the child's end tag, so next() moves on to the
                // event that follows it.
                xmlPullParser.next();
            }

            // Called once, after the closing tag, with whatever values the children supplied.
            getResponseData().setMegafonUserInfo(approved, legal, mobileCommerceEnabled, personalAccountExists);
        }
    }

    public interface UserTypeResponseVariables extends ResponseVariablesStorage {
        void setUserType(UserType type);
        void setMegafonUserInfo(Boolean approved, Boolean legal,
                                MegafonMobileCommerceStatus mobileCommerceEnabled, Boolean personalAccountExists);
        void setFromProvider(Long fromProvider);
    }

    public static enum MegafonMobileCommerceStatus {
        UNKNOWN,
        ENABLED,
        DISABLED,
        MISSING
    }

    public static enum UserType {
        QIWI("qiwi"),
        MEGAFON("megafon"),
        BEELINE("beeline"),
        TELE2("tele2"),
        DEFAULT("default");

        private final String value;

        private UserType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns the lowercase wire string, which is the same text fromValue accepts, so
            // fromValue(t.toString()) gives back t for every constant.
            return value;
        }

        /**
         * Matching is case-sensitive. A null or any unlisted string, such as QIWI in upper case,
         * returns null.
         */
        public static UserType fromValue(String value) {
            if (value != null) {
                switch (value) {
                    case "qiwi":
                        return QIWI;
                    case "megafon":
                        return MEGAFON;
                    case "beeline":
                        return BEELINE;
                    case "tele2":
                        return TELE2;
                    case "default":
                        return DEFAULT;
                    default:
                }
            }
            return null;
        }

        /**
         * Wraps fromValue so that callers get defaultType instead of null.
         */
        public static UserType fromValueOrDefault(String value, UserType defaultType) {
            UserType userType = fromValue(value);
            return userType != null? userType : defaultType;
        }
    }
}
