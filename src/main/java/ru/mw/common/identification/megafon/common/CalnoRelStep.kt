/*
 * Lists the steps of the identification flow in declaration order, each with the keys of the
 * fields shown on that step.
 */
package ru.mw.common.identification.megafon.common

enum class CalnoRelStep(
    val fieldNameList: List<String> = emptyList()
) {
    /**
     * LOADING and RESULT take the default empty field list.
     */
    LOADING(),
    CHECK_YOUR_DATA(
        listOf(
            "fio",
            "birthDate",
            "passport"
        )
    ),
    ADD_ADDRESS(
        listOf(
            "birthPlace",
            "addressRegistration",
            "addressRegistrationApartment",
            "addressRegistrationEqualsLiving",
            "addressLiving",
            "addressLivingApartment"
        )
    ),
    RESULT()
}
