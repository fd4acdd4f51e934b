/*
 * Holds the passport, contact, family and employment data of a credit application as one
 * serializable request body. Every field except the two lists is nullable and defaults to null, so
 * a partly filled form can still be built and sent. The monthly income is encoded through
 * MoneySerializer instead of Money's own serializer.
 */
package ru.mw.common.credit.claim.model.request

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.Contact
import ru.mw.common.credit.claim.model.data.DocumentIssueData
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.model.data.MaritalStatus

/**
 * The generated serializer treats addresses and contacts as required because they have no default,
 * so decoding input that lacks either one fails. A missing nullable field just becomes null, and
 * empty lists are accepted.
 */
@Serializable
data class ApplicationRequestDto(
    // Паспорт

    val passportIssueData: DocumentIssueData? = null,

    val birthPlace: String? = null,
    val gender: Gender? = null,

    // Контакты

    val addresses: List<AddressDto>,
    val snils: String? = null,
    val homePhoneNumber: String? = null,
    val extraPhoneNumber: String? = null,
    val email: String? = null,

    // О себе

    val educationType: EducationType? = null,
    val childrenCount: Int? = null,
    val maritalStatus: MaritalStatus? = null,

    // Основное место работы
    val employmentType: EmploymentType? = null,
    val specialitySphereType: EmploymentSphere? = null,
    val specialitySphereOther: String? = null,
    val companyName: String? = null,
    val jobPosition: String? = null,

    @Serializable(with = MoneySerializer::class)
    val incomeMonthAvg: Money? = null,

    val experienceCurrentType: ExperienceCurrentType? = null,
    val experienceTotalType: ExperienceTotalType? = null,

    val contacts: List<Contact>
)
