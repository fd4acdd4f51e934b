/*
 * Describes how the claim flow moves: ClaimStep is a sealed set of outcomes such as going forward
 * or back to a screen, dismissing, closing, retrying, completing, showing an error, or opening a
 * chooser, dialog or document, while ClaimStep2 lists the form screens in declaration order.
 * NextStep and BackStep wrap a ClaimStep2 target together with ClaimDestinationSettings, and each
 * ClaimStep2 constant carries the field names it shows plus an optional navBar state.
 */
package ru.mw.common.credit.claim.screen.claim_common

import ru.mw.common.credit.claim.model.data.ChoiceOfAmount

sealed class ClaimStep {

    /**
     * Returns the runtime class's simple name, so Close gives "Close" and NextStep(...) gives
     * "NextStep"; the fallback covers classes that have no simple name.
     */
    fun stepName(): String = this::class.simpleName ?: "no name"

    /**
     * Settings default to isFirstStep = false unless the caller passes its own
     * ClaimDestinationSettings.
     */
    data class NextStep(val nextStep: ClaimStep2,
                        val claimDestinationSettings: ClaimDestinationSettings = ClaimDestinationSettings()) : ClaimStep()

    data class BackStep(val prevStep: ClaimStep2,
                        val claimDestinationSettings: ClaimDestinationSettings = ClaimDestinationSettings()) : ClaimStep()

    object Dismiss : ClaimStep()

    object Close : ClaimStep()

    object Retry : ClaimStep()

    object Complete : ClaimStep()

    data class Error(val error: ClaimError) : ClaimStep() {
        // Two error steps are equal when their error messages match
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            // Only the message is compared, so the error's variant and any CommonErrorBody it
            // carries are ignored.
            if (error.message != other.error.message) return false

            return true
        }

        /**
         * The hash uses the same message, which keeps it consistent with equals:
         * Error(Simple("x")) and Error(Validation("x")) are equal and hash alike.
         */
        override fun hashCode(): Int = error.message.hashCode()
    }

    data class ChooseSelectionField(val title: String) : ClaimStep()
    data class OpenDialog(val field: Field.ChoiceField<ChoiceOfAmount>): ClaimStep()
    data class GotoSnilsInstruction(val url: String) : ClaimStep()
    data class OpenStaticDocument(val url: String) : ClaimStep()
    data class OpenPdfDocument(val uri: String) : ClaimStep()
}

/**
 * Each constant's fieldNameList holds the FieldNames keys shown on that screen. navBar stays null
 * unless given, and the value passed to NavBarState grows from 9/75 (about 0.12) on
 * CHECK_PASSPORT_DATA to 1.0 on CONFIRMING_DOCUMENTS.
 */
@KeepOnProguard
enum class ClaimStep2(val fieldNameList: List<String>, val navBar: NavBarState? = null) {

    // первоначальное состояние
    NONE(
        fieldNameList = emptyList()
    ),

    // заявка отклонена
    APPLICATION_DECLINED(
        fieldNameList = emptyList()
    ),

    // определение лимита
    ENTER_SUM(
        fieldNameList = emptyList(),
        navBar = NavBarState()
    ),

    // выбор типа паспорта и сбор общих данных заявки
    CHECK_PASSPORT_DATA(
        fieldNameList = listOf(
            FieldNames.PASSPORT, FieldNames.FIO, FieldNames.BIRTH_DATE
        ),
        navBar = NavBarState(9.0F / 75.0F)
    ),

    // ввод доп. данных пасспорта
    FILL_ADDITIONAL_PASSPORT_DATA(
        fieldNameList = listOf(
            FieldNames.PASSPORT_DATE,
            FieldNames.PASSPORT_DEPARTMENT_NAME_CODE,
            FieldNames.PASSPORT_DEPARTMENT_NAME,
            FieldNames.PASSPORT_BIRTHPLACE,
            FieldNames.GENDER
        ),
        navBar = NavBarState(0.25F)
    ),

    // Адрес регистрации и проживания
    REGISTRATION_ADDRESS(
        fieldNameList = listOf(
            FieldNames.ADDRESS_REGISTRATION,
            FieldNames.ADDRESS_REGISTRATION_APARTMENT,
            FieldNames.ADDRESS_REGISTRATION_EQUALS_LIVING,
            FieldNames.ADDRESS_LIVING,
            FieldNames.ADDRESS_LIVING_APARTMENT
        ),
        navBar = NavBarState(0.37F)
    ),

    // доп. документы
    FILL_ADDITIONAL_DOCUMENT(
            fieldNameList = listOf(FieldNames.SNILS),
            navBar = NavBarState(0.5F)
    ),

    /**
     * Contact details: mobile, additional mobile and home phones, plus email.
     */
    FILL_CLIENT_CONTACTS(
        fieldNameList = listOf(
            FieldNames.TELEPHONE_MOBILE,
            FieldNames.TELEPHONE_ADDITIONAL_MOBILE,
            FieldNames.TELEPHONE_HOME,
            FieldNames.EMAIL
        ),
        navBar = NavBarState(0.62F)
    ),

    MORE_ABOUT_YOU(
            fieldNameList = listOf(
                    FieldNames.EDUCATION,
                    FieldNames.MARTIAL_STATUS,
                    FieldNames.CHILDREN_COUNT
            ),
            navBar = NavBarState(0.75F)
    ),

    /**
     * Income and employment details, including last and overall work experience.
     */
    CLIENT_JOB_DATA(
            fieldNameList = listOf(
                    FieldNames.INCOME_MONTH_AVG,
                    FieldNames.EMPLOYMENT_TYPE,
                    FieldNames.EMPLOYMENT_ORGANIZATION_NAME,
                    FieldNames.EMPLOYMENT_FIELD_OF_SERVICE,
                    FieldNames.EMPLOYMENT_WORK_POSITION,
                    FieldNames.EMPLOYMENT_SPECIALIZATION,
                    FieldNames.EMPLOYMENT_EXPERIENCE_LAST,
                    FieldNames.EMPLOYMENT_EXPERIENCE_OVERALL
            ),
            navBar = NavBarState(0.88F)
    ),

    /**
     * Another person's type, name and phone.
     */
    FILL_ADDITIONAL_CONTACT(
        fieldNameList = listOf(
                FieldNames.ANOTHER_PERSON_TYPE,
                FieldNames.ANOTHER_PERSON_NAME,
                FieldNames.ANOTHER_PERSON_TELEPHONE
        ),
        navBar = NavBarState(0.94F)
    ),

    CONFIRMING_DOCUMENTS(
        fieldNameList = listOf(FieldNames.CONFIRMING_DOCUMENTS_LIST),
        navBar = NavBarState(1.0F)
    ),

    SMS_FILL(
        fieldNameList = listOf("")
    ),

    WE_ARE_CHECKING_YOUR_DATA(
        fieldNameList = listOf("")
    ),
}
