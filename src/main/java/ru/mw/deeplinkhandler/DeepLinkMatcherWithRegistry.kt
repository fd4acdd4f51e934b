/*
 * Matches an intent's link, minus any query, to registry keys by case-insensitive comparison that
 * ignores a trailing slash; the first registry with a match wins, and its handler class is
 * instantiated.
 */
package ru.mw.deeplinkhandler

import android.content.Intent
import deeplink4.DeepLinkRegistry

@Deprecated("use DeepLinkMatcherWithRegistryWithNewMatcher")
class DeepLinkMatcherWithRegistry(
        private val registries: List<DeepLinkRegistry>
) : DeepLinkMatcher {

    private fun appendSlash(link: String): String {
        return if (link.endsWith("/")) {
            link
        } else {
            "$link/"
        }
    }

    override fun match(intent: Intent): DeepLinkHandler? {
        val url = intent.getDeepLinkUrl() ?: return null

        val link = url.substringBefore("?")
        return registries.asSequence().mapNotNull { registry ->
            registry.handlers.asSequence()
                    .firstOrNull { appendSlash(link).equals(appendSlash(it.key), true) }
                    ?.run {
                        val handler = value
                        // Calls the first declared constructor with no arguments.
                        handler.constructors[0].newInstance() as DeepLinkHandler
                    }
        }.firstOrNull()
    }
}
