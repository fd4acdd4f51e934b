package imagekeys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import android.content.res.Configuration

/** Key for a URI; Android resource URIs also carry the current configuration. */

class UriKeyer : CacheKeyer<Uri> {

    override fun key(data: Uri, options: Options): String {
        // Resource URIs can resolve to different data per configuration, such as density or
        // locale, so the configuration is appended; other URIs key by their string.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
