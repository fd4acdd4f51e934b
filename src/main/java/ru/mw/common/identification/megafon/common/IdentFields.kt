/*
 * Helpers treat a LinkedHashMap keyed by field id as the mutable state of an identification form.
 * mapOfFields builds the map, fillFromPersonData and the put helpers replace fields in place with
 * typed copies, and getAddresses reads the map back into an UpdatePersonDataRequest. Each writer
 * checks the stored field's subtype and returns the same map for chaining. putValue throws on a
 * mismatch, while the other writers leave the map unchanged.
 */
@file:JvmName("IdentFieldKt")

package ru.mw.common.identification.megafon.common

import ru.mw.common.base.convertDate
import ru.mw.common.identification.megafon.common.IdentField.AddressField
import ru.mw.common.identification.megafon.common.IdentField.DateField
import ru.mw.common.identification.megafon.common.IdentField.SwitchField
import ru.mw.common.identification.megafon.common.IdentField.TextField
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.updateAddress.model.IdentAddressDto
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest

/**
 * Keeps argument order; if two fields share an idBase, the later one replaces the earlier but
 * keeps its position.
 */
internal fun mapOfFields(vararg field: IdentField<*>): LinkedHashMap<String, IdentField<*>> {
    return LinkedHashMap<String, IdentField<*>>(field.map { Pair(it.idBase, it) }.toMap())
}

/**
 * Joins last, first and middle names with single spaces. The full name, passport and birth place
 * must be TextFields or putValue throws, while a missing birth date field is skipped.
 */
internal fun LinkedHashMap<String, IdentField<*>>.fillFromPersonData(personData: MobilePersonData): LinkedHashMap<String, IdentField<*>> {
    this.putValue(
        IdentFieldId.fullName,
        listOf(
            personData.lastName,
            personData.firstName,
            personData.middleName
        ).joinToString(" ")
    )
    // The birth date arrives in protocol format and is stored converted to the field's view
    // format.
    this.putDateValueFromProtocol(IdentFieldId.birthDate, personData.birthDate)
    this.putValue(IdentFieldId.passport, personData.passportSerialAndNumber)
    this.putValue(IdentFieldId.birthPlace, personData.birthPlace)
    return this
}

/**
 * Returns a request only when birth place and registration address exist. Apartment texts
 * overwrite each address's flat, including with null.
 */
internal fun LinkedHashMap<String, IdentField<*>>.getAddresses(): UpdatePersonDataRequest? {
    val birthPlace = getField<TextField>(IdentFieldId.birthPlace)?.protocolValue()
    val registeredAddress = getField<AddressField>(IdentFieldId.addressRegistration)?.protocolValue()
    val registeredAddressFlat = getField<TextField>(IdentFieldId.addressRegistrationApartment)?.protocolValue()
    val livingAddress = getField<AddressField>(IdentFieldId.addressLiving)?.protocolValue()
    val livingAddressFlat = getField<TextField>(IdentFieldId.addressLivingApartment)?.protocolValue()
    val registeredAddressFull = registeredAddress?.copy(flat = registeredAddressFlat)
    val livingAddressFull = livingAddress?.copy(flat = livingAddressFlat)
    // A missing switch counts as true, so the registration address is also sent as the living
    // address.
    val isRegisteredEqualsLiving = getField<SwitchField>(IdentFieldId.addressRegistrationEqualsLiving)?.value ?: true
    return if (birthPlace == null || registeredAddressFull == null) {
        null
    } else {
        if (isRegisteredEqualsLiving) {
            UpdatePersonDataRequest(
                birthPlace,
                registeredAddressFull,
                registeredAddressFull
            )
        } else {
            // With the switch off, a missing living address makes the whole request null.
            if (livingAddressFull == null) {
                null
            } else {
                UpdatePersonDataRequest(
                    birthPlace,
                    registeredAddressFull,
                    livingAddressFull
                )
            }
        }
    }
}

/**
 * Returns null both for an absent id and for a field that is not a T.
 */
internal inline fun <reified T> LinkedHashMap<String, IdentField<*>>.getField(fieldId: String): T? {
    return this[fieldId] as? T
}

/**
 * Any non-TextField or absent id throws; a new value also clears the previous error.
 */
internal fun LinkedHashMap<String, IdentField<*>>.putValue(fieldId: String, value: String?): LinkedHashMap<String, IdentField<*>> {
    val newField = when (val field = this[fieldId]) {
        is TextField -> field.copy(value = value, error = null)
        else -> throw RuntimeException("Неизвестный тип филда")
    }
    this[fieldId] = newField
    return this
}

internal fun LinkedHashMap<String, IdentField<*>>.putDateValueFromProtocol(
    fieldId: String,
    value: String?
): LinkedHashMap<String, IdentField<*>> {
    // Unlike putDateValueFromView, this keeps any existing error.
    val newField = when (val field = this[fieldId]) {
        is DateField -> field.copy(
            value = convertDate(value, field.protocolFormat, field.viewFormat)
        )
        else -> null
    }
    newField?.let { this[fieldId] = newField }
    return this
}

/**
 * The value is stored as typed, already in view format, and the error is cleared.
 */
internal fun LinkedHashMap<String, IdentField<*>>.putDateValueFromView(
    fieldId: String,
    value: String?
): LinkedHashMap<String, IdentField<*>> {
    val newField = when (val field = this[fieldId]) {
        is DateField -> field.copy(
            value = value,
            error = null
        )
        else -> null
    }
    newField?.let { this[fieldId] = newField }
    return this
}

internal fun LinkedHashMap<String, IdentField<*>>.putSwitchValue(
    fieldId: String,
    value: Boolean
): LinkedHashMap<String, IdentField<*>> {
    val newField = when (val field = this[fieldId]) {
        is SwitchField -> field.copy(
            value = value
        )
        else -> null
    }
    newField?.let { this[fieldId] = newField }
    return this
}

/**
 * Clears the error, and a null value clears the address. A new address without a flat keeps the
 * old one: old flat 12 plus a new address with a null flat stores 12.
 */
internal fun LinkedHashMap<String, IdentField<*>>.putAddressValue(
    fieldId: String,
    value: IdentAddressDto?
): LinkedHashMap<String, IdentField<*>> {
    val newField = when (val field = this[fieldId]) {
        is AddressField -> field.copy(
            value = value?.let {
                // Keeps the previously entered flat when the new address has none
                it.copy(
                    flat = it.flat ?: field.value?.flat
                )
            },
            error = null
        )
        else -> null
    }
    newField?.let { this[fieldId] = newField }
    return this
}

/**
 * Text and address fields can be hidden; any other type or an absent id is ignored.
 */
internal fun LinkedHashMap<String, IdentField<*>>.changeVisibility(
    fieldId: String,
    visible: Boolean
): LinkedHashMap<String, IdentField<*>> {
    val newField = when (val field = this[fieldId]) {
        is TextField -> field.copy(visible = visible)
        is AddressField -> field.copy(visible = visible)
        else -> null
    }
    newField?.let { this[fieldId] = newField }
    return this
}
