/*
 * Choice of view cache backing, with HASH_MAP as default.
 */
package view.cache

enum class CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    companion object {
        val default: CacheType = HASH_MAP
    }
}
