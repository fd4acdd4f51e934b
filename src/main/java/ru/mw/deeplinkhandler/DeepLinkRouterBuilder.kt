/*
 * Fluent builder for DeepLinkRouter: every field starts null, and setters return the builder so
 * calls chain in any order before build.
 */
package ru.mw.deeplinkhandler

class DeepLinkRouterBuilder {
    private var matcher: DeepLinkMatcher? = null
    private var analytics: DeepLinkAnalytics? = null
    private var unsupportedHandler: DeepLinkHandler2? = null

    /**
     * Without setMatcher, the built router throws on resolution.
     */
    fun build() = DeepLinkRouter(matcher, analytics, unsupportedHandler)

    fun setAnalytics(analytics: DeepLinkAnalytics) = apply { this.analytics = analytics }

    fun setMatcher(matcher: DeepLinkMatcher) = apply { this.matcher = matcher }

    fun setUnsupportedHandler(unsupportedHandler: DeepLinkHandler2?) = apply { this.unsupportedHandler = unsupportedHandler }
}
