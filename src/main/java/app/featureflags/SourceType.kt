/*
 * Enumerates three source kinds: LOCAL, REMOTE and CACHE.
 */
package app.featureflags

enum class SourceType {
    LOCAL,
    REMOTE,
    CACHE
}
