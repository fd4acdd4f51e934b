/*
 * Loads the authenticated user's profile. The request body is empty and the reply is read one
 * element at a time. On each start tag, handleUnknownTag matches the element name against the
 * known profile fields and passes its text to the matching setter; only birth-date is converted,
 * into a Date. Unknown elements and other events are ignored, so elements may come in any order.
 * An absent element simply leaves its setter uncalled.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

//Получение данных о пользователе.

public class GetUserProfileRequest extends QiwiXmlRequest<Void, GetUserProfileRequest.GetUserProfileResponseVariables> {

    /**
     * There is one setter per profile element. Every value except the birth date is passed through
     * as raw text.
     */
    public interface GetUserProfileResponseVariables extends ResponseVariablesStorage {
        void setFirstName(String firstName);
        void setLastName(String lastName);
        void setMiddleName(String middleName);
        void setBirthDate(Date date);
        void setPassportNumber(String passportNumber);
        void setInn(String inn);
        void setSnils(String snils);
        void setOms(String oms);
        void setFakeData(String fakeData);
        void setFullIdent(String fullIdent);
        void setVerified(String verified);
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-user-profile";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {

    }

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws Exception {

        // Only start tags carry a name to match. End tags and text events fall through untouched.
        if(pullParser.getEventType() == XmlPullParser.START_TAG) {
            if("first-name".equals(pullParser.getName())) {
                getResponseData().setFirstName(pullParser.nextText());
            }
            else if("last-name".equals(pullParser.getName())) {
                getResponseData().setLastName(pullParser.nextText());
            }
            else if("middle-name".equals(pullParser.getName())) {
                getResponseData().setMiddleName(pullParser.nextText());
            }
            else if("birth-date".equals(pullParser.getName())) {
                String dateString = pullParser.nextText();
                // nextText returns an empty string for an empty element, so this check skips
                // setBirthDate instead of letting the parse throw.
                if(dateString != null && dateString.length() > 0) {
                    // Expects a day.month.year layout. Any other non-empty text throws
                    // ParseException.
                    getResponseData().setBirthDate(new SimpleDateFormat("dd.MM.yyyy").parse(dateString));
                }
            }
            else if("passport-number".equals(pullParser.getName())) {
                getResponseData().setPassportNumber(pullParser.nextText());
            }
            else if("inn".equals(pullParser.getName())) {
                getResponseData().setInn(pullParser.nextText());
            }
            else if("snils".equals(pullParser.getName())) {
                getResponseData().setSnils(pullParser.nextText());
            }
            else if("oms".equals(pullParser.getName())) {
                getResponseData().setOms(pullParser.nextText());
            }
            else if("fake-data".equals(pullParser.getName())) {
                getResponseData().setFakeData(pullParser.nextText());
            }
            else if("full-ident".equals(pullParser.getName())) {
                getResponseData().setFullIdent(pullParser.nextText());
            }
            else if("verified".equals(pullParser.getName())) {
                getResponseData().setVerified(pullParser.nextText());
            }
        }
    }

}
