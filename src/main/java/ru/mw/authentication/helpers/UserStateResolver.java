/*
 * Maps an AuthResponse to a UserState by testing its fields in a fixed priority order, where the
 * first match wins. resolveMigrationState reuses resolveExistingUserState and keeps only its
 * app-token-expired case. A null response throws NullPointerException at the first getter call.
 */
package ru.mw.authentication.helpers;

import android.text.TextUtils;

import ru.mw.authentication.network.model.AuthResponse;
import ru.mw.authentication.objects.UserState;

public class UserStateResolver {

    public static UserState resolveState(AuthResponse resp) {
        UserState state = null;
        // Order matters: a response with both an app token and a code resolves to
        // HAS_ENTERED_PIN_UNAUTH, because the app token is tested first. TextUtils.isEmpty treats
        // null and "" alike.
        if (!TextUtils.isEmpty(resp.getAppToken())) {
            state = UserState.HAS_ENTERED_PIN_UNAUTH;
        } else if (!TextUtils.isEmpty(resp.getCreateMobilePin())) {
            state = UserState.NEED_CREATE_PIN;
        } else if (!TextUtils.isEmpty(resp.getCode())) {
            state = UserState.NEED_PIN;
        } else if (!TextUtils.isEmpty(resp.getTokenId()) && !TextUtils.isEmpty(resp.getNeedPassword())) {
            state = UserState.ENTER_PASSWORD;
        } else if (!TextUtils.isEmpty(resp.getTokenId()) && resp.hasNeedEcode()) {
            state = UserState.ENTER_EMAIL;
        }
        return state != null ? state : UserState.UNKNOWN;
    }

    public static UserState resolveExistingUserState(AuthResponse resp) {
        if (resp.hasCreateMobilePin()) {
            return UserState.FORGOT_PIN_AUTH;
        } else if (!TextUtils.isEmpty(resp.getAccessToken())) {
            if (!TextUtils.isEmpty(resp.getAppToken())) {
                return UserState.EXIST_USER_APP_TOKEN_EXPIRED;
            }
            return UserState.EXIST_USER;
        } else if (resp.hasNeedVcode()) {
            return UserState.FORGOT_PIN_SMS_AUTH;
        } else if (resp.hasNeedEcode()) {
            return UserState.FORGOT_PIN_EMAIL_AUTH;
        } else if ((TextUtils.isEmpty(resp.getNeedPassword()))) {
            return UserState.ENTER_PASSWORD;
        } else return UserState.UNKNOWN;
    }

    public static UserState resolveMigrationState(AuthResponse response) {
        UserState state = resolveExistingUserState(response);
        // For example, EXIST_USER resolves to UNKNOWN here. Only an access token plus an app
        // token, without createMobilePin, yields MIGRATE.
        if (state == UserState.EXIST_USER_APP_TOKEN_EXPIRED) {
            return UserState.MIGRATE;
        }

        return UserState.UNKNOWN;
    }
}
