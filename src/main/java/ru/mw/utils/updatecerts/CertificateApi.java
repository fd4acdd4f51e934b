/*
 * Retrofit endpoints that fetch the certificate index files and then individual certificate files
 * by name, all from one update host.
 */
package ru.mw.utils.updatecerts;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface CertificateApi {

	String BASE_URL = "https://update-security1.example";

	@GET("/cert/index.sha")
	Call<ResponseBody> downloadIndexSha();

	@GET("/cert/index.xml")
	Call<ResponseBody> downloadIndexXml();

	/**
	 * Streaming stops Retrofit from buffering the whole certificate body in memory before handing
	 * it back.
	 */
	@Streaming
	@GET("/cert/{filename}")
	Call<ResponseBody> downloadCertificate(@Path("filename") String filename);
}
