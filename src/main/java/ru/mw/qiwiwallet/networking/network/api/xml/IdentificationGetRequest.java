/*
 * Asks the server whether identification is required for a provider, optionally paired with a
 * from-provider, through an authenticated "is-identification-required" request. handleUnknownTag
 * copies the answer and any personal data fields in the response into
 * IdentificationGetResponseVariables, together with the example attribute for five of them.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class IdentificationGetRequest extends QiwiXmlRequest<IdentificationGetRequest.IdentificationGetRequestVariables, IdentificationGetRequest.IdentificationGetResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "is-identification-required";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder qiwiXmlBuilder) {
        // The provider id is always sent. It is unboxed for Long.toString, so a null id throws
        // NullPointerException.
        qiwiXmlBuilder
                .startElement("provider").value(Long.toString(getRequestData().getProviderId()))
                .endElement();
        // from-provider is added only when a from-provider id is given.
        if (getRequestData().getFromProviderId() != null) {
            qiwiXmlBuilder
                    .startElement("from-provider").value(Long.toString(getRequestData().getFromProviderId()))
                    .endElement();
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser xpp) throws Exception {
        if (xpp.getEventType() == XmlPullParser.START_TAG) {
            // Only the exact text "true" marks identification as required; any other text stores
            // false.
            if ("is-identification-required".equals(xpp.getName())) {
                getResponseData().setIdentificationRequired("true".equals(xpp.nextText()));
            } else if ("first-name".equals(xpp.getName())) {
                // The example attribute must be read before nextText, because nextText moves the
                // parser off the start tag and its attributes are then no longer available. The
                // value is null when the attribute is absent.
                String example = xpp.getAttributeValue(null, "example");
                getResponseData().setFirstName(xpp.nextText(), example);
            } else if ("last-name".equals(xpp.getName())) {
                String example = xpp.getAttributeValue(null, "example");
                getResponseData().setLastName(xpp.nextText(), example);
            } else if ("middle-name".equals(xpp.getName())) {
                String example = xpp.getAttributeValue(null, "example");
                getResponseData().setMiddleName(xpp.nextText(), example);
            } else if ("passport-number".equals(xpp.getName())) {
                String example = xpp.getAttributeValue(null, "example");
                getResponseData().setPassportNumber(xpp.nextText(), example);
            } else if ("birth-date".equals(xpp.getName())) {
                String example = xpp.getAttributeValue(null, "example");
                getResponseData().setBirthDate(xpp.nextText(), example);
            } else if ("inn".equals(xpp.getName())) {
                // inn, snils and oms carry no example attribute here; only their text is stored.
                getResponseData().setInn(xpp.nextText());
            } else if ("snils".equals(xpp.getName())) {
                getResponseData().setSnils(xpp.nextText());
            } else if ("oms".equals(xpp.getName())) {
                getResponseData().setOms(xpp.nextText());
            }
        }
    }

    public interface IdentificationGetRequestVariables {
        Long getProviderId();

        Long getFromProviderId();
    }

    /**
     * Setters called by handleUnknownTag. The two-argument setters receive the element text and
     * its example attribute, which may be null.
     */
    public interface IdentificationGetResponseVariables extends ResponseVariablesStorage {
        void setSnils(String nextText);

        void setPassportNumber(String nextText, String example);

        void setLastName(String nextText, String example);

        void setIdentificationRequired(boolean equals);

        void setFirstName(String nextText, String example);

        void setOms(String nexText);

        void setMiddleName(String nextText, String example);

        void setInn(String nextText);

        void setBirthDate(String nextText, String example);
    }
}
