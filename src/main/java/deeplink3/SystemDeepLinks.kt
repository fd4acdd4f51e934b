/*
 * Supplies the registry table for intent actions: the platform's main launch action and two custom
 * action strings, each paired with the handler class that serves it.
 */
package deeplink3

import android.content.Intent
import deeplink4.DeepLinkRegistry
import ru.mw.deeplinkhandler.handlers.CommonOAuth2Handler
import ru.mw.deeplinkhandler.handlers.GoogleLandingHandler
import ru.mw.deeplinkhandler.handlers.MainHandler

/**
 * Maps intent actions to the handler classes that process them.
 */
class SystemDeepLinks : DeepLinkRegistry {
    /**
     * A getter, not a stored field, so each read builds a new map.
     */
    override val handlers: Map<String, Class<out Any>>
        get() = mutableMapOf<String, Class<out Any>>().apply {
            put(Intent.ACTION_MAIN, MainHandler::class.java)
            put("com.google.android.payments.standard.AUTHENTICATE_V1", GoogleLandingHandler::class.java)
            put("ru.mw.common.oauth2.Bind", CommonOAuth2Handler::class.java)
        }
}
