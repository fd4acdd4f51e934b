/*
 * Exception for a rejected authorization that carries the response and a separately given status
 * code.
 */
package ru.mw.error.Errors;

import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class UnauthorizedError extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    /**
     * The status code stays 0 when built this way.
     */
    public UnauthorizedError() {
        super(null);
    }

    public UnauthorizedError(Response response, int statusCode) {
        super(response);
        this.statusCode = statusCode;
    }

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
