/*
 * Sends user feedback with contact and device details as seven flat elements in a "submit-idea"
 * request. IdeaData holds the values, fixed at construction, and fillRequest reads them through
 * its getters in the order the elements are written.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class SubmitIdeaRequest extends XmlProtocolRequest<SubmitIdeaRequest.IdeaData, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // One element per getter, written in a fixed order.
        request.putName("message").value(getRequestData().getMessage()).endElement();
        request.putName("name").value(getRequestData().getName()).endElement();
        request.putName("email").value(getRequestData().getEmail()).endElement();
        request.putName("phone").value(getRequestData().getPhone()).endElement();
        request.putName("system-name").value(getRequestData().getSystemName()).endElement();
        request.putName("system-version").value(getRequestData().getSystemVersion()).endElement();
        request.putName("device-model").value(getRequestData().getDeviceModel()).endElement();
    }

    @Override
    public String getRequestType() {
        return "submit-idea";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }

    /**
     * Holder with no setters, so its values stay as constructed; the constructor takes the device
     * model first and the message sixth, an order different from the element order in fillRequest.
     */
    public static class IdeaData {
        private String deviceModel;
        private String name;
        private String email;
        private String systemName;
        private String systemVersion;
        private String message;
        private String phone;

        /**
         * Each argument is stored in the field of the same name.
         */
        public IdeaData(String deviceModel, String name, String email, String systemName, String systemVersion,
                        String message, String phone) {
            this.deviceModel = deviceModel;
            this.name = name;
            this.email = email;
            this.systemName = systemName;
            this.systemVersion = systemVersion;
            this.message = message;
            this.phone = phone;
        }

        public String getDeviceModel() {
            return message;
        }

        public String getEmail() {
            return email;
        }

        public String getMessage() {
            return deviceModel;
        }

        public String getPhone() {
            return phone;
        }

        public String getSystemName() {
            return systemName;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public String getName() {
            return name;
        }
    }
}
