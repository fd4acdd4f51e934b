/*
 * Maps a TokenResponse to an AuthStep2 value that selects the next authentication step, with one
 * method for a signed-in flow and one for an unauthenticated flow. Both test fields in a fixed
 * order, the first match wins, and neither method returns null.
 */
package ru.mw.authentication.helpers;

import android.text.TextUtils;

import app.auth.TokenResponse;

import ru.mw.authentication.objects.AuthStep2;

public class AuthStateHelper {
    public static AuthStep2 resolveAuthState(TokenResponse response) {
        // The create-mobile-pin flag outranks everything, even an access token that is present.
        if (response.hasCreateMobilePin()) {
            return AuthStep2.FORGOT_PIN_AUTH;
        }
        if (!TextUtils.isEmpty(response.getAccessToken())) {
            // An access token that comes with an app token gives EXIST_USER_APP_TOKEN_EXPIRED; an
            // access token on its own gives EXIST_USER.
            if (!TextUtils.isEmpty(response.getAppToken())) {
                return AuthStep2.EXIST_USER_APP_TOKEN_EXPIRED;
            }
            return AuthStep2.EXIST_USER;
        } else if (response.hasNeedVcode()) {
            return AuthStep2.FORGOT_PIN_SMS_AUTH;
        } else {
            if (response.hasNeedEcode()) {
                return AuthStep2.FORGOT_PIN_EMAIL_AUTH;
            }
            if (TextUtils.isEmpty(response.getNeedPassword())) {
                return AuthStep2.ENTER_PASSWORD;
            }
            return AuthStep2.UNKNOWN;
        }
    }

    public static AuthStep2 resolveUnauthState(TokenResponse response) {
        AuthStep2 tokenFlowState = null;
        if (!TextUtils.isEmpty(response.getAppToken())) {
            tokenFlowState = AuthStep2.HAS_ENTERED_PIN_UNAUTH;
        } else if (!TextUtils.isEmpty(response.getCreateMobilePin())) {
            tokenFlowState = AuthStep2.NEED_CREATE_PIN;
        } else {
            if (!TextUtils.isEmpty(response.getCode())) {
                tokenFlowState = AuthStep2.NEED_PIN;
            } else if (TextUtils.isEmpty(response.getTokenId()) || TextUtils.isEmpty(response.getNeedPassword())) {
                if (!TextUtils.isEmpty(response.getTokenId()) && response.hasNeedEcode()) {
                    tokenFlowState = AuthStep2.ENTER_EMAIL;
                }
            } else {
                tokenFlowState = AuthStep2.ENTER_PASSWORD;
            }
        }
        // null means no branch matched.
        return tokenFlowState == null ? AuthStep2.UNKNOWN : tokenFlowState;
    }
}
