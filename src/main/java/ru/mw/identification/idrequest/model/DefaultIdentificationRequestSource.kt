/*
 * Submits a person's identification data as a simplified application through IdentificationApi2
 * and maps the server reply back to an IdentificationPerson. If the verification status is
 * "NEED_SECOND_DOCUMENT", the existing application is updated; otherwise a new one is created. The
 * RxJava 2 result is bridged to an RxJava 1 Observable with DROP backpressure for callers of
 * IdentificationRequestSource.
 */
package ru.mw.identification.idrequest.model

import hu.akarnokd.rxjava.interop.RxJavaInterop
import identification.api.IdentificationApi2
import io.reactivex.BackpressureStrategy
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationRequestDto
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationPersonQiwiDto
import rx.Observable

class DefaultIdentificationRequestSource(private val identificationApplicationListApi: IdentificationApi2) : IdentificationRequestSource() {
    override fun requestIdentification(personId: String, alias: String, identificationPersonDto: IdentificationPerson, applicationId: String?): Observable<IdentificationPerson> {
        return if (identificationPersonDto.verificationStatus == "NEED_SECOND_DOCUMENT") {
            // Preconditions checked only by throwing: personId must parse as a Long, the dto must
            // be an IdentificationPersonQiwiDto, and on this update branch applicationId must be
            // non-null. The else branch ignores applicationId entirely.
            RxJavaInterop.toV1Observable(updateApplication(personId.toLong(), applicationId!!, (identificationPersonDto as IdentificationPersonQiwiDto).toSimplifiedRequest()), BackpressureStrategy.DROP)
        } else RxJavaInterop.toV1Observable(createSimplifiedApplication(personId.toLong(), (identificationPersonDto as IdentificationPersonQiwiDto).toSimplifiedRequest()), BackpressureStrategy.DROP)
    }

    /**
     * The create reply alone is converted to the person model.
     */
    fun createSimplifiedApplication(personId: Long, body: SimplifiedIdentificationApplicationRequestDto) = identificationApplicationListApi.createSimplifiedApplication(personId, body).map { toLegacyDto(it) }

    /**
     * Unlike create, the update mapper gets the sent body together with the response, so the
     * resulting person is built from both.
     */
    fun updateApplication(personId: Long, applicationId: String, body: SimplifiedIdentificationApplicationRequestDto) = identificationApplicationListApi.updateSimplifiedApplication(personId, applicationId, body).map { toLegacyDtoWithBody(body, it) }

    private fun toLegacyDto(response: SimplifiedIdentificationApplicationResponseDto) = response.toPersonSimple()

    private fun toLegacyDtoWithBody(body: SimplifiedIdentificationApplicationRequestDto, response: SimplifiedIdentificationApplicationResponseDto) = response.toPersonSimpleWithRequest(body)


}
