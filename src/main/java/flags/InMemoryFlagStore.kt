/*
 * Keeps flags in one map and memoizes each read in a second map, with every method holding the
 * instance lock so both maps change together.
 */
package flags

internal class InMemoryFlagStore : FlagStore {

    private val flags = mutableMapOf<String, Any?>()
    private val cache = mutableMapOf<String, Any?>()

    override fun clearCache() {
        synchronized(this) {
            cache.clear()
        }
    }

    override fun clearAll() {
        synchronized(this) {
            flags.clear()
            cache.clear()
        }
    }

    override fun updateFlags(
        flags: Map<String, Any?>,
        clearCache: Boolean
    ) {
        synchronized(this) {
            // Existing keys are overwritten, but cached reads stay unless clearCache is true, so
            // they can outlive this update.
            this.flags.putAll(flags)
            if (clearCache) {
                cache.clear()
            }
        }
    }

    // A cached null is returned as is; only a missing key is looked up again.
    override fun getFlag(key: String): Any? = synchronized(this) {
        if (cache.containsKey(key)) {
            cache[key]
        } else {
            flags[key].also { cache[key] = it }
        }
    }
}
