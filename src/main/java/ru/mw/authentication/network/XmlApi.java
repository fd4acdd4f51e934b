/*
 * Retrofit declaration of XML calls that all post to the same relative endpoint. The @Body type
 * decides which request is sent, and the declared response type decides how the reply is parsed.
 */
package ru.mw.authentication.network;

import retrofit2.http.Body;
import retrofit2.http.POST;

import email.binding.EmailBindResponse;
import email.binding.EmailBindStartRequest;
import email.binding.EmailUnbindRequest;
import email.binding.EmailUnbindResponse;
import email.binding.GetWalletUserRequest;
import email.binding.GetWalletUserResponse;

import rx.Observable;

public interface XmlApi {
    /**
     * No leading slash, so the path is resolved under the base URL's path.
     */
    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<AuthResponse> postAuthRequest(@Body AuthRequest authRequest);

    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<EmailUnbindResponse> postAuthChallenge(@Body EmailUnbindRequest authChallengeRequest);

    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<EmailBindResponse> postAuthVerify(@Body EmailBindStartRequest emailBindStartRequest);

    @POST("xml/xmlutf_newcrypt.jsp")
    Observable<GetWalletUserResponse> postAuthResult(@Body GetWalletUserRequest userRequest);
}
