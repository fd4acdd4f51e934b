/*
 * Converts a QIWI person DTO into a simplified identification application request, and turns
 * simplified responses back into IdentificationPerson values. The request builder splits the
 * passport, gathers the optional secondary documents and fixes the country to "RU". The two
 * response mappers hand off to IdentificationPersonSimpleDto factories, and one of them also takes
 * the request body that produced the response.
 */
package ru.mw.identification.idrequest.model

import ru.mw.identification.api.applications.models.SimplifiedSecondaryDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationRequestDto
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.SimplifiedIdentifyingDocumentPassport
import ru.mw.identification.api.applications.models.SimplifiedInnDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedOmsDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedSnilsDocumentDto
import ru.mw.identification.model.IdentificationPerson
import ru.mw.identification.model.IdentificationPersonQiwiDto
import ru.mw.identification.model.IdentificationPersonSimpleDto
import ru.mw.utils.Utils

/**
 * The passport must hold at least ten characters, or substring throws
 * StringIndexOutOfBoundsException; any characters after the tenth are dropped.
 */
fun IdentificationPersonQiwiDto.toSimplifiedRequest(): SimplifiedIdentificationApplicationRequestDto {
    // the passport string holds a four-character series followed by a six-character number
    val document = SimplifiedIdentifyingDocumentPassport(passport.substring(0..3), passport.substring(4..9))

    // Documents are appended in INN, OMS, SNILS order, each only when it is non-null, so a person
    // with none of them sends an empty list.
    val documents = mutableListOf<SimplifiedSecondaryDocumentDto>()
    inn?.let {
        documents += SimplifiedInnDocumentDto(Utils.trim(it))
    }
    // OMS is passed as it stands, while INN and SNILS both go through Utils.trim first.
    oms?.let { documents += SimplifiedOmsDocumentDto(it) }
    snils?.let { documents += SimplifiedSnilsDocumentDto(Utils.trim(it)) }
    return SimplifiedIdentificationApplicationRequestDto(
            firstName,
            lastName,
            middleName,
            this@toSimplifiedRequest.birthDate,
            "RU",
            document,
            documents)
}

fun SimplifiedIdentificationApplicationResponseDto.toPersonSimple(): IdentificationPerson =
        IdentificationPersonSimpleDto.fromResponse(this)

/**
 * Unlike toPersonSimple, this also passes the request body, so the person is built from both the
 * request and the response.
 */
fun SimplifiedIdentificationApplicationResponseDto.toPersonSimpleWithRequest(body: SimplifiedIdentificationApplicationRequestDto): IdentificationPerson =
        IdentificationPersonSimpleDto.fromRequestAndResponse(body, this)
