package imagekeys

import android.content.ContentResolver
import android.net.Uri
import coil.request.k_2
import coil.util.i_2

/** Key for a URI; Android resource URIs also carry the current configuration. */

class UriKeyer : CacheKeyer<Uri> {

    override fun key(data: Uri, options: k_2): String {
        // Resource URIs can resolve to different data per configuration, such as density or
        // locale, so the configuration is appended; other URIs key by their string.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${i_2.r(options.g().resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
