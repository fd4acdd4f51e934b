/*
 * Contract for a flag store with a separate read cache.
 */
package flags

interface FlagStore {
    fun clearCache()

    fun clearAll()

    fun updateFlags(
        flags: Map<String, Any?>,
        clearCache: Boolean = false
    )

    fun getFlag(key: String): Any?
}
