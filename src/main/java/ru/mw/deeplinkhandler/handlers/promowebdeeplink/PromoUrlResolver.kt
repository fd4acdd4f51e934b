/*
 * Checks a promo URL and returns either the given target or a fallback, reporting the verdict.
 */
package ru.mw.deeplinkhandler.handlers.promowebdeeplink

import ru.mw.deeplinkhandler.LaunchTarget

interface PromoUrlResolver {
    fun resolve(
        url: String,
        data: LaunchTarget,
        callback: ((Boolean) -> Unit)? = null): LaunchTarget
}
