/*
 * Retrofit endpoints that return the certificate index XML and, streamed, a single certificate
 * file by name.
 */
package ru.mw.utils.updatecerts;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface UpdateSecurityApi {

    @GET("/cert/index.xml")
    Call<ResponseBody> getCertIndex();

    @GET("/cert/{filename}")
    @Streaming
    Call<ResponseBody> getCertFile(@Path("filename") String fileName);
}
