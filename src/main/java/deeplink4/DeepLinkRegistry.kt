/*
 * Exposes deep link handlers as classes keyed by string.
 */
package deeplink4

interface DeepLinkRegistry {
    /**
     * Available deeplinks
     */
    val handlers: Map<String, Class<*>>
}
