/*
 * Adapts a simplified identification application, held as ApplicationData, to the
 * IdentificationPersonQiwiDto interface. The Factory builds that data either entirely from a
 * response or from a request body plus the response's id and status. The init block fixes level
 * and passport once; the getters then read the source on every call. Null names and birth date
 * become empty strings, and each secondary document number is the first of its type.
 * Backend-format conversions return the same instance, and toDto wraps the same source in a new
 * one.
 */
package ru.mw.identification.model

import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusAwaitingCompleteData
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusBase
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusFail
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusInProgress
import ru.mw.identification.api.applications.models.SimplifiedApplicationStatusSuccess
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationRequestDto
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.SimplifiedIdentifyingDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedIdentifyingDocumentPassport
import ru.mw.identification.api.applications.models.SimplifiedInnDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedOmsDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedSecondaryDocumentDto
import ru.mw.identification.api.applications.models.SimplifiedSnilsDocumentDto
import ru.mw.utils.Pair2

class IdentificationPersonSimpleDto(
        private val source: ApplicationData
) : IdentificationPersonQiwiDto() {

    init {
        // identificationType resolves to the overridden getter, so level is always "ANONYMOUS".
        level = identificationType
        val idDoc = source.identifyingDocument
        // Only a passport identifying document sets passport, e.g. series "4510" and number
        // "123456" give "4510123456"; any other document type, or null, leaves the superclass
        // value.
        if (idDoc is SimplifiedIdentifyingDocumentPassport) {
            // Passport is stored as series followed by number
            passport = idDoc.series + idDoc.number
        }
    }

    override fun getVerificationStatus(): String? {
        // Application status subtypes map to fixed string codes; any subtype not listed here
        // yields "UNKNOWN".
        return when (source.status) {
            is SimplifiedApplicationStatusSuccess -> "SUCCESS"
            is SimplifiedApplicationStatusInProgress -> "IN_PROGRESS"
            is SimplifiedApplicationStatusAwaitingCompleteData -> "NEED_SECOND_DOCUMENT"
            is SimplifiedApplicationStatusFail -> "FAILED"
            else -> "UNKNOWN"
        }
    }

    /**
     * isCurrent, getApplicationId and isReadyForStatisticSend return constants and ignore the
     * source.
     */
    fun isCurrent(): Boolean {
        return true
    }

    fun getApplicationId(): String {
        return "QIWI"
    }

    fun isReadyForStatisticSend(): Boolean {
        return false
    }

    override fun fromBackendFormat(): IdentificationPerson {
        return this
    }

    /**
     * Null fields become "", so this getter and the other name getters never return null.
     */
    override fun getBirthDate(): String {
        return source.birthDate ?: ""
    }

    override fun getFirstName(): String {
        return source.firstName ?: ""
    }

    override fun getId(): String {
        return source.id
    }

    override fun getIdentificationType(): String {
        return "ANONYMOUS"
    }

    override fun getIdentificationTypeAnalytic(): String {
        return super.getIdentificationTypeAnalytic()
    }

    override fun getIdentificationTypeTitle(): String {
        return super.getIdentificationTypeTitle()
    }

    override fun getInn(): String? {
        // Takes the number of the first INN document; the result is null when the list is null,
        // has no INN document, or that number is null. Later INN documents are ignored, and getOms
        // and getSnils work the same way.
        return source.secondaryDocuments?.filterIsInstance<SimplifiedInnDocumentDto>()?.firstOrNull()?.number
    }

    override fun getLastName(): String {
        return source.lastName ?: ""
    }

    override fun getMappedIdentificationType(): Int {
        return super.getMappedIdentificationType()
    }

    override fun getMiddleName(): String {
        return source.middleName ?: ""
    }

    override fun getOms(): String? {
        return source.secondaryDocuments?.filterIsInstance<SimplifiedOmsDocumentDto>()?.firstOrNull()?.number
    }

    override fun getPassport(): String {
        return super.getPassport()
    }

    /**
     * Returns a new empty list on each call.
     */
    override fun getPersonalDataList() = arrayListOf<Pair2<String, String>>()

    override fun getSnils(): String? {
        return source.secondaryDocuments?.filterIsInstance<SimplifiedSnilsDocumentDto>()?.firstOrNull()?.number
    }

    override fun getTypeDetailed(): String {
        return super.getTypeDetailed()
    }

    override fun withVerificationStatus(verificationStatus: String?): IdentificationPerson {
        return super.withVerificationStatus(verificationStatus)
    }

    /**
     * The new instance shares the source object; its init block recomputes level and passport from
     * it.
     */
    override fun toDto(): IdentificationPersonQiwiDto {
        return IdentificationPersonSimpleDto(source)
    }

    override fun setIdentificationTypeTitle(identificationTypeTitle: String?) {
        super.setIdentificationTypeTitle(identificationTypeTitle)
    }

    /**
     * Both backend conversions return this instance unchanged.
     */
    override fun toBackendFormat(): IdentificationPerson {
        return this
    }

    /**
     * secondaryDocuments defaults to an empty list but may still be null, and a null
     * identifyingDocument leaves passport unset.
     */
    class ApplicationData(
            val id: String,
            val status: SimplifiedApplicationStatusBase,
            val birthDate: String?,
            val firstName: String?,
            val lastName: String?,
            val middleName: String?,
            val citizenshipCountryId: String? = null,
            val identifyingDocument: SimplifiedIdentifyingDocumentDto? = null,
            val secondaryDocuments: List<SimplifiedSecondaryDocumentDto>? = emptyList()
    )

    companion object Factory {

        /**
         * Every field comes from the response.
         */
        fun fromResponse(dto: SimplifiedIdentificationApplicationResponseDto): IdentificationPersonSimpleDto {
            return IdentificationPersonSimpleDto(ApplicationData(
                    id = dto.id,
                    status = dto.applicationStatus,
                    birthDate = dto.birthDate,
                    firstName = dto.firstName,
                    lastName = dto.lastName,
                    middleName = dto.middleName,
                    citizenshipCountryId = dto.citizenshipCountryId,
                    identifyingDocument = dto.identifyingDocument,
                    secondaryDocuments = dto.secondaryDocuments
            ))
        }

        /**
         * id and status come from the response; the personal data and all documents come from the
         * request body.
         */
        fun fromRequestAndResponse(
                body: SimplifiedIdentificationApplicationRequestDto,
                response: SimplifiedIdentificationApplicationResponseDto
        ): IdentificationPersonSimpleDto {
            return IdentificationPersonSimpleDto(ApplicationData(
                    id = response.id,
                    status = response.applicationStatus,
                    birthDate = body.birthDate,
                    firstName = body.firstName,
                    lastName = body.lastName,
                    middleName = body.middleName,
                    citizenshipCountryId = body.citizenshipCountryId,
                    identifyingDocument = body.identifyingDocument,
                    secondaryDocuments = body.secondaryDocuments
            ))
        }
    }
}
