/*
 * Reads a credit claim form held in an ordered map of fields keyed by string id into a request
 * DTO, and writes a response DTO back into that map. Every setter looks up a field by id, copies
 * it with one property changed, puts the copy back under the same key and returns the same map, so
 * calls can be chained. buildApplicationRequest reads each field's protocolValue through getField
 * and calls the private address and contact builders. fillFromResponse goes the other way through
 * setTextValue, setDateValue, setChoiceValue and fillAddresses. Most setters skip a missing id or
 * a field of another type, but setTextValue throws.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.base.convertDate
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.formatAmount
import ru.mw.common.base.apiModels.normalizeAmount
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.AddressTypeDto
import ru.mw.common.credit.claim.model.data.ChildrenCount
import ru.mw.common.credit.claim.model.data.ClientAgreementDto
import ru.mw.common.credit.claim.model.data.Contact
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.model.data.DocumentIssueData
import ru.mw.common.credit.claim.model.data.DocumentType
import ru.mw.common.credit.claim.model.data.EducationType
import ru.mw.common.credit.claim.model.data.EmploymentSphere
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.model.data.ExperienceCurrentType
import ru.mw.common.credit.claim.model.data.ExperienceTotalType
import ru.mw.common.credit.claim.model.data.Gender
import ru.mw.common.credit.claim.model.data.MaritalStatus
import ru.mw.common.credit.claim.model.request.ApplicationRequestDto
import ru.mw.common.credit.claim.model.response.ApplicationResponseDto
import ru.mw.common.credit.claim.screen.utils.PollingStatus

/**
 * Only the five listed field types are renamed; for any other type or a missing id the map is
 * returned unchanged.
 */
fun LinkedHashMap<String, Field<*>>.renameField(fieldId: String, name: String): LinkedHashMap<String, Field<*>> {
    var field = this[fieldId]
    field = if (field is Field.TextField) {
        field.copy(name = name)
    } else if (field is Field.SnilsTextField) {
        field.copy(name = name)
    } else if (field is Field.ChoiceField<*>) {
        field.copy(name = name)
    } else if (field is Field.AddressField) {
        field.copy(name = name)
    } else if (field is Field.DateField) {
        field.copy(name = name)
    } else {
        null
    }

    field?.let {
        put(fieldId, it)
    }
    return this
}

/**
 * Handles four field types; a DateField, like any other type or a missing id, leaves the map
 * unchanged.
 */
fun LinkedHashMap<String, Field<*>>.setFieldVisible(fieldId: String, visible: Boolean): LinkedHashMap<String, Field<*>> {
    var field = this[fieldId]
    field = if (field is Field.TextField) {
        field.copy(visible = visible)
    } else if (field is Field.SnilsTextField) {
        field.copy(visible = visible)
    } else if (field is Field.AddressField) {
        field.copy(visible = visible)
    } else if (field is Field.ChoiceField<*>) {
        field.copy(visible = visible)
    } else {
        null
    }

    field?.let {
        put(fieldId, it)
    }
    return this
}

/**
 * A missing field, or one of another type, gives null for its property. Choice values are cast
 * with as X?, so a choice field holding a value of another class throws ClassCastException.
 */
fun LinkedHashMap<String, Field<*>>.buildApplicationRequest(): ApplicationRequestDto {
    val passport = buildDocumentIssue()
    val doo = getField<Field.TextField>("passportBirthplace")?.protocolValue()
    val applicantGender = getField<Field.ChoiceField<*>>("gender")?.protocolValue() as Gender?
    val applicantSnils = getField<Field.SnilsTextField>("snils")?.protocolValue()
    val contactTelephoneHome = getField<Field.TextField>("telephoneHome")?.protocolValue()
    val contactTelephoneAdditionalMobile = getField<Field.TextField>("telephoneAdditionalMobile")?.protocolValue()
    val contactEmail = getField<Field.TextField>("email")?.protocolValue()

    val workPosition = getField<Field.TextField>("employmentSpecialization")?.protocolValue()
    // The work position field takes priority, and the specialization value is used only when that
    // is null. For example, a null work position and a specialization of "engineer" give a
    // jobPosition of "engineer".
    val jobPosition = getField<Field.TextField>("employmentWorkPosition")?.protocolValue() ?: workPosition
    val companyName = getField<Field.TextField>("employmentOrganizationName")?.protocolValue()
    val incomeMonthAvg = getField<Field.TextField>("incomeMonthAvg")?.protocolValue()?.toDouble()
    val incomeMonthAvgAsMoney = incomeMonthAvg?.let {
        Money(formatAmount(it), Currency.RUB)
    }
    val specialitySphereType = getField<Field.ChoiceField<*>>("employmentFieldOfService")?.protocolValue() as EmploymentSphere?

    val educationType = getField<Field.ChoiceField<*>>("education")?.protocolValue() as EducationType?
    val maritalStatus = getField<Field.ChoiceField<*>>("martialStatus")?.protocolValue() as MaritalStatus?
    val childrenCount = (getField<Field.ChoiceField<*>>("childrenCount")?.protocolValue() as ChildrenCount?)?.value
    // The childrenCount line above unwraps the ChildrenCount choice to its value, so the request
    // carries that value and not the enum.
    val employmentType = getField<Field.ChoiceField<*>>("employmentType")?.protocolValue() as EmploymentType?
    val experienceCurrentType = getField<Field.ChoiceField<*>>("employmentExperienceLast")?.protocolValue() as ExperienceCurrentType?
    val experienceTotalType = getField<Field.ChoiceField<*>>("employmentExperienceOverall")?.protocolValue() as ExperienceTotalType?

    val addressList = buildAddresses()
    val contacts = buildContacts()

    // The first thirteen arguments are positional, so their order must match the
    // ApplicationRequestDto constructor. The rest are named.
    return ApplicationRequestDto(
        passport,
        doo,
        applicantGender,
        addressList,
        applicantSnils,
        contactTelephoneHome,
        contactTelephoneAdditionalMobile,
        contactEmail,
        educationType,
        childrenCount,
        maritalStatus,
        employmentType,
        specialitySphereType,
        companyName = companyName,
        jobPosition = jobPosition,
        incomeMonthAvg = incomeMonthAvgAsMoney,
        experienceCurrentType = experienceCurrentType,
        experienceTotalType = experienceTotalType,
        contacts = contacts
    )
}

/**
 * Returns at most one contact, and only when type, name and telephone are all non-null. Each call
 * makes a fresh randomUuid id, so two calls on the same map give different contact ids.
 */
private fun LinkedHashMap<String, Field<*>>.buildContacts(): List<Contact> {
    val anotherPersonType = getField<Field.ChoiceField<*>>("anotherPersonType")?.protocolValue() as ContactType?
    val anotherPersonName = getField<Field.TextField>("anotherPersonName")?.protocolValue()
    val anotherPersonTelephone = getField<Field.TextField>("anotherPersonTelephone")?.protocolValue()
    return if (anotherPersonType != null && anotherPersonName != null && anotherPersonTelephone != null) {
        listOf(Contact(randomUuid(), anotherPersonType, anotherPersonName, anotherPersonTelephone))
    } else {
        emptyList()
    }
}

// Issue data is built only when all three passport fields are filled.
fun LinkedHashMap<String, Field<*>>.buildDocumentIssue(): DocumentIssueData? {
    // listOfNotNull drops nulls and shifts positions. Only when the size is 3 are indexes 0, 1 and
    // 2 sure to be date, department name and code in that order.
    val fields = listOfNotNull(
        getField<Field.DateField>("passportDate")?.protocolValue(),
        getField<Field.TextField>("passportDepartmentName")?.protocolValue(),
        getField<Field.TextField>("passportDepartmentNameCode")?.protocolValue()
    )
    var passport: DocumentIssueData? = null
    if (fields.size == 3) {
        passport = DocumentIssueData(fields[0], fields[1], fields[2])
    }
    return passport
}

/**
 * Without a registration address the result is empty, even when a living address is filled in.
 * Otherwise the permanent address comes first and the living address, if any, second.
 */
private fun LinkedHashMap<String, Field<*>>.buildAddresses(): List<AddressDto> {
    val registrationAddress = getField<Field.AddressField>("addressRegistration")?.protocolValue()
    val registrationFlat = getField<Field.TextField>("addressRegistrationApartment")?.protocolValue()
    val livingAddress = getField<Field.AddressField>("addressLiving")?.protocolValue()
    val livingFlat = getField<Field.TextField>("addressLivingApartment")?.protocolValue()

    if (registrationAddress == null) {
        return emptyList()
    }
    val permanentAddress = registrationAddress.copy(addressType = AddressTypeDto.PERMANENT, flat = registrationFlat).changeFlat(registrationFlat)
    val temporaryAddress = livingAddress?.copy(addressType = AddressTypeDto.TEMPORARY, flat = livingFlat)
    // A missing switch counts as "equal". The living address then becomes a TEMPORARY copy of the
    // permanent one, flat included. With registration present and no switch field, the result is
    // [PERMANENT, TEMPORARY copy].
    val isMatch = getField<Field.SwitchField>("addressRegistrationEqualsLiving")?.value ?: true
    var liveAddress: AddressDto? = null
    if (isMatch) {
        liveAddress = permanentAddress?.copy(addressType = AddressTypeDto.TEMPORARY)
    } else if (temporaryAddress != null) {
        // Reached only when the switch is off. If no living address was entered either, only the
        // permanent address is returned.
        liveAddress = temporaryAddress.copy(addressType = AddressTypeDto.TEMPORARY, flat = livingFlat)?.changeFlat(livingFlat)
    }
    return listOfNotNull(permanentAddress, liveAddress)
}

/**
 * Returns null, not an empty list, when the documentsList field is missing. Otherwise it maps each
 * document to its checked flag and type, keeping their order.
 */
fun LinkedHashMap<String, Field<*>>.buildAgreements(): List<ClientAgreementDto>? {
    val listOfObjects = getField<Field.DocumentsListField>("documentsList")?.documents
    return listOfObjects?.map {
        ClientAgreementDto(it.checked, it.type)
    }
}

/**
 * as? gives null both for a missing id and for a field of another class, so callers cannot tell
 * the two apart. Type arguments such as ChoiceField<*> are erased, so only the class is checked.
 */
inline fun <reified T> LinkedHashMap<String, Field<*>>.getField(fieldId: String): T? = (this[fieldId] as? T)

/**
 * Only the first RUSSIAN_INNER_PASSPORT document is used. When there is none, the four passport
 * fields keep their current values.
 */
fun LinkedHashMap<String, Field<*>>.fillFromResponse(application: ApplicationResponseDto): LinkedHashMap<String, Field<*>> {
    setTextValue("fio", application.fullName)
    val document = application.documents.find {
        it.documentType == DocumentType.RUSSIAN_INNER_PASSPORT
    }
    if (document != null) {
        // Series and number are joined with one space; series "1234" and number "567890" give
        // "1234 567890".
        setTextValue("passport", "${document.series} ${document.number}")
        setDateValue("passportDate", document.issueDate)
        setTextValue("passportDepartmentName", document.issueAuthority)
        setTextValue("passportDepartmentNameCode", document.issueAuthorityCode)
    }
    setDateValue("birthDate", application.birthDate)
    setTextValue("passportBirthplace", application.birthPlace)

    fillAddresses(application)

    setTextValue("snils", application.snils)
    setTextValue("telephoneMobile", application.mobilePhoneNumber)
    setTextValue("telephoneAdditionalMobile", application.extraPhoneNumber)
    setTextValue("telephoneHome", application.homePhoneNumber)
    setTextValue("email", application.email)
    // The Money amount goes through normalizeAmount before it reaches the text field, and may be
    // null there.
    setTextValue("incomeMonthAvg", normalizeAmount(application.incomeMonthAvg?.value))
    setTextValue("employmentOrganizationName", application.companyName)
    // jobPosition fills both the work position and the specialization fields, matching the
    // fallback in buildApplicationRequest that reads either one back.
    setTextValue("employmentWorkPosition", application.jobPosition)
    setTextValue("employmentSpecialization", application.jobPosition)
    setChoiceValue("gender", application.gender)
    setChoiceValue("education", application.educationType)
    setChoiceValue("martialStatus", application.maritalStatus)
    // The numeric count is mapped back to a ChildrenCount choice. setChoiceValue ignores null, so
    // an unmapped count leaves the field as it was.
    setChoiceValue("childrenCount", ChildrenCount.getValue(application.childrenCount))
    setChoiceValue("employmentType", application.employmentType)
    setChoiceValue("employmentExperienceLast", application.experienceCurrentType)
    setChoiceValue("employmentExperienceOverall", application.experienceTotalType)
    // valueOf throws IllegalArgumentException when the string is not an EmploymentSphere constant
    // name. A null sphere skips the field.
    application.specialitySphereType?.run {
        setChoiceValue("employmentFieldOfService", EmploymentSphere.valueOf(this))
    }

    // Only the first contact is loaded, matching buildContacts, which sends at most one.
    val contacts = application.contacts.firstOrNull()
    contacts?.run {
        setChoiceValue("anotherPersonType", contactType)
        setTextValue("anotherPersonName", contactName)
        setTextValue("anotherPersonTelephone", mobilePhoneNumber)
    }

    return this
}

/**
 * If several addresses share a type, the last one in the list wins.
 */
private fun LinkedHashMap<String, Field<*>>.fillAddresses(application: ApplicationResponseDto): LinkedHashMap<String, Field<*>> {
    var registrationAddress: AddressDto? = null
    var temporaryAddress: AddressDto? = null
    application.addresses.forEach {
        when (it.addressType) {
            AddressTypeDto.PERMANENT -> registrationAddress = it
            AddressTypeDto.TEMPORARY -> temporaryAddress = it
            else -> {}
        }
    }
    // isMatch is false only when both addresses exist and their value properties differ. With a
    // registration address and no temporary one it is true, so the living fields are left
    // untouched and the switch is turned on.
    val isMatch = temporaryAddress?.let { temp -> registrationAddress?.let { reg -> temp.value == reg.value } } ?: true
    registrationAddress?.run {
        setAddressValue("addressRegistration", this)
        setTextValue("addressRegistrationApartment", this.flat)
    }
    if (isMatch.not()) {
        temporaryAddress?.run {
            setAddressValue("addressLiving", this)
            setTextValue("addressLivingApartment", this.flat)
        }
    }

    // Writes to a SwitchField, the same field type buildAddresses reads for this id.
    setCheckboxValue("addressRegistrationEqualsLiving", isMatch)
    return this
}

// Keeps the field's current flat when the new address has none.
fun LinkedHashMap<String, Field<*>>.setAddressValue(fieldId: String, value: AddressDto?): LinkedHashMap<String, Field<*>> {
    val addressField = this[fieldId] as? Field.AddressField
    val newFlat = value?.flat
    val oldFlat = addressField?.value?.flat
    // With a stored flat "12" and a new address whose flat is null, the result keeps flat "12". A
    // null value clears the address, and the error is cleared in every case.
    val newValue: AddressDto? = value?.copy(flat = newFlat ?: oldFlat)
    addressField?.copy(value = newValue, error = null)?.let {
        put(fieldId, it)
    }
    return this
}

/**
 * Targets a CheckBoxField, not the SwitchField used for the address switch, and leaves any error
 * in place.
 */
fun LinkedHashMap<String, Field<*>>.setFlagValue(fieldId: String, value: Boolean): LinkedHashMap<String, Field<*>> {
    val checkBoxField = this[fieldId] as? Field.CheckBoxField
    checkBoxField?.copy(value = value)?.let {
        put(fieldId, it)
    }

    return this
}

/**
 * A null value leaves the field untouched, so an existing choice is never cleared here. The cast
 * to ChoiceField<T> is unchecked, so T is not verified at runtime.
 */
fun <T> LinkedHashMap<String, Field<*>>.setChoiceValue(fieldId: String, value: T?): LinkedHashMap<String, Field<*>> {
    val field = this[fieldId] as? Field.ChoiceField<T>
    if (value != null) {
        field?.copy(value = value, error = null)?.let {
            put(fieldId, it)
        }
    }

    return this
}

/**
 * The value is converted from the field's protocolFormat to its viewFormat before it is stored.
 * Unlike setRawValue, the error is kept.
 */
fun LinkedHashMap<String, Field<*>>.setDateValue(fieldId: String, value: String?): LinkedHashMap<String, Field<*>> {
    val field = this[fieldId] as? Field.DateField
    field?.let {
        it.copy(value = convertDate(value, it.protocolFormat, it.viewFormat))
    }?.let {
        put(fieldId, it)
    }

    return this
}

/**
 * Only DateField is handled. The string is stored as given, with no format conversion, and the
 * error is cleared.
 */
fun LinkedHashMap<String, Field<*>>.setRawValue(fieldId: String, value: String?): LinkedHashMap<String, Field<*>> {
    val field = this[fieldId] as? Field.DateField
    field?.copy(value = value, error = null)?.let {
        put(fieldId, it)
    }

    return this
}

/**
 * Passing null clears the error. SwitchField, CheckBoxField and any other type are left unchanged.
 */
fun LinkedHashMap<String, Field<*>>.setErrorMessage(fieldId: String, error: String?): LinkedHashMap<String, Field<*>> {
    var field = this[fieldId]
    field = if (field is Field.TextField) {
        field.copy(error = error)
    } else if (field is Field.SmsField) {
        field.copy(error = error)
    } else if (field is Field.SnilsTextField) {
        field.copy(error = error)
    } else if (field is Field.ChoiceField<*>) {
        field.copy(error = error)
    } else if (field is Field.AddressField) {
        field.copy(error = error)
    } else if (field is Field.DateField) {
        field.copy(error = error)
    } else {
        null
    }

    field?.let {
        put(fieldId, it)
    }
    return this
}

fun LinkedHashMap<String, Field<*>>.setCheckboxValue(fieldId: String, value: Boolean): LinkedHashMap<String, Field<*>> {
    val field = this[fieldId] as? Field.SwitchField
    field?.copy(value = value)?.let {
        put(fieldId, it)
    }

    return this
}

/**
 * Works on any ValueField through an unchecked cast and leaves its error in place.
 */
fun <T> LinkedHashMap<String, Field<*>>.setGenericValue(
    fieldId: String,
    value: T
): LinkedHashMap<String, Field<*>> {
    (this[fieldId] as? Field.ValueField<T>)?.copy(value = value)?.let {
        put(fieldId, it)
    }
    return this
}

// Setting a new value also clears the field's error.
fun LinkedHashMap<String, Field<*>>.setTextValue(fieldId: String, value: String?): LinkedHashMap<String, Field<*>> {
    var field = this[fieldId]
    field = if (field is Field.TextField) {
        field.copy(value = value, error = null)
    } else if (field is Field.SnilsTextField) {
        field.copy(value = value, error = null)
    } else if (field is Field.SmsField) {
        field.copy(value = value, error = null)
    } else {
        // Also reached for an absent id, because a null field matches none of the branches. So
        // every id that fillFromResponse sets as text must exist with one of these three types.
        throw RuntimeException("Неизвестный тип филда")
    }

    field.let {
        put(fieldId, it)
    }
    return this
}

/**
 * The SmsField's own reduce turns the polling status into the replacement field. Ids of other
 * types are ignored.
 */
fun LinkedHashMap<String, Field<*>>.setTimerEvent(fieldId: String, timerEvent: PollingStatus): LinkedHashMap<String, Field<*>> {
    val field = this[fieldId] as? Field.SmsField
    field?.reduce(timerEvent)?.let {
        put(fieldId, it)
    }
    return this
}


/**
 * Wraps the receiver string in a RegexClaim.
 */
fun String.toRegexClaim(): RegexClaim = RegexClaim(this)
