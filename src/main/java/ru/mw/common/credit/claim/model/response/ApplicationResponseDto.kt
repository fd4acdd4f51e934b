/*
 * Holds a credit application as received in a response and decoded through kotlinx.serialization.
 * The uid, state, documents, addresses and contacts have no defaults, so decoding fails when any
 * of them is absent from the input. Every other applicant field defaults to null, so a missing key
 * decodes as null rather than raising an error. The monthly average income is the only field
 * routed through MoneySerializer instead of a generated serializer.
 */
package ru.mw.common.credit.claim.model.response

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.ApplicationStateDto
import ru.mw.common.credit.claim.model.data.Contact
import ru.mw.common.credit.claim.model.data.Document
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.model.data.FailedDetails
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.model.data.MaritalStatus

/**
 * Being a data class, two responses with equal field values compare equal, and copy() can change
 * single fields while keeping the rest.
 */
@Serializable
data class ApplicationResponseDto(
    val uid: String,
    val state: ApplicationStateDto,
    val documents: List<Document>,
    val fullName: String? = null,
    val birthDate: String? = null,
    val birthPlace: String? = null,
    val gender: Gender? = null,
    val addresses: List<AddressDto>,
    val snils: String? = null,
    val mobilePhoneNumber: String? = null,
    val homePhoneNumber: String? = null,
    val extraPhoneNumber: String? = null,
    val email: String? = null,
    val educationType: EducationType? = null,
    val childrenCount: Int? = null,
    val maritalStatus: MaritalStatus? = null,
    val employmentType: EmploymentType? = null,
    val specialitySphereType: String? = null,
    val specialitySphereOther: String? = null,
    val companyName: String? = null,
    val jobPosition: String? = null,
    @Serializable(MoneySerializer::class) val incomeMonthAvg: Money? = null,
    val experienceCurrentType: ExperienceCurrentType? = null,
    val experienceTotalType: ExperienceTotalType? = null,
    val failedDetails: FailedDetails? = null,
    val contacts: List<Contact>
)
