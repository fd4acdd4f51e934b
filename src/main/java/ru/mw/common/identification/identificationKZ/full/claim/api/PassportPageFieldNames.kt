/*
 * Maps each passport page type to the field name string used for that page, keeping the mapping
 * private behind one internal function.
 */
package ru.mw.common.identification.identificationKZ.full.claim.api

import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType

internal fun toFieldName(type: PassportPageType) = type.pageTypeToFieldName()

private fun PassportPageType.pageTypeToFieldName(): String {
    // As an expression, this when must cover every page type, so adding one fails compilation
    // until it gets a name.
    return when (this) {
        PassportPageType.MainPage -> "passportMainPage"
        PassportPageType.RegistrationAddressPage -> "passportRegistrationAddressPage"
    }
}
