package ru.mw.error.Errors;

import okhttp3.f0_2;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

public class UnauthorizedError extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    /**
     * Leaves statusCode at 0 and the response null.
     */
    public UnauthorizedError() {
        super(null);
    }

    /**
     * statusCode is kept as passed and returned by getStatusCode; nothing compares it with the
     * response.
     */
    public UnauthorizedError(f0_2 response, int statusCode) {
        super(response);
        this.statusCode = statusCode;
    }

    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
