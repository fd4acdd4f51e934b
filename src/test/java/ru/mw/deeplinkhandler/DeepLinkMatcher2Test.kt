/*
 * Builds one DeepLinkMatcher2 with a wildcard route registered before an exact route under the
 * same path, plus one web address. It checks which value each link string returns: the most
 * specific route, the case rules for each part, and null when no route covers the whole path.
 */
package ru.mw.deeplinkhandler

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: a link of the app's scheme or its web address is routed to the handler registered for it. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkMatcher2Test {

    private val matcher = DeepLinkMatcher2<String>().apply {
        addUriString("wallet://payment/*", "payment-any")
        addUriString("wallet://payment/form.action", "payment-form")
        addUriString("https://wallet.example/feed", "feed")
    }

    @Test
    fun exactRouteBeatsWildcardWhateverTheOrderOfRegistration() {
        // The query string does not stop the exact route from matching.
        assertEquals("payment-form", matcher.matchString("wallet://payment/form.action?provider=1"))
        assertEquals("payment-any", matcher.matchString("wallet://payment/other"))
    }

    @Test
    fun schemeAndHostIgnoreCaseButPathDoesNot() {
        assertEquals("feed", matcher.matchString("HTTPS://Wallet.Example/feed"))
        assertNull(matcher.matchString("https://wallet.example/Feed"))
    }

    @Test
    fun prefixOrLongerLinkOfARouteFindsNothing() {
        // A wildcard under a path does not match the path itself.
        assertNull(matcher.matchString("wallet://payment"))
        assertNull(matcher.matchString("https://wallet.example/feed/item"))
        assertNull(matcher.matchString("wallet://"))
    }
}
