/*
 * Retrofit declaration of the identification application endpoints for one person, returning
 * RxJava Observables. It lists applications, sends and resends an SMS code, confirms with passport
 * symbols or a code, and issues a DELETE on one application. Path values are bound by the name in
 * @Path, so the argument order, applicationId before personId in several methods, does not matter.
 */
package ru.mw.identification.idrequest.model;

import retrofit2.http.DELETE;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

import okhttp3.ResponseBody;

import ru.mw.identification.idrequest.model.dto.ApplicationDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;

import rx.Observable;

public interface IdRequestApi {
    /**
     * Sends an HTTP DELETE for the given application and hands back the unparsed body.
     */
    @DELETE("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}")
    Observable<ResponseBody> getApplication(@Path("personId") String personId,
                                    @Path("applicationId") String applicationId);

    @POST("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/confirm")
    Observable<ConfirmResponses.ConfirmResponse> confirmApplication(
            @Path("applicationId") String applicationId,
            @Path("personId") String personId,
            @Body ConfirmDtos.ConfirmRequest body);

    /**
     * The response is a JSON array decoded into a list of ApplicationItem.
     */
    @GET("/identification/v4/persons/{personId}/identification/QIWI/applications")
    Observable<List<ApplicationDtos.ApplicationItem>> getApplications(
            @Path("personId") String personId);

    /**
     * requestId is the one previously returned by sendSmsCode.
     */
    @POST("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/confirmation/{requestId}/resend")
    Observable<ResponseBody> resendConfirmationCode(
            @Path("applicationId") String applicationId,
            @Path("personId") String personId,
            @Path("requestId") String requestId);

    @POST("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/passport/confirm")
    Observable<ConfirmResponses.ConfirmResponse> confirmPassport(
            @Path("applicationId") String applicationId,
            @Path("personId") String personId,
            @Body ConfirmDtos.PassportRequest body);

    @POST("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/send-sms-code")
    Observable<SmsCodeResponses.SmsCodeResponse> sendSmsCode(
            @Path("applicationId") String applicationId,
            @Path("personId") String personId);

}
