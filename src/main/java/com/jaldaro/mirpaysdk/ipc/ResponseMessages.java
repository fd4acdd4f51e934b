/*
 * Converts responses to and from Android Messages. The result code travels as an integer in what,
 * a string payload goes in the data Bundle, and an Intent goes in obj. A sender picks one of three
 * builders: one for data, one for an Intent and one for a bare status. The receiver rebuilds an
 * IpcResponse from whichever parts are present.
 */
package com.jaldaro.mirpaysdk.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class ResponseMessages {
    private static final String DATA_KEY = "DATA";

    /**
     * Decodes result codes 0 to 9, where the first two are success variants and the rest are
     * errors. Any other value, such as 10, throws IllegalArgumentException.
     */
    private static IpcResponse.ResultCode toResultCode(final int resultCode) {
        switch (resultCode) {
            case 0:
                return IpcResponse.ResultCode.SUCCESS_WITH_DATA;
            case 1:
                return IpcResponse.ResultCode.SUCCESS_WITH_INTENT;
            case 2:
                return IpcResponse.ResultCode.ERROR_LANDAZA_SETUP_NOT_COMPLETE;
            case 3:
                return IpcResponse.ResultCode.ERROR_LANDAZA_APP_NEED_TO_UPDATE;
            case 4:
                return IpcResponse.ResultCode.ERROR_LANDAZA_SECURITY_ISSUE;
            case 5:
                return IpcResponse.ResultCode.ERROR_LANDAZA_SDK_NEED_TO_UPDATE;
            case 6:
                return IpcResponse.ResultCode.ERROR_LANDAZA_SDK_WRONG_VERSION;
            case 7:
                return IpcResponse.ResultCode.ERROR_LANDAZA_ACCESS_DENIED;
            case 8:
                return IpcResponse.ResultCode.ERROR_LANDAZA_INTERNAL_ERROR;
            case 9:
                return IpcResponse.ResultCode.ERROR_LANDAZA_DISCONNECTED;
            default:
                throw new IllegalArgumentException("Unsupported callType: " + resultCode);
        }
    }

    /**
     * Inverse of toResultCode, so both switches must keep the same numbering.
     */
    private static int toResultCodeValue(final IpcResponse.ResultCode resultCode) {
        switch (resultCode) {
            case SUCCESS_WITH_DATA:
                return 0;
            case SUCCESS_WITH_INTENT:
                return 1;
            case ERROR_LANDAZA_SETUP_NOT_COMPLETE:
                return 2;
            case ERROR_LANDAZA_APP_NEED_TO_UPDATE:
                return 3;
            case ERROR_LANDAZA_SECURITY_ISSUE:
                return 4;
            case ERROR_LANDAZA_SDK_NEED_TO_UPDATE:
                return 5;
            case ERROR_LANDAZA_SDK_WRONG_VERSION:
                return 6;
            case ERROR_LANDAZA_ACCESS_DENIED:
                return 7;
            case ERROR_LANDAZA_INTERNAL_ERROR:
                return 8;
            case ERROR_LANDAZA_DISCONNECTED:
                return 9;
            default:
                throw new IllegalArgumentException("Unsupported callType: " + resultCode);
        }
    }

    /**
     * Success reply with what set to 0 and the string payload stored under DATA.
     */
    public static Message toDataMessage(String data) {
        final Message message = Message.obtain(null, toResultCodeValue(IpcResponse.ResultCode.SUCCESS_WITH_DATA));
        final Bundle bundle = new Bundle();
        bundle.putString(DATA_KEY, data);
        message.setData(bundle);
        return message;
    }

    public static IpcResponse fromMessage(Message msg) {
        final int resultCode = msg.what;
        final Bundle bundle = msg.getData();
        // Status and intent messages set no DATA, so for them this yields null.
        final String data = bundle.getString(DATA_KEY);
        Intent intent = null;
        // Only an Intent in obj is kept; any other object, or no object, gives a null intent.
        final Object o = msg.obj;
        if (o instanceof Intent) {
            intent = (Intent) o;
        }
        return new IpcResponse(toResultCode(resultCode), data, intent);
    }

    /**
     * Message holding only the code and no bundle, which suits error codes that carry no payload;
     * the receiver gets null data and a null intent.
     */
    public static Message toStatusMessage(IpcResponse.ResultCode resultCode) {
        return Message.obtain(null, toResultCodeValue(resultCode));
    }

    /**
     * Success reply with what set to 1 and the Intent in obj. Across processes, Message marshals
     * obj only when it is Parcelable, which Intent is.
     */
    public static Message toIntentMessage(Intent intent) {
        return Message.obtain(null, toResultCodeValue(IpcResponse.ResultCode.SUCCESS_WITH_INTENT), intent);
    }
}
