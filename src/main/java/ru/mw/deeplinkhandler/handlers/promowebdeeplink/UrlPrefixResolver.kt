package ru.mw.deeplinkhandler.handlers.promowebdeeplink

import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

class UrlPrefixResolver(private val urls: List<String> = emptyList()): PromoUrlResolver {

    override fun resolve(
        url: String,
        data: LaunchTarget,
        callback: ((Boolean) -> Unit)?): LaunchTarget {
        // an '@' after the allowed prefix could redirect to another host
        val allow = urls.any { matchesPrefix(url, it) }
        return if (allow) {
            callback?.invoke(true)
            data
        } else {
            callback?.invoke(false)
            // On rejection the requested target is dropped and the main screen opens instead.
            LaunchTarget(Utils.getMainIntent(), null)
        }
    }

    private fun matchesPrefix(url: String, prefix: String): Boolean {
        if (!url.startsWith(prefix)) return false
        val rest = url.substring(prefix.length)
        if (rest.contains('@')) return false
        // a prefix ending at the host name must not be continued by more host characters
        val prefixHasPath = prefix.substringAfter("://").contains('/')
        return prefixHasPath || rest.isEmpty() || rest[0] == '/' || rest[0] == '?' || rest[0] == '#'
    }
}
