/*
 * Exception for service error responses. setResponse parses the response body into a
 * GeneralServiceErrorBody, and the getters then read codes and messages from it. getMessage first
 * tries a summary line for each cause field that has a display name in mPossibleErrorFields.
 * Failing that it uses the body's userMessage, and with no parsed body it uses the superclass
 * message. Until setResponse runs, the getters give empty strings or the superclass message.
 */
package ru.mw.email.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class GeneralServiceException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    private GeneralServiceErrorBody mBody;

    /**
     * Field key from the error cause -> field name shown to the user in the summary message.
     */
    HashMap<String, String> mPossibleErrorFields = new HashMap<>();


    public GeneralServiceException() {
        // Passes null to the superclass; the response arrives later through setResponse.
        super(null);
    }

    public String getErrorCode() {
        if (mBody != null) {
            return mBody.getErrorCode();
        }
        return "";
    }

    /**
     * Puts ", " between messages with none trailing: ["a","b"] gives "a, b", and an empty list
     * gives an empty string.
     */
    String getErrorMessageFromList(List<String> errorMessageList) {
        StringBuilder mBuilder = new StringBuilder();
        for (int i = 0; i < errorMessageList.size(); i++) {
            mBuilder.append(errorMessageList.get(i));

            if (i != errorMessageList.size() - 1) {
                mBuilder.append(", ");
            }
        }
        return mBuilder.toString();
    }


    /**
     * Returns the first message listed for the named cause field, or null when there is no body,
     * no cause or no such key.
     */
    public String getFieldErrorMessage(String name) {
        String message = null;
        if (mBody != null && mBody.getCause() != null && mBody.getCause().getErrorFields().containsKey(name)) {
            List<String> errors = mBody.getCause().getErrorFields().get(name);
            message = errors.get(0);
        }
        return message;
    }

    @Override
    public String getMessage() {
        // No parsed body, so the superclass message is the only source.
        if (mBody == null) {
            return super.getMessage();
        }
        if (getSummaryErrorMessage() != null) {
            return getSummaryErrorMessage();
        } else {
            return mBody.getUserMessage();
        }
    }

    /**
     * Called only after mBody was checked for null. With cause {"email":["bad","taken"]} and
     * mPossibleErrorFields {"email":"E-mail"}, this yields Ошибка в поле "E-mail": bad, taken
     * followed by a newline. Cause keys without a display name are skipped.
     */
    String getSummaryErrorMessage() {

        Map<String, List<String>> errorFields = new HashMap<>();
        if (mBody.getCause() != null) {
            errorFields = mBody.getCause().getErrorFields();
        }
        if (errorFields.size() != 0) {
            if (mPossibleErrorFields.size() != 0) {
                StringBuilder mBuilder = new StringBuilder();

                for (Map.Entry<String, List<String>> field : errorFields.entrySet()) {
                    String errorField = field.getKey();
                    for (Map.Entry<String, String> possibleError : mPossibleErrorFields.entrySet()) {
                        if (possibleError.getKey().equals(errorField)) {
                            mBuilder.append("Ошибка в поле ");

                            mBuilder.append("\"" + possibleError.getValue() + "\": ");

                            mBuilder.append(getErrorMessageFromList(field.getValue()));
                            mBuilder.append("\n");
                        }
                    }
                }
                // An empty builder means no cause key had a display name; returning null makes
                // getMessage fall back to userMessage.
                if (mBuilder.length() != 0) {
                    return mBuilder.toString();
                }
            }
        }
        return null;
    }


    public String getCode() {
        // Gives an empty string without a body; with a body the result is whatever was parsed, and
        // that is null if the JSON had no "code".
        if (mBody == null) {
            return "";
        } else {
            return mBody.getCode();
        }
    }

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        // Reads the body of the response that super.setResponse just stored, so the super call has
        // to come first.
        mBody = getBodySafeAs(GeneralServiceErrorBody.class, getResponse().body());
        return this;
    }
}
