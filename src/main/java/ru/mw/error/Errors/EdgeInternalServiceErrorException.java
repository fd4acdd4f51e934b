/*
 * Exception for an internal service error that parses the response body into ErrorDetails in
 * setResponse and always reports HTTP code 500.
 */
package ru.mw.error.Errors;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class EdgeInternalServiceErrorException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {


    private ErrorDetails details;

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        // The body is read through getResponse() rather than the parameter, so this line relies on
        // the super call above having run first.
        details = getBodySafeAs(ErrorDetails.class, getResponse().body());
        return this;
    }

    public EdgeInternalServiceErrorException() {
        super(null);
    }

    @Override
    public int getHttpCode() {
        return 500;
    }

    public ErrorDetails getDetails() {
        return details;
    }

    @Override
    public String getMessage() {
        // Only null details fall back; a parsed but empty user message is returned as it is.
        return details == null ? super.getMessage() : details.getUserMessage();
    }
}
