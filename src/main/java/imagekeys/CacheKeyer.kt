package imagekeys

import coil.request.Options

/** Produces keys that can be used to uniquely identify a piece of data. */
interface CacheKeyer<T : Any> {

    /**
     * Create a key that uniquely identifies [data] and the state of the data source (such as when it
     * was last modified).
     */
    fun key(data: T, options: Options): String?
}
