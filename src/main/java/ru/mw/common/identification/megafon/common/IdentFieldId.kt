/*
 * String keys for identification fields. The map helpers look fields up by these constants, so a
 * field is found only if its idBase equals the matching constant.
 */
package ru.mw.common.identification.megafon.common

class IdentFieldId {
    companion object {
        const val passport = "passport"
        const val fullName = "fio"
        const val birthDate = "birthDate"
        const val birthPlace = "birthPlace"
        const val addressRegistration = "addressRegistration"
        const val addressRegistrationApartment = "addressRegistrationApartment"
        const val addressLiving = "addressLiving"
        const val addressLivingApartment = "addressLivingApartment"
        const val addressRegistrationEqualsLiving = "addressRegistrationEqualsLiving"
    }
}
