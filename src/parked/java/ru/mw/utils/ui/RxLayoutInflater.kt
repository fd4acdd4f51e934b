package ru.mw.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.j1_2

import io.reactivex.k0_2

import ru.mw.utils.Utils

class RxLayoutInflater(context: Context) {

    companion object {
        private const val TAG = "RxLayoutInflater"
    }

    private val inflater: ClassLookupLayoutInflater = ClassLookupLayoutInflater(context)

    // Inflates in the background; on failure inflates again after switching to the main thread
    @j1_2
    fun inflateAsync(@LayoutRes resid: Int, parent: ViewGroup?): k0_2<InflatedView> {
        return createInflateObservable(resid, parent)
                .d1(io.reactivex.schedulers.b_2.e())
                .I0(io.reactivex.android.schedulers.a_2.c())
                .S { Utils.logDebug(TAG, "Failed to inflate resource in the background! Retrying on the UI") }
                .K0 { createInflateObservable(resid, parent) }
    }

    /**
     * Only RuntimeException is caught; the message names the resource and the thread, so
     * background and retry failures can be told apart.
     */
    private fun createInflateObservable(@LayoutRes resid: Int, parent: ViewGroup?): k0_2<InflatedView> {
        return k0_2.B<InflatedView> { singleEmitter ->
            try {
                // attachToRoot is false: parent only supplies layout params and the view comes
                // back detached.
                val view = inflater.inflate(resid, parent, false)
                singleEmitter.onSuccess(InflatedView(view, resid, parent))
            } catch (exc: RuntimeException) {
                val error = LayoutInflatingException("Failed to inflate resource $resid in thread ${Thread.currentThread().name}", exc)
                singleEmitter.onError(error)
            }
        }
    }

    /**
     * Carries the resource id and parent along with the view so the caller can attach it later.
     */
    class InflatedView(val view: View, val resId: Int, val parent: ViewGroup?)

    class LayoutInflatingException(message: String, cause: Throwable) : Exception(message, cause)

    private class ClassLookupLayoutInflater(context: Context) : LayoutInflater(context) {

        // Tries the common framework packages before the default lookup
        @Throws(ClassNotFoundException::class)
        override fun onCreateView(name: String, attrs: AttributeSet): View {
            // Prefixes are tried in order; the first package holding the class wins.
            for (prefix in VIEW_PACKAGE_PREFIXES) {
                try {
                    val view = createView(name, prefix, attrs)
                    // A null result falls through to the next prefix.
                    if (view != null) return view
                } catch (ignored: ClassNotFoundException) {
                }

            }
            // Last resort is the default lookup, which tries the android.view. prefix.
            return super.onCreateView(name, attrs)
        }

        override fun cloneInContext(newContext: Context): LayoutInflater {
            // Clones must stay this type, or inflaters made for a new context lose the prefix
            // lookup.
            return ClassLookupLayoutInflater(newContext)
        }

        companion object {
            private val VIEW_PACKAGE_PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.")
        }
    }
}
