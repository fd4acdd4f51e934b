/*
 * Retrofit call adapter factory that takes over RxJava 1 and RxJava 2 return types. It asks the
 * matching stock RxJava adapter factory for an adapter and wraps that adapter in
 * AuthRetryCallAdapter with this factory's retry flag and scheduler. Any other return type gets
 * null, so Retrofit moves on to its next registered factory.
 */
package ru.mw.qiwiwallet.networking.network

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import rx.Completable
import rx.Observable
import rx.Single
import java.lang.reflect.Type

class AuthRetryCallAdapterFactory(private val isNeedRetryOnAuthError: Boolean,
                                  private val retryTriggerScheduler: Scheduler = Schedulers.io()
) : CallAdapter.Factory() {

    private val rxJavaFactory: RxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create()
    private val rxJava2Factory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // getRawType strips type arguments, so Single<Foo> becomes Single and one branch covers
        // every element type.
        val rawType = CallAdapter.Factory.getRawType(returnType)
        return when (rawType) {
            io.reactivex.Observable::class.java, io.reactivex.Single::class.java, io.reactivex.Completable::class.java -> {
                val adapter = rxJava2Factory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
                AuthRetryCallAdapter(adapter, isNeedRetryOnAuthError, retryTriggerScheduler)
            }
            // These are the RxJava 1 classes from the rx imports, handled by the RxJava 1 factory.
            Observable::class.java, Single::class.java, Completable::class.java -> {
                val adapter = rxJavaFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>
                AuthRetryCallAdapter(adapter, isNeedRetryOnAuthError, retryTriggerScheduler)
            }
            else -> null
        }
    }
}
