/*
 * Maps an exception caught during a request to one of six error categories, so callers can react
 * by kind of failure rather than by exception class; anything it does not recognise, including
 * null, falls through to UNKNOWN_ERROR.
 */
package ru.mw.qiwiwallet.networking.network;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public enum ProtocolErrorType {
    SSL_ERROR,
    NETWORK_ERROR,
    PROTOCOL_ERROR,
    UNKNOWN_ERROR,
    RESULT_CODE_ERROR,
    NO_AUTH_ERROR;

    /**
     * The SSL and crypto checks must come before the SSLException/IOException check, because the
     * SSL exceptions listed here subclass SSLException, which subclasses IOException; swapping the
     * blocks would turn an SSLHandshakeException into NETWORK_ERROR.
     */
    public static final ProtocolErrorType fromException(Exception ex) {
        if ((ex instanceof SSLPeerUnverifiedException)
                || (ex instanceof SSLHandshakeException)
                || (ex instanceof SSLKeyException)
                || (ex instanceof SSLProtocolException)
                || (ex instanceof InvalidAlgorithmParameterException)
                || (ex instanceof NoSuchAlgorithmException)
                || (ex instanceof InvalidKeyException)
                || (ex instanceof NoSuchPaddingException)) {
            return SSL_ERROR;
        }

        // Catches the remaining transport failures, e.g. a plain SSLException or a
        // SocketTimeoutException, both of which are IOExceptions.
        if ((ex instanceof SSLException)
                || (ex instanceof IOException)) {
            return NETWORK_ERROR;
        }

        if (ex instanceof ProtocolNotSupportedException) {
            return PROTOCOL_ERROR;
        }

        if (ex instanceof QiwiXmlException) {
            return RESULT_CODE_ERROR;
        }

        if (ex instanceof NotAuthenticatedException)
            return NO_AUTH_ERROR;

        return UNKNOWN_ERROR;
    }
}
