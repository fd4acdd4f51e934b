/*
 * Converts a client request into OAuth init data, appending Utils.appendAppVersion applied to the
 * client id.
 */
package ru.mw.oauth2_0.common.presenter

import app.oauth.OAuthClientRequest
import app.oauth3.OAuthInitData
import ru.mw.utils.Utils

fun OAuthClientRequest.toOAuthInitDto(): OAuthInitData {
    val appendAppVersion = Utils.appendAppVersion(clientId)
    return OAuthInitData(clientId, scope, state, callbackUrl, appendAppVersion)
}
