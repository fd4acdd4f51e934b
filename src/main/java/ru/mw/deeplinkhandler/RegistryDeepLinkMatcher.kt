/*
 * Matches intents through a DeepLinkMatcher2 built once, at construction, from all registries,
 * with each registered URI string added alongside a factory for its handler class. The intent's
 * data URI is used, or else its action parsed as a URI, and each match creates a fresh handler
 * instance.
 */
package ru.mw.deeplinkhandler

import android.content.Intent
import android.net.Uri
import deeplink4.DeepLinkRegistry

class RegistryDeepLinkMatcher(registries: List<DeepLinkRegistry>) : DeepLinkMatcher {
    private val handlers = buildHandlers(registries)

    override fun match(intent: Intent): DeepLinkHandler? {
        // An intent with no data and no action yields null.
        val uri = intent.data ?: intent.action?.let(Uri::parse) ?: return null
        return handlers.match(uri)?.invoke()
    }

    companion object {

        private fun buildHandlers(registries: List<DeepLinkRegistry>): DeepLinkMatcher2<() -> DeepLinkHandler> {
            return DeepLinkMatcher2<() -> DeepLinkHandler>().apply {
                for (registry in registries) {
                    for ((uriString, handler) in registry.handlers) {
                        addUriString(uriString) {
                            // Calls the first declared constructor with no arguments, only when
                            // this entry matches.
                            val handlerConstructor = handler.constructors[0]
                            handlerConstructor.newInstance() as DeepLinkHandler
                        }
                    }
                }
            }
        }
    }
}
