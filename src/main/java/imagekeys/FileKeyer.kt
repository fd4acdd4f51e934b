/*
 * Builds a file's cache key from its path, optionally appending lastModified so an edited file
 * gets a new key.
 */
package imagekeys

import coil.request.Options
import java.io.File

/** Key for a file. */

class FileKeyer(
    private val addLastModifiedToFileCacheKey: Boolean,
) : CacheKeyer<File> {

    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
