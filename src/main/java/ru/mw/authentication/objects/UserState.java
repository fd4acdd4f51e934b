/*
 * Lists the authentication states a user can be in, from PIN creation or entry through the expiry
 * cases and forgotten-PIN recovery, with UNKNOWN as its own value.
 */
package ru.mw.authentication.objects;

public enum UserState {
    NEED_CREATE_PIN,
    NEED_PIN,
    ENTER_PASSWORD,
    ENTER_EMAIL,
    EXIST_USER,
    EXIST_USER_APP_TOKEN_EXPIRED,
    EXIST_USER_PIN_EXPIRED,
    EXIST_USER_ALL_EXPIRED,
    FORGOT_PIN_AUTH,
    FORGOT_PIN_SMS_AUTH,
    FORGOT_PIN_EMAIL_AUTH,
    MIGRATE,
    HAS_ENTERED_PIN_UNAUTH,
    UNKNOWN
}
