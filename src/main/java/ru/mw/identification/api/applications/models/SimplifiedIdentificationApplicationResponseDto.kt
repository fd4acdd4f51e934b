/*
 * Response model of a simplified identification application, which Jackson names SIMPLE. The
 * personal data and document fields are all nullable with null defaults. The id and
 * applicationStatus are required, and are passed up to the base response class together with
 * creationDateTime.
 */
package ru.mw.identification.api.applications.models

import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeName("SIMPLE")
data class SimplifiedIdentificationApplicationResponseDto(
    override val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val birthDate: String? = null,
    val citizenshipCountryId: String? = null,
    val identifyingDocument: SimplifiedIdentifyingDocumentDto? = null,
    val secondaryDocuments: List<SimplifiedSecondaryDocumentDto>? = null,
    override val creationDateTime: String? = null,
    override val applicationStatus: SimplifiedApplicationStatusBase,
) : SimplifiedIdentificationApplicationBaseResponseDto(
    id = id,
    creationDateTime = creationDateTime,
    applicationStatus = applicationStatus,
)
