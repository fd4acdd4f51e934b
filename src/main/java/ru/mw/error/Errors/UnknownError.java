/*
 * Catch-all exception built without a response whose message is always the fixed text "Unknown
 * error".
 */
package ru.mw.error.Errors;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class UnknownError extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
    public UnknownError() {
        super(null);
    }

    @Override
    public String getMessage() {
        return "Unknown error";
    }
}
