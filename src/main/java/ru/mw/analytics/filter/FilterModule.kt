/*
 * Dagger module supplying two singletons: the filter repository and a CustomAnalyticsTracker. The
 * repository gets its API through ApiProvider, which builds a new Retrofit service over a scalar
 * converter each time it is invoked. Every response passes through a listener that stores a
 * non-empty Etag header under the repository's etagKey, and the repository later sends that value
 * as If-None-Match. A 304 reply is turned into IfNonMatchException, which the repository treats as
 * a signal to use its stored copy.
 */
package ru.mw.analytics.filter

import android.text.TextUtils
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Response
import ru.mw.analytics.custom.CustomAnalyticsTracker
import ru.mw.error.Errors.IfNonMatchException
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

@Module
class FilterModule {

    @Singleton
    @Provides
    fun provideFilterRepository(): VerticaFilterRepository {
        return VerticaFilterRepository(ApiProvider)
    }

    @Singleton
    @Provides
    fun provideCustomInterceptor(): CustomAnalyticsTracker {
        return CustomAnalyticsTracker()
    }

    /**
     * Passed as a () -> VerticaFilterApi, so no network client is built until the repository calls
     * api(), and each call builds a new one.
     */
    private object ApiProvider : () -> VerticaFilterApi {
        override fun invoke(): VerticaFilterApi {
            return NetworkClientFactory()
                .createStaticScalarServiceWithInterceptor { configureInterceptors(it) }
                .create(VerticaFilterApi::class.java)
        }

        private fun configureInterceptors(builder: QiwiInterceptor.Builder) {
            builder.withResponseListener {
                saveEtag(it)
            }
                .useBearerAuth()
                .withInterceptionRules(
                    QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .addHandler(304) { createNotModifiedException() }
                        .build()
                )
        }

        private fun saveEtag(rawResponse: Response) {
            val etag = rawResponse.headers.get("Etag")
            if (!TextUtils.isEmpty(etag)) {
                Utils.saveSetting(VerticaFilterRepository.etagKey, etag!!, AppContext.getContext());
            }
        }

        private fun createNotModifiedException(): QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
            return IfNonMatchException()
        }
    }
}
