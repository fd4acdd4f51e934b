/*
 * Preloads every image of a story into a byte-bounded in-memory LRU cache and shows cached or
 * freshly loaded images in image views. preloadStory builds one request per slide image URL and
 * zips them, so the story content is emitted only after all of them have loaded. Each request
 * fetches its bitmap synchronously through Picasso under the story id tag, and stores it in the
 * cache keyed by URL. displayImage reads that same cache first, so it only skips the network when
 * it gets the exact URL string that was preloaded.
 */
package ru.mw.stories.widget.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.util.LruCache
import android.widget.ImageView

import com.squareup.picasso.Picasso

import io.reactivex.Observable

import java.io.IOException

import ru.mw.stories.model.StoryContentDto
import ru.mw.stories.model.selectImageUrl

class StoryImageLoader(
        private val context: Context,
        private val picasso: Picasso
) {

    /**
     * Sized once at construction from the device's memory class, in bytes, which matches
     * BitmapCache measuring entries by byteCount.
     */
    private val cache: BitmapCache = BitmapCache(calculateCacheSize(context))

    // a seventh of the app's memory class, in bytes
    private fun calculateCacheSize(context: Context): Int {
        val manager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The large-heap manifest flag decides which memory class applies, so a large-heap app
        // gets a bigger cache.
        val largeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
        val memoryClass = if (largeHeap) manager.largeMemoryClass else manager.memoryClass
        // The arithmetic is done in Long so the product cannot overflow Int before dividing. For
        // example, a memory class of 256 gives 268435456 / 7 = 38347922 bytes.
        return (1024L * 1024L * memoryClass / 7).toInt()
    }

    /**
     * Produces up to three requests per slide (background, image, icon). Any image that is null or
     * yields no URL is skipped, so the list can be empty.
     */
    private fun createRequests(id: Long, content: StoryContentDto): MutableList<Observable<Unit>> {
        val requests = mutableListOf<Observable<Unit>>()
        for (slide in content.getSlideList()) {
            slide.backgroundImage?.selectImageUrl(context)?.let { requests.add(createImageRequest(id, it)) }
            slide.image?.selectImageUrl(context)?.let { requests.add(createImageRequest(id, it)) }
            slide.icon?.selectImageUrl(context)?.let { requests.add(createImageRequest(id, it)) }
        }
        return requests
    }

    @Throws(IOException::class)
    private fun fetchBitmap(url: String, id: Long): Bitmap {
        // Picasso's get() blocks and can throw IOException. The tag is the story id, so one
        // cancelTag(id) stops every request of that story.
        return picasso.load(Uri.parse(url)).tag(id).get()
    }

    private fun cacheBitmap(url: String, bitmap: Bitmap) {
        cache.put(url, bitmap)
    }

    private fun discardBitmap(@Suppress("UNUSED_PARAMETER") bitmap: Bitmap) {
        // only turns the loaded bitmap into Unit
    }

    private fun createImageRequest(id: Long, url: String): Observable<Unit> {
        // fromCallable delays the fetch until subscription, and a thrown IOException becomes an
        // error of this Observable.
        return Observable.fromCallable { fetchBitmap(url, id) }
                .doOnNext { bitmap -> cacheBitmap(url, bitmap) }
                .map { bitmap -> discardBitmap(bitmap) }
    }

    private fun runRequests(content: StoryContentDto, id: Long, requests: List<Observable<Unit>>): Observable<StoryContentDto> {
        // A zip over an empty list would complete without emitting, so the content is returned
        // directly instead.
        if (requests.isEmpty()) return Observable.just(content)
        // Emits the content once, after every request has emitted. The first failure fails the
        // whole preload.
        return Observable.zip(requests) { content }
                .doOnError { onRequestError(id, it) }
    }

    private fun onRequestError(id: Long, throwable: Throwable) {
        // Cancels the story's remaining Picasso loads, which share its id tag, once the zipped
        // preload has failed.
        picasso.cancelTag(id)
    }

    fun displayImage(imageView: ImageView, url: String, tag: Any) {
        val cachedBitmap = cache.get(url)
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap)
        } else {
            // On a cache miss Picasso loads asynchronously under the caller's tag, which
            // cancelRequests can later cancel. The result is not put into this cache.
            picasso.load(Uri.parse(url)).tag(tag).into(imageView)
        }
    }

    fun cancelRequests(tag: Any) {
        picasso.cancelTag(tag)
    }

    fun clearCache() {
        cache.evictAll()
    }

    fun preloadStory(id: Long, content: StoryContentDto): Observable<StoryContentDto> {
        // Builds the request list lazily on subscription, so nothing is loaded until the caller
        // subscribes. This code chooses no thread.
        return Observable.fromCallable { createRequests(id, content) }
                .flatMap { requests -> runRequests(content, id, requests) }
    }

    private class BitmapCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

        override fun sizeOf(key: String, value: Bitmap) = value.byteCount

    }

}
