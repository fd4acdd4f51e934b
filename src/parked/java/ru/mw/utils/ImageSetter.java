/*
 * Loads images through Picasso using three kinds of instance. The global singleton is set up by
 * initPicasso and used by loadRoundedAvatar and the static ImageView helpers. A second instance is
 * built by buildPicasso on first use, shared through a static field, and used by loadBitmap and
 * the tag methods. Further instances can be built with fixed headers. Bitmap loads go through
 * Target objects that are added to pendingTargets before the request and removed in their
 * completion callbacks, and the static ImageView helpers share one requestTag that
 * loadImageWithTag swaps.
 */
package ru.mw.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import ru.mw.fragments.mymegafon.avatar.RoundedAvatarDrawable;
import ru.mw.reports.ReportsAdapterPaginable;

public class ImageSetter {

    @Nullable
    private Context context;
    private static Picasso picassoInstance;
    /**
     * Serves as the tag of every loadBitmap request.
     */
    public static final Object lock = new Object();
    private static final TreeSet<Integer> allowedSizes = new TreeSet<>(Arrays.asList(
            29, 30, 36, 40, 48, 58, 60, 64, 72, 80, 87, 96, 120, 128, 144, 160, 180, 192, 256, 512));

    public static Object requestTag;

    /**
     * Picasso keeps targets only weakly, so pending targets are held here until they complete.
     */
    private static final Set<Target> pendingTargets = new HashSet<>();

    @Deprecated
    /**
     * Метод использует picasso и http запрос для загрузки / кеширования фотографии
     */
    public static void loadRoundedAvatar(final Context context, String url, final ImageView imageView,
                                         final int imgResourceBroken, final int size){

        // The target stays in pendingTargets until onBitmapLoaded or ॱ runs. A loaded bitmap is
        // wrapped in a size by size RoundedAvatarDrawable, and ॱ shows imgResourceBroken instead.
        Target target = new Target() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                RoundedAvatarDrawable drawable = new RoundedAvatarDrawable(bitmap, size, size);
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void ॱ(Drawable errorDrawable) {
                pendingTargets.remove(this);
                imageView.setImageResource(imgResourceBroken);
            }

            @Override
            public void ˋ(Drawable placeHolderDrawable) {
                imageView.setImageDrawable(placeHolderDrawable);
            }
        };

        pendingTargets.add(target);
        // Uses the global Picasso singleton, not the instance built by getPicasso.
        Picasso.with(context)
                .load(url)
                .ˋ(imgResourceBroken)
                .into(target);
    }

    /**
     * Rounds the size up to the nearest allowed icon size.
     *
     * @param size preffered size of icon
     */
    public static int roundUpToAllowedSize(int size) {
        if (allowedSizes.contains(size)) {
            return size;
        } else {
            // ceiling returns the smallest allowed size that is not below size, e.g. 50 gives 58.
            // Any size above 512 has no ceiling, so the largest allowed size is returned instead.
            Integer ceiling = allowedSizes.ceiling(size);
            return ceiling != null ? ceiling : allowedSizes.last();
        }
    }

    public ImageSetter(Context context) {
        this.context = context.getApplicationContext();
    }

    private Picasso getPicasso() {
        // Built once, from the first instance whose context is non-null; every later instance
        // reuses that same static Picasso.
        if (picassoInstance == null) {
            if (context != null)
                picassoInstance = buildPicasso(context);
        }

        return picassoInstance;
    }

    public static Picasso buildPicasso(Context context) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(new OkHttp3Downloader(context, 500L));
        return builder.build();
    }

    public static Picasso buildPicassoWithHeaders(Context context, final HashMap<String, String> headers) {
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.ˊ(true);
        // The lambda runs for each request: it copies the outgoing request, passes every headers
        // entry to the builder's ˋ and proceeds with the result, so the map is read afresh each
        // time.
        OkHttpClient client = new OkHttpClient.Builder()
                .ˊ(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        request.ˋ(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        builder.downloader(new OkHttp3Downloader(client));
        return builder.build();
    }

    public void loadBitmap(String url, final int resId, final ReportsAdapterPaginable.OnBitmapLoadedCallback callback) {
        // Held in pendingTargets until onBitmapLoaded or ॱ runs; the callback receives only
        // successful bitmaps.
        final Target target = new CallbackTarget(callback);
        pendingTargets.add(target);
        getPicasso().load(url)
                .ˋ(resId)
                .tag(lock)
                .ˏ()
                .into(target);
    }

    /**
     * Both forward the tag to the instance-level Picasso, building it first if needed.
     */
    public void pauseRequests(Object tag) {
        getPicasso().ˊ(tag);
    }

    public void resumeRequests(Object tag) {
        getPicasso().ˎ(tag);
    }

    private static class CallbackTarget implements Target {
        ReportsAdapterPaginable.OnBitmapLoadedCallback callback;

        CallbackTarget(ReportsAdapterPaginable.OnBitmapLoadedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            pendingTargets.remove(this);
            // A null callback is allowed; the target is still released.
            if (callback != null)
                callback.onBitmapLoaded(bitmap);
        }

        @Override
        public void ॱ(Drawable errorDrawable) {
            pendingTargets.remove(this);
        }

        @Override
        public void ˋ(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Sets up, from the application context, the global singleton that getSingleton later returns;
     * getSingleton itself supplies no context.
     */
    public static void initPicasso(Application application) {
        Picasso.with(application);
    }

    @Nullable
    public static Picasso getSingleton() {
        return Picasso.with(null);
    }

    public static boolean loadImage(ImageView imageView, Uri size, @DrawableRes int resId, PicassoImageLoadCallback picassoImageLoadCallback) {
        // Returns false without loading when the view or the singleton is missing. The request
        // carries the current requestTag, and resId is applied through ˋ only when it is non-zero.
        if (imageView != null && getSingleton() != null) {
            RequestCreator requestCreator = getSingleton().load(size).tag(requestTag);
            if (resId != 0) {
                requestCreator.ˋ(resId);
            }

            if (picassoImageLoadCallback != null) {
                requestCreator.into(imageView, picassoImageLoadCallback);
            } else {
                requestCreator.into(imageView);
            }

            return true;
        } else {
            return false;
        }
    }

    public static boolean loadImageWithTag(ImageView imageView, String uri, @DrawableRes int resId, PicassoImageLoadCallback picassoImageLoadCallback, Object tag) {
        // Tags are compared by reference. On a change, the old requestTag is passed to the
        // singleton's ˏ before it is replaced, and this happens even when uri turns out to be
        // empty.
        if (requestTag != tag) {
            getSingleton().ˏ(requestTag);
            requestTag = tag;
        }

        // An empty or null uri returns false without starting a load.
        return !TextUtils.isEmpty(uri) && loadImage(imageView, Uri.parse(uri), resId, picassoImageLoadCallback);
    }

    /**
     * Both callbacks are empty, so a subclass can override either one alone.
     */
    public static class PicassoImageLoadCallback implements Callback {
        public PicassoImageLoadCallback() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError() {
        }
    }
}
