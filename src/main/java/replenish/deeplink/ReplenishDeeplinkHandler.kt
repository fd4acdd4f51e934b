package replenish.deeplink

/** The SBP me2me pull feature under the name the flag registry uses. */
typealias ReplenishDeeplinkHandler = DeeplinkHandler
