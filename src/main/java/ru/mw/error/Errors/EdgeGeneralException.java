/*
 * Exception that, like CommonModuleException, parses the error response body into ErrorDetails in
 * setResponse and uses its user message as the exception message, but offers no CommonErrorBody.
 */
package ru.mw.error.Errors;

import android.text.TextUtils;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class EdgeGeneralException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {


    private ErrorDetails details;

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        details = getBodySafeAs(ErrorDetails.class, response.body());
        return this;
    }

    public EdgeGeneralException() {
        // No response at construction; details stays null until setResponse is called.
        super(null);
    }

    public ErrorDetails getDetails() {
        return details;
    }

    @Override
    public String getMessage() {
        return details == null || TextUtils.isEmpty(details.getUserMessage())? super.getMessage() : details.getUserMessage();
    }
}
