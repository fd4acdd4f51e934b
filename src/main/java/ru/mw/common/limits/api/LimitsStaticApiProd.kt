/*
 * Fetches static JSON documents about individual wallet limits over HTTP and turns them into
 * response objects. One client, built from the provider when the class is created, serves every
 * request. Each request sets only a path, which is resolved against the client's own setup, and a
 * 15-second timeout. getInformationOnLimit picks the daily or the monthly document by limit type.
 */
package ru.mw.common.limits.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.path
import ru.mw.common.limits.api.dto.InformationDataResponse
import ru.mw.common.limits.api.dto.LimitConfigurationDescriptionResponse
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.network.ClientProvider

class LimitsStaticApiProd(
    staticClientProvider: ClientProvider
) : LimitsDescriptionApi {

    /**
     * Built once per instance, so all three requests share this client and its settings.
     */
    private val client: HttpClient = staticClientProvider.createClient()

    private suspend fun getInformationOnTheDailyLimit(): List<InformationDataResponse> {
        val getInformation = client.get {
            url {
                contentType(ContentType.Application.Json)
                path("/qcms/wallet/individual-limits/individual-limits-daily.json")
            }
            timeout { requestTimeoutMillis =
                TIMEOUT_MILLIS
            }
        }
        // The return type decides what body() converts the response into: a list of entries here.
        return getInformation.body()
    }

    private suspend fun getInformationOnTheMonthlyLimit(): List<InformationDataResponse> {
        val getInformation = client.get {
            url {
                contentType(ContentType.Application.Json)
                path("/qcms/wallet/individual-limits/individual-limits-monthly.json")
            }
            timeout { requestTimeoutMillis =
                TIMEOUT_MILLIS
            }
        }
        return getInformation.body()
    }

    override suspend fun getLimitConfigurationDescription(): LimitConfigurationDescriptionResponse {
        val getDescription = client.get {
            url {
                contentType(ContentType.Application.Json)
                path("/qcms/wallet/individual-limits/individual-limits-description.json")
            }
            timeout { requestTimeoutMillis =
                TIMEOUT_MILLIS
            }
        }
        return getDescription.body()
    }

    override suspend fun getInformationOnLimit(limitType: LimitType): List<InformationDataResponse> {
        return when(limitType){
            LimitType.TURNOVER_DAILY -> getInformationOnTheDailyLimit()
            LimitType.TURNOVER_MONTHLY -> getInformationOnTheMonthlyLimit()
            else -> emptyList()
        }
    }

    companion object {
        /**
         * Used as requestTimeoutMillis, which limits a whole call, from sending to the full
         * response, to 15 seconds.
         */
        private const val TIMEOUT_MILLIS = 15_000L
    }
}
