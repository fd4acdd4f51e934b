/*
 * Wraps an android-app Uri whose authority is a package name, checks it on creation, and turns its
 * path into a separate deep-link Uri. fromUri is the only way to build an instance, and it rejects
 * any other scheme or an empty authority. Equality, hashing and string form all use the wrapped
 * Uri.
 */
package app.indexing;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Objects;

import java.util.List;

public final class AndroidAppUri {
    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * The scheme is checked before the package name, so a Uri with the wrong scheme fails with the
     * scheme message.
     */
    public static AndroidAppUri fromUri(Uri uri) {
        AndroidAppUri androidAppUri = new AndroidAppUri(uri);
        if (!"android-app".equals(androidAppUri.uri.getScheme())) {
            throw new IllegalArgumentException("android-app scheme is required.");
        } else if (TextUtils.isEmpty(androidAppUri.getPackageName())) {
            throw new IllegalArgumentException("Package name is empty.");
        } else {
            return androidAppUri;
        }
    }

    public final Uri toDeepLinkUri() {
        List<String> segments   = this.uri.getPathSegments();
        if (segments.size() > 0) {
            String scheme = segments.get(0);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(scheme);
            if (segments.size() > 1) {
                builder.authority(segments.get(1));

                for(int i = 2; i < segments.size(); ++i) {
                    builder.appendPath(segments.get(i));
                }
            }

            // Query and fragment are copied in encoded form, so they are not decoded and encoded
            // again.
            builder.encodedQuery(this.uri.getEncodedQuery());
            builder.encodedFragment(this.uri.getEncodedFragment());
            return builder.build();
        } else {
            return null;
        }
    }

    public final String getPackageName() {
        return this.uri.getAuthority();
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        if (o instanceof AndroidAppUri) {
            result = this.uri.equals(((AndroidAppUri)o).uri);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.uri);
    }

    @Override
    public final String toString() {
        return this.uri.toString();
    }
}
