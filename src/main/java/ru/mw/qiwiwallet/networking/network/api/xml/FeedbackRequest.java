/*
 * Sends an unauthenticated "feedback-send" request of five fields taken from a FeedbackSource.
 * FeedbackData is one such source: its message is the full stack trace of a caught exception. Its
 * type and email are fixed values, the phone comes from the caller and the device info comes from
 * Utils.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.PrintWriter;
import java.io.StringWriter;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.utils.Utils;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class FeedbackRequest extends XmlProtocolRequest<FeedbackRequest.FeedbackSource, Refreshable> {

    @Override
    public void fillRequest(ExtrasBuilder extrasBuilder) {
        extrasBuilder.putName("message").value(getRequestData().getMessage()).endElement();
        extrasBuilder.putName("email").value(getRequestData().getEmail()).endElement();
        extrasBuilder.putName("phone").value(getRequestData().getPhone()).endElement();
        // The type is a boxed Integer and is unboxed here, so a source that returns null throws a
        // NullPointerException.
        extrasBuilder.putName("type").value(Integer.toString(getRequestData().getType())).endElement();
        extrasBuilder.putName("device-info").value(getRequestData().getDeviceInfo()).endElement();
    }

    @Override
    public String getRequestType() {
        return "feedback-send";
    }

    public interface FeedbackSource {
        String getDeviceInfo();

        Integer getType();

        String getEmail();

        String getMessage();

        String getPhone();
    }

    @Override
    public boolean needsAuth() {
        return false;
    }

    /**
     * Stores only the exception and the phone; every other field is either a constant or computed
     * on each call.
     */
    public static final class FeedbackData implements FeedbackSource {
        private final Exception exception;
        private final String phone;

        public FeedbackData(Exception e, String phone) {
            this.exception = e;
            this.phone = phone;
        }

        @Override
        public String getDeviceInfo() {
            return Utils.getAppInfo();
        }

        @Override
        public Integer getType() {
            return 10002;
        }

        @Override
        public String getEmail() {
            return "android@wallet.example";
        }

        @Override
        public String getMessage() {
            // Prints the stack trace into an in-memory writer, so the message holds the frames and
            // any cause chain exactly as printStackTrace formats them. A null exception throws
            // here.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            return stringWriter.toString();
        }

        @Override
        public String getPhone() {
            return phone;
        }
    }
}
