/*
 * Routes a failure to exactly one ErrorCallback method. A ConnectException goes to
 * onConnectFailure, a QiwiXmlException with result code 330 to onSessionExpired, one with 862 or
 * 150 to onRetryableError, and anything else to onError. handleResultCode applies the same checks
 * to a QiwiXmlException built from a bare code.
 */
package ru.mw.qiwiwallet.networking.network;

import java.net.ConnectException;

public class NetworkErrorHandler
{
	public static final int RETRY_CODE_PRIMARY = 862;
	public static final int RETRY_CODE_SECONDARY = 150;

	private static boolean isResultCode330(Exception e)
	{
		return null!=e && e instanceof QiwiXmlException && ((QiwiXmlException) e).getResultCode() == 330;
	}

	private static boolean isRetryableCode(Exception e)
	{
		if(null!=e && e instanceof QiwiXmlException)
		{
			int resultCode = ((QiwiXmlException) e).getResultCode();
			if(resultCode == RETRY_CODE_PRIMARY || resultCode == RETRY_CODE_SECONDARY) return true;
		}

		return false;
	}

	public static Throwable handleError(Exception e, ErrorCallback callback)
	{
		if(null==callback)
		{
			throw new IllegalStateException("Maybe useless error proceeding?");
		}
		else
		{
			// The checks run in this order and stop at the first match; a null exception matches
			// none of them and reaches onError as null.
			if(isConnectException(e)) callback.onConnectFailure(e);
			else if(isResultCode330(e)) callback.onSessionExpired(e);
			else if(isRetryableCode(e)) callback.onRetryableError(e);
			else callback.onError(e);
		}

		// Returning the same exception lets callers rethrow it after notification.
		return e;
	}

	public static void handleResultCode(int resultCode, ErrorCallback callback)
	{
		Exception e = new QiwiXmlException(resultCode);
		if(null==callback)
		{
			throw new IllegalStateException("Maybe useless error proceeding?");
		}
		else
		{
			if(isConnectException(e)) callback.onConnectFailure(e);
			else if(isResultCode330(e)) callback.onSessionExpired(e);
			else if(isRetryableCode(e)) callback.onRetryableError(e);
			else callback.onError(e);
		}
	}

	private static boolean isConnectException(Exception e)
	{
		return e instanceof ConnectException;
	}

	public interface ErrorCallback
	{
		void onRetryableError(Exception e);
		void onSessionExpired(Exception e);
		void onConnectFailure(Exception e);
		void onError(Exception e);
	}
}
