// Stand-in for a type of the device payment SDK's facade that the tree does not hold (not served): only what the tree uses.
package com.pelvinex.cbp.sdk.facade.error;

public enum SDKErrorType {
    INVALID_INPUT_EXCEPTION_CUSTOM_MSG("Invalid input"),
    INVALID_INPUT_FIELDS("Invalid input fields"),
    INVALID_INPUT_FOR_LCM_FORMAT_REQUEST("Invalid input for LCM request"),
    SDK_NOT_INITIALIZED("SDK not initialized"),
    TOKEN_INVALID_EXCEPTION("Token invalid"),
    TOKEN_KEY_INVALID_EXCEPTION("Token key invalid"),
    VISA_SDK_INTERNAL_ERROR("SDK internal error");

    private final String message;

    SDKErrorType(String message) {
        this.message = message;
    }

    public int getCode() {
        return ordinal();
    }

    public String getMessage() {
        return message;
    }

    public String getMessage(String detail) {
        return message + ": " + detail;
    }
}
