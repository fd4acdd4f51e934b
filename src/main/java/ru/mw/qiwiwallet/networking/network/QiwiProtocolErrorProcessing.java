/*
 * Sorts an exception into one of four kinds and reports it to exactly one ErrorListener callback,
 * then returns it unchanged so the caller can rethrow it. ConnectException counts as a connection
 * error. A QiwiXmlException with result code 330 counts as specific, and one with 862 or 150
 * counts as retryable. Anything else counts as unknown.
 */
package ru.mw.qiwiwallet.networking.network;

import java.net.ConnectException;

public class QiwiProtocolErrorProcessing {

    /**
     * A null listener throws IllegalStateException before any check. A null exception fails every
     * check and goes to onUnknownError. For example, result code 150 is not a ConnectException and
     * not 330, so it reaches onRetryableXmlError.
     */
    public static Throwable dispatchError(Exception e, ErrorListener errorListener){

        if(errorListener == null){
            throw new IllegalStateException("Maybe useless error proceeding?");
        }

        if(isConnectionError(e)) {
            errorListener.onConnectionError(e);
        }else
        if(isSpecificXmlError(e)) {
            errorListener.onSpecificXmlError(e);
        }else
        if(isRetryableXmlError(e)) {
            errorListener.onRetryableXmlError(e);
        }else{
            errorListener.onUnknownError(e);
        }

        return e;
    }

    private static boolean isConnectionError(Exception e){
        return e instanceof ConnectException;
    }

    private static boolean isRetryableXmlError(Exception e){
        return e != null && e instanceof QiwiXmlException && (((QiwiXmlException) e).getResultCode() == 862 || ((QiwiXmlException) e).getResultCode() == 150 );
    }

    private static boolean isSpecificXmlError(Exception e){
        return e != null && e instanceof QiwiXmlException && ((QiwiXmlException) e).getResultCode() == 330;
    }

    public interface ErrorListener{

        void onConnectionError(Exception e);

        void onUnknownError(Exception e);

        void onRetryableXmlError(Exception e);

        void onSpecificXmlError(Exception e);

    }

}
