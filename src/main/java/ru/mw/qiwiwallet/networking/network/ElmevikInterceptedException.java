/*
 * Turns a failed HTTP response from the elmevik service into an exception. The constructor parses
 * the body as ElmevikError and derives a not-authenticated or unknown cause from that error or
 * from the status code. getCause, isRetryable and isNotAuthenticated only read the three fields,
 * which are set once here.
 */
package ru.mw.qiwiwallet.networking.network;

import okhttp3.Response;

import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.jalvanex.ElmevikError;
import ru.mw.jalvanex.UnknownRetrofitException;

public class ElmevikInterceptedException extends InterceptedException {

    public static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Set only when the body parsed; it also carries the HTTP status.
     */
    private ElmevikError elmevikError;

    private NotAuthenticatedException notAuthenticatedError;

    private UnknownRetrofitException unknownError;


    /** An interception reported without an HTTP response (a payment status with result code 220). */
    public ElmevikInterceptedException() {
        super("elmevik intercepted network exception");
    }

    public ElmevikInterceptedException(Response response) {
        super("elmevik intercepted network exception");
        setResponse(response);


        try {
            elmevikError = parseBody(ElmevikError.class);
            elmevikError.setHttpCode(response.code());

            // A parsed error can also count as not authenticated, so elmevikError and
            // notAuthenticatedError may both be set.
            if (ErrorMapper.classifyNetworkError(elmevikError) == ErrorMapper.ErrorKind.NO_AUTH_ERROR) {
                notAuthenticatedError = new NotAuthenticatedException();
            }

        } catch (Exception e) {
            // Any exception while parsing or tagging lands here. For example, a 401 with an
            // unreadable body gives isNotAuthenticated true and isRetryable false, while a 500
            // keeps the failure as unknownError.
            if (HTTP_UNAUTHORIZED == response.code()) {
                notAuthenticatedError = new NotAuthenticatedException();
            } else {
                unknownError = new UnknownRetrofitException(e);
            }
        }
    }

    @Override
    public synchronized Throwable getCause() {
        // Precedence is parsed error, then not-authenticated, then unknown; all three are null
        // after the no-argument constructor.
        return elmevikError != null ? elmevikError : notAuthenticatedError != null ? notAuthenticatedError : unknownError;
    }

    @Override
    public ElmevikError getElmevikError() {
        return elmevikError;
    }

    /**
     * Retryable only when the body parsed as ElmevikError.
     */
    @Override
    public boolean isRetryable() {
        return elmevikError != null;
    }

    public boolean isNotAuthenticated() {
        return notAuthenticatedError != null;
    }
}
