/*
 * Starts card registration with a cards-start-reg request that needs auth and language. The
 * request names the device kind and, for two of the three processing systems, the processing
 * system. The url of the response's in_progress element is handed to the view.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class StartCardRegistrationRequest extends XmlProtocolRequest<StartCardRegistrationRequest.RegistrationData, StartCardRegistrationRequest.RegistrationView> {
    private static final String IN_PROGRESS_TAG = "in_progress";
    private static final String URL_ATTRIBUTE = "url";

    @Override
    public String getRequestType() {
        return "cards-start-reg";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    @Override
    public boolean needsLanguage() {
        return true;
    }

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.putName("site_id").value(getRequestData().isPhone() ? "phone" : "tablet").endElement();
        // The switch needs a non-null processing system, or it throws NullPointerException; COMMON
        // sends no proc_sys_id at all.
        switch (getRequestData().getProcessingSystem()) {
            case ALFABANK:
                extrasBuilder.putName("proc_sys_id").value("alfabank").endElement();
                break;
            case RAIFFEISEN:
                extrasBuilder.putName("proc_sys_id").value("raiffeisen").endElement();
                break;
            case COMMON:
                break;
        }
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && IN_PROGRESS_TAG.equals(parser.getName())) {
            // An in_progress tag without a url attribute passes null to the view.
            getResponseData().setRegistrationUrl(parser.getAttributeValue(null, URL_ATTRIBUTE));
        }
    }

    /**
     * Chooses the proc_sys_id value that is sent: alfabank, raiffeisen, or nothing for COMMON.
     */
    public enum RegistrationProcessingSystem {ALFABANK, RAIFFEISEN, COMMON}

    public interface RegistrationData {
        RegistrationProcessingSystem getProcessingSystem();
        boolean isPhone();
    }

    public interface RegistrationView extends Refreshable {
        void setRegistrationUrl(String url);
    }
}
