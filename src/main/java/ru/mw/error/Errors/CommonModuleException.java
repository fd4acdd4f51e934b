/*
 * Exception for an error response: setResponse stores the response and reads its body into
 * ErrorDetails, which then feeds both the CommonErrorBody handed to ErrorBodyProvider callers and
 * the exception message. Until setResponse runs, details is null and the getters fall back to
 * empty or inherited values.
 */
package ru.mw.error.Errors;

import android.text.TextUtils;

import error.ErrorBodyProvider;

import okhttp3.Response;

import ru.mw.common.base.error.CommonErrorBody;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class CommonModuleException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException implements ErrorBodyProvider {

    private ErrorDetails details;

    @Override
    public QiwiInterceptor.AdditionalInterceptionException.CustomResponseException setResponse(Response response) {
        super.setResponse(response);
        details = getBodySafeAs(ErrorDetails.class, response.body());
        return this;
    }

    public CommonModuleException() {
        super(null);
    }

    @Override
    public CommonErrorBody getErrorBody() {
        if (details == null) {
            return new CommonErrorBody(null, null, null, null);
        }
        return new CommonErrorBody(details.serviceName, details.userMessage, details.errorCode, details.traceId);
    }

    public ErrorDetails getDetails() {
        return details;
    }

    @Override
    public String getMessage() {
        // A null or empty user message, as TextUtils.isEmpty judges it, falls back to the
        // superclass message.
        return details == null || TextUtils.isEmpty(details.getUserMessage()) ? super.getMessage() : details.getUserMessage();
    }
}
