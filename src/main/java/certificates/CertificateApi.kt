/*
 * Declares a suspending Retrofit call that downloads a certificate, chosen by name, from a fixed
 * host as a raw response body.
 */
package certificates

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface CertificateApi {

    @GET("https://static.wallet.example/mobile/russian_certificates/android/{certificateName}")
    suspend fun downloadCertificate(@Path("certificateName") certificateName: String): Response<ResponseBody>
}
