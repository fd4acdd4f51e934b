/*
 * Exception built without a response that always reports HTTP code 304 and the same fixed message.
 */
package ru.mw.error.Errors;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class IfNonMatchException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
    public IfNonMatchException() {
        super(null);
    }

    @Override
    public int getHttpCode() {
        return 304;
    }

    @Override
    public String getMessage() {
        return "Content does not modified";
    }
}
