/*
 * Inflates layouts on a new background thread and delivers results on the main thread, tagged with
 * the layout id and parent they were built for. If the background attempt fails, the error is
 * logged and the same inflation runs once more on the main thread. Both attempts share one
 * inflater whose view lookup tries a fixed list of framework packages first.
 */
package ru.mw.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.UiThread

import io.reactivex.Single

import ru.mw.utils.Utils

class RxLayoutInflater(context: Context) {

    companion object {
        private const val TAG = "RxLayoutInflater"
    }

    private val inflater: ClassLookupLayoutInflater = ClassLookupLayoutInflater(context)

    // Inflates in the background; on failure inflates again after switching to the main thread
    @UiThread
    fun inflateAsync(@LayoutRes resid: Int, parent: ViewGroup?): Single<InflatedView> {
        // The retry Single has no subscribeOn, so it runs where observeOn delivered the error, the
        // main thread; a second failure reaches the subscriber.
        return createInflateObservable(resid, parent)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError { Utils.logDebug(TAG, "Failed to inflate resource in the background! Retrying on the UI") }
                .onErrorResumeNext { createInflateObservable(resid, parent) }
    }

    private fun createInflateObservable(@LayoutRes resid: Int, parent: ViewGroup?): Single<InflatedView> {
        return Single.create<InflatedView> { singleEmitter ->
            try {
                // attachToRoot is false, so parent only supplies layout params and the caller must
                // add the view.
                val view = inflater.inflate(resid, parent, false)
                singleEmitter.onSuccess(InflatedView(view, resid, parent))
            } catch (exc: RuntimeException) {
                // Only RuntimeException is caught; naming the thread shows in logs which attempt
                // failed.
                val error = LayoutInflatingException("Failed to inflate resource $resid in thread ${Thread.currentThread().name}", exc)
                singleEmitter.onError(error)
            }
        }
    }

    class InflatedView(val view: View, val resId: Int, val parent: ViewGroup?)

    class LayoutInflatingException(message: String, cause: Throwable) : Exception(message, cause)

    private class ClassLookupLayoutInflater(context: Context) : LayoutInflater(context) {

        // Tries the common framework packages before the default lookup
        @Throws(ClassNotFoundException::class)
        override fun onCreateView(name: String, attrs: AttributeSet): View {
            // A ClassNotFoundException or a null result moves on to the next prefix; if none
            // yields a view, LayoutInflater's own lookup decides.
            for (prefix in VIEW_PACKAGE_PREFIXES) {
                try {
                    val view = createView(name, prefix, attrs)
                    if (view != null) return view
                } catch (ignored: ClassNotFoundException) {
                }

            }
            return super.onCreateView(name, attrs)
        }

        /**
         * Returns this subclass so cloned inflaters keep the prefix lookup.
         */
        override fun cloneInContext(newContext: Context): LayoutInflater {
            return ClassLookupLayoutInflater(newContext)
        }

        companion object {
            private val VIEW_PACKAGE_PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.")
        }
    }
}
