package ru.mw.identification.idrequest.model;

import ca.f_2;
import ca.o_2;
import ca.s_2;

import java.util.List;

import okhttp3.g0_2;

import ru.mw.identification.idrequest.model.dto.ApplicationDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;

import rx.Observable;

/**
 * IdRequestModel always passes the person id as the account name reduced to digits.
 */
public interface IdRequestApi {
    @ca.b_2("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}")
    Observable<g0_2> getApplication(@s_2("personId") String personId,
                                    @s_2("applicationId") String applicationId);

    /**
     * applicationId comes before personId here and in the calls below, unlike getApplication.
     */
    @o_2("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/confirm")
    Observable<ConfirmResponses.ConfirmResponse> confirmApplication(
            @s_2("applicationId") String applicationId,
            @s_2("personId") String personId,
            @ca.a_2 ConfirmDtos.ConfirmRequest body);

    /**
     * A single call returns all of the person's applications as a list.
     */
    @f_2("/identification/v4/persons/{personId}/identification/QIWI/applications")
    Observable<List<ApplicationDtos.ApplicationItem>> getApplications(
            @s_2("personId") String personId);

    /**
     * requestId is the one returned by sendSmsCode.
     */
    @o_2("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/confirmation/{requestId}/resend")
    Observable<g0_2> resendConfirmationCode(
            @s_2("applicationId") String applicationId,
            @s_2("personId") String personId,
            @s_2("requestId") String requestId);

    @o_2("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/passport/confirm")
    Observable<ConfirmResponses.ConfirmResponse> confirmPassport(
            @s_2("applicationId") String applicationId,
            @s_2("personId") String personId,
            @ca.a_2 ConfirmDtos.PassportRequest body);

    @o_2("/identification/v4/persons/{personId}/identification/QIWI/applications/{applicationId}/send-sms-code")
    Observable<SmsCodeResponses.SmsCodeResponse> sendSmsCode(
            @s_2("applicationId") String applicationId,
            @s_2("personId") String personId);

}
