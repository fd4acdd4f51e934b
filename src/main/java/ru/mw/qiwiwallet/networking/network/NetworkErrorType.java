/*
 * Maps an exception to a coarse error category by testing its type in a fixed order, where the
 * first match wins.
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

public enum NetworkErrorType {
	
	SSL_ERROR, NETWORK_ERROR, PROTOCOL_ERROR, UNKNOWN_ERROR, RESULT_CODE_ERROR, NO_AUTH_ERROR;
	
	/**
	 * Order matters here. The specific SSL exceptions are subclasses of SSLException, which is
	 * itself an IOException, so they must be tested before the NETWORK_ERROR branch or they would
	 * be reported as network errors. Key and cipher setup failures from java.security and
	 * javax.crypto are grouped under SSL_ERROR too. A null argument fails every instanceof test
	 * and yields UNKNOWN_ERROR.
	 */
	public static final NetworkErrorType fromException(Exception e) {
		if (e instanceof SSLPeerUnverifiedException
                || e instanceof SSLHandshakeException
                || e instanceof SSLKeyException
                || e instanceof SSLProtocolException
                || e instanceof InvalidAlgorithmParameterException
                || e instanceof NoSuchAlgorithmException
                || e instanceof InvalidKeyException
                || e instanceof NoSuchPaddingException) {
			return SSL_ERROR;
		}else if (e instanceof SSLException || e instanceof IOException) {
			return NETWORK_ERROR;
		}else if (e instanceof ProtocolNotSupportedException) {
			return PROTOCOL_ERROR;
		}else if (e instanceof QiwiXmlException) {
			return RESULT_CODE_ERROR;
		}else if (e instanceof NotAuthenticatedException) {
			return NO_AUTH_ERROR;
		}
		else {
			return UNKNOWN_ERROR;
		}
	}

}
