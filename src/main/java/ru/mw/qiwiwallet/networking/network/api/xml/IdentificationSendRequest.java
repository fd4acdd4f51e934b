/*
 * Submits the user's identification profile with an authenticated "confirm-user-profile" request
 * and reads back an inn value from the response. The body comes from
 * IdentificationSendRequestVariables: five name, passport and birth-date fields are always sent,
 * and inn, snils and oms only when they are non-null.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class IdentificationSendRequest extends QiwiXmlRequest<IdentificationSendRequest.IdentificationSendRequestVariables, IdentificationSendRequest.IdentificationSendResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "confirm-user-profile";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        // These five elements are always written, whatever their values.
        qiwiXmlBuilder.addElement("first-name", getRequestData().getFirstName());
        qiwiXmlBuilder.addElement("last-name", getRequestData().getLastName());
        qiwiXmlBuilder.addElement("middle-name", getRequestData().getMiddleName());
        qiwiXmlBuilder.addElement("passport-number", getRequestData().getPassportNumber());
        qiwiXmlBuilder.addElement("birth-date", getRequestData().getBirthDate());
        // inn, snils and oms are left out entirely when null rather than sent empty.
        if (getRequestData().getInn() != null) {
            qiwiXmlBuilder.addElement("inn", getRequestData().getInn());
        }
        if (getRequestData().getSnils() != null) {
            qiwiXmlBuilder.addElement("snils", getRequestData().getSnils());
        }
        if (getRequestData().getOms() != null) {
            qiwiXmlBuilder.addElement("oms", getRequestData().getOms());
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        if (xpp.getEventType() == XmlPullParser.START_TAG && "inn".equals(xpp.getName())) {
            String inn = xpp.nextText();
            // The inn is stored only when it is longer than nine characters and response variables
            // exist. For example "1234567890" (10 characters) is kept, while "123456789" (9) is
            // dropped.
            if (inn != null && inn.length() > 9 && getResponseVariables() != null) {
                getResponseData().setInn(inn);
            }
        }
    }

    /**
     * Receives the inn read from the response once it passes the length check.
     */
    public interface IdentificationSendResponseVariables extends ResponseVariablesStorage {
        void setInn(String inn);
    }

    public interface IdentificationSendRequestVariables {
        String getInn();

        String getSnils();

        String getMiddleName();

        String getLastName();

        String getPassportNumber();

        String getBirthDate();

        String getFirstName();

        String getOms();
    }
}
