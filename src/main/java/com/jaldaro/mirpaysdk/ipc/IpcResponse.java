/*
 * Immutable reply from the IPC channel: a ResultCode plus a text payload and an Intent, stored
 * exactly as passed, so whichever part the code does not use may be null.
 */
package com.jaldaro.mirpaysdk.ipc;

import android.content.Intent;

import app.landaza.KeepForObfuscation;

/** What the Mir Pay service answers to an IpcRequest: a result code with text data or an Intent. */
@KeepForObfuscation
public class IpcResponse {

    /**
     * SUCCESS_WITH_DATA and SUCCESS_WITH_INTENT say which of data and intent carries the answer;
     * every other constant is an error.
     */
    public enum ResultCode {
        SUCCESS_WITH_DATA,
        SUCCESS_WITH_INTENT,
        ERROR_LANDAZA_SETUP_NOT_COMPLETE,
        ERROR_LANDAZA_APP_NEED_TO_UPDATE,
        ERROR_LANDAZA_SECURITY_ISSUE,
        ERROR_LANDAZA_SDK_NEED_TO_UPDATE,
        ERROR_LANDAZA_SDK_WRONG_VERSION,
        ERROR_LANDAZA_ACCESS_DENIED,
        ERROR_LANDAZA_INTERNAL_ERROR,
        ERROR_LANDAZA_DISCONNECTED
    }

    private final ResultCode resultCode;
    private final String data;
    private final Intent intent;

    public IpcResponse(ResultCode resultCode, String data, Intent intent) {
        this.resultCode = resultCode;
        this.data = data;
        this.intent = intent;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getData() {
        return data;
    }

    public Intent getIntent() {
        return intent;
    }
}
