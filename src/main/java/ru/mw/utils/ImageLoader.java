/*
 * Loads images into views through one shared Picasso instance backed by an OkHttp downloader with
 * a 25 MB disk cache. getPicasso builds that instance lazily; getPicassoWithHeaders rebuilds and
 * replaces it whenever it is given non-empty headers, which are then added to every request.
 * loadUrl and loadUrlWithTag cancel the previous tag's requests when the tag changes, then hand a
 * parsed URI to loadUri. loadUri tags each request with lastTag. If a callback is given, it also
 * records it in callbacksByUri so the global failure listener can call onUriError for that URI.
 */
package ru.mw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import calvilia.ExceptionPrintingKt;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ru.mw.logger.QLoggerKt;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

public class ImageLoader {

    /**
     * Tag put on every request made by loadUri; loadUrlWithTag compares it by identity, not
     * equals.
     */
    private static Object lastTag;
    /**
     * Holds one callback per URI, and a later load of the same URI overwrites the earlier entry.
     * The map is created in buildPicasso, so it is null until getPicasso has run once, and each
     * rebuild discards any pending entries.
     */
    private static HashMap<Uri, ImageLoadCallback> callbacksByUri;

    /*Supported sizes, in ascending order; nearestValidSize rounds up to one of them*/
    private static final TreeSet<Integer> VALID_SIZES = new TreeSet<Integer>(Arrays.asList(
            29, 30, 36, 40, 48, 58, 60, 64, 72, 80, 87,
            96, 120, 128, 144, 160, 180, 192, 256, 512));
    private static Picasso picasso;


    /*Set cache directory to 25Mb*/
    private static final long CACHE_SIZE_BYTES = 1024 * 1024 * 25;

    /**
     * Without headers the disk cache lives in a "picasso-cache" subdirectory; with headers it is
     * opened on the cache directory itself.
     */
    private static OkHttp3Downloader createPicasso(final HashMap<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return new OkHttp3Downloader(NetworkClientFactory.withAppServer(new OkHttpClient.Builder())
                    .cache(new Cache(new File(AppHolder.getContext().getCacheDir(), "picasso-cache"), CACHE_SIZE_BYTES)).build());
        }
        OkHttpClient client = NetworkClientFactory.withAppServer(new OkHttpClient.Builder())
                .cache(new Cache(AppHolder.getContext().getCacheDir(), CACHE_SIZE_BYTES))
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // addHeader appends, so a header already present on the request is kept
                        // and the new value is added beside it.
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            builder.addHeader(entry.getKey(), entry.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        return new OkHttp3Downloader(client);
    }

    public static Picasso getPicasso() {
        return getPicassoWithHeaders(null);
    }

    /**
     * Returns picasso with specified headers
     *
     * @param headers - can be null
     * @return Picasso loader which can be set headers.
     */
    public static Picasso getPicassoWithHeaders(final HashMap<String, String> headers) {

        // Any call with non-empty headers builds a fresh instance and stores it, so later
        // getPicasso calls keep sending those headers; null or empty headers reuse the stored
        // instance.
        if (picasso == null || (headers != null && !headers.isEmpty())) {
            picasso = buildPicasso(AppHolder.getContext(), headers);
        }
        return picasso;
    }

    private static Picasso buildPicasso(Context context, HashMap<String, String> headers) {
        callbacksByUri = new HashMap<>();
        Picasso.Builder builder = new Picasso.Builder(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
            builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        } else {
            builder.defaultBitmapConfig(Bitmap.Config.ARGB_8888);
        }
        builder.memoryCache(new LruCache(context));
        builder.executor(Executors.newCachedThreadPool());
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, final Uri uri, final Exception exception) {
                ExceptionPrintingKt.printException(exception);
                HashMap<String, String> hashMap = new HashMap<String, String>() {{
                    put("uri", uri.toString());
                }};
                QLoggerKt.getLogger().sendDefaultExceptionWithExtras("Picasso Exception", "ImageLoadFailed", exception, hashMap);
                // Only URIs loaded with a callback are in the map; the entry is removed after
                // reporting, so the error is reported once.
                if (callbacksByUri.containsKey(uri)) {
                    callbacksByUri.get(uri).onUriError(uri, exception);
                    callbacksByUri.remove(uri);
                }
            }
        });
        builder.downloader(createPicasso(headers));
        return builder.build();
    }

    /**
     * Rounds up to the smallest supported size: 50 gives 58, and 48 stays 48. The input must not
     * exceed 512, since ceiling then returns null and unboxing it throws.
     */
    public static int nearestValidSize(int substituted) {
        if (VALID_SIZES.contains(substituted)) {//just a small optimization
            return substituted;
        }
        return VALID_SIZES.ceiling(substituted);
    }

    public static boolean loadUri(ImageView imageView, Uri uri,
                                  @DrawableRes int errorResourceId, ImageLoader.ImageLoadCallback callback, Transformation picassoCallBack) {
        if (imageView == null || getPicasso() == null) {
            return false;
        }
        // NO_STORE keeps the decoded bitmap out of the memory cache, so this request does not add
        // to it.
        RequestCreator requestCreator = getPicasso()
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .tag(lastTag);

        if (picassoCallBack != null) {
            requestCreator.transform(picassoCallBack);
        }
        if (errorResourceId != 0) {
            requestCreator.error(errorResourceId);
        }
        if (callback != null) {
            // Registered before the request starts, so the listener in buildPicasso can find it if
            // loading fails.
            callbacksByUri.put(uri, callback);
            requestCreator.into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // Removes the entry only if it is still this callback, leaving in place a
                    // callback registered by a newer load of the same URI.
                    if (callbacksByUri.get(uri) == callback) {
                        callbacksByUri.remove(uri);
                    }
                    callback.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    // The map entry is not removed here; removal on failure is left to the
                    // listener in buildPicasso.
                    callback.onError(e);
                }
            });
        } else {
            requestCreator.into(imageView);
        }

        return true;
    }

    public static boolean loadUrlWithTag(ImageView imageView, String url,
                                         @DrawableRes int errorResourceId, ImageLoader.ImageLoadCallback callback, Object tag, Transformation picassoCallBack) {
        // Requests carrying the previous tag are cancelled before the new tag is stored, even when
        // the URL turns out to be empty below.
        if (lastTag != tag) {
            if (lastTag != null) {
                getPicasso().cancelTag(lastTag);
            }
            lastTag = tag;
        }

        if (!TextUtils.isEmpty(url)) {
            return loadUri(imageView, Uri.parse(url), errorResourceId, callback, picassoCallBack);
        } else {
            return false;
        }
    }

    public static boolean loadUrl(ImageView imageView, String url,
                                  @DrawableRes int errorResourceId, ImageLoader.ImageLoadCallback callback, Object tag) {
        return loadUrlWithTag(imageView, url, errorResourceId, callback, tag, null);
    }

    /**
     * No-op base whose methods subclasses override as needed; the no-argument onError forwards
     * with a null exception.
     */
    public static class ImageLoadCallback implements Callback {

        @Override
        public void onSuccess() {
        }

        public void onError() {
            onError(null);
        }

        public void onError(Exception e) {
        }

        public void onUriError(Uri uri, Exception e) {
        }

    }
}
