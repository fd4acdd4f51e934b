/*
 * Wraps a Retrofit call adapter so that each RxJava 1 or RxJava 2 stream it produces passes
 * through a retry transformer tied to expired-token handling. adapt lets the wrapped adapter build
 * the stream, then picks the matching apply method by the stream's runtime type, using a fresh
 * transformer for each call. When retry is off, or the factory yields null, a passthrough
 * transformer is used instead.
 */
package ru.mw.qiwiwallet.networking.network

import io.reactivex.Scheduler
import retrofit2.Call
import retrofit2.CallAdapter
import app.auth.retry.PassthroughRetryTransformer
import app.auth.retry.RetryTransformer
import app.auth.retry.RetryTransformerFactory
import ru.mw.utils.AppHolder
import rx.Completable
import rx.Observable
import rx.Single
import java.lang.reflect.Type

class AuthRetryCallAdapter(private val wrappedAdapter: CallAdapter<Any, Any>,
                           private val isNeedRetryOnAuthError: Boolean,
                           private val retryTriggerScheduler: Scheduler
) : CallAdapter<Any, Any> {

    override fun responseType(): Type {
        return wrappedAdapter.responseType()
    }

    /**
     * io.reactivex types are checked before the rx ones, and any other result throws
     * IllegalArgumentException when the call is adapted.
     */
    override fun adapt(call: Call<Any>): Any {
        val source = wrappedAdapter.adapt(call)
        return when (source) {
            is io.reactivex.Observable<*> -> createRetryHandler().applyToRxObservable(source)
            is io.reactivex.Single<*> -> createRetryHandler().applyToRxSingle(source)
            is io.reactivex.Completable -> createRetryHandler().applyToCompletable(source)
            is Observable<*> -> createRetryHandler().applyToObservable(source)
            is Single<*> -> createRetryHandler().applyToSingle(source)
            is Completable -> createRetryHandler().applyToV1Completable(source)
            else -> throw IllegalArgumentException("Unsupported return type")
        }
    }

    private fun createRetryHandler(): RetryTransformer {
        if (!isNeedRetryOnAuthError) {
            return PassthroughRetryTransformer()
        }
        // The notifier is looked up from the application on every adapted call rather than cached
        // in the adapter.
        val notifier = AppHolder.getApplication().accountComponent.expiredTokenNotifier()

        return RetryTransformerFactory(notifier).createRetryTransformer(retryTriggerScheduler)
                ?: PassthroughRetryTransformer()
    }
}
