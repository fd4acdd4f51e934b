package ru.mw.map;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

/** The error NetworkClientFactory and HistoryApiModule raise for an HTTP 503 reply. */
public class InternalServiceErrorException extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {

    public InternalServiceErrorException() {
        super(null);
    }
}
