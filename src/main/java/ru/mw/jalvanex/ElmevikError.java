/*
 * Turns an error response read from JSON into an exception. The message goes to the
 * QiwiXmlException parent, while the code and the per-parameter errors are kept here.
 * getElmevikMessage joins the main message with the non-empty error messages, and getResultCode
 * derives a number from the code string. The HTTP status is stored separately through setHttpCode.
 */
package ru.mw.jalvanex;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ElmevikError extends QiwiXmlException {
    @JsonProperty("code")

    String mCode;

    @JsonProperty("errors")
    ArrayList<Error> mErrors;

    int httpCode;

    @JsonCreator
    public ElmevikError(@JsonProperty("message") String message) {
        super(300, message);
    }


    public String getCode() {
        return mCode;
    }

    public ArrayList<Error> getErrors() {
        return mErrors;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /**
     * Example: message "Bad" with errors whose messages are "A", null and "B" gives "Bad:\nA\nB".
     * When no error has a message, only the main message is returned, with no colon.
     */
    public String getElmevikMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(getMessage());
        if (mErrors != null) {
            StringBuilder ms = new StringBuilder();
            for (Error e : mErrors) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    ms.append("\n");
                    ms.append(e.getMessage());
                }
            }
            if (!TextUtils.isEmpty(ms.toString())) {
                sb.append(":");
                sb.append(ms);
            }
        }
        return sb.toString();
    }

    @Override
    public int getResultCode() {
        try {
            // Drops every non-digit and parses the rest, so code "E-42" gives 42. A null code, a
            // code with no digits or a number too large for int throws, and the parent's result
            // code is returned instead.
            return Integer.parseInt(mCode.replaceAll("\\D",""));
        } catch (Exception e) {
            return super.getResultCode();
        }
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error {

        String mParameter;
        String mValue;
        String mState;
        String mMessage;

        @JsonCreator
        public Error(@JsonProperty("parameter") String parameter, @JsonProperty("value") String value, @JsonProperty("state") String state, @JsonProperty("message") String message) {
            mParameter = parameter;
            mValue = value;
            mState = state;
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }

        public String getParameter() {
            return mParameter;
        }

        public String getState() {
            return mState;
        }

        public String getValue() {
            return mValue;
        }

    }
}
