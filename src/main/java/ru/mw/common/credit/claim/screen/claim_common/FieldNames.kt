/*
 * Holds the string keys under which claim fields are stored. ClaimState keeps its fields in a map
 * keyed by such strings, and its getSnilsField looks up the literal "snils", which is the same
 * value as SNILS here. Each key is a const val in a companion object, so it is inlined at compile
 * time. Renaming a value changes every lookup that uses the constant, but not lookups written as
 * literals.
 */
package ru.mw.common.credit.claim.screen.claim_common

class FieldNames {
    companion object {
        /**
         * Values are matched exactly and case-sensitively as LinkedHashMap keys, so any edit here
         * must match the key the field was stored under.
         */
        const val EMPLOYMENT_ORGANIZATION_NAME = "employmentOrganizationName"
        const val EMPLOYMENT_FIELD_OF_SERVICE = "employmentFieldOfService"
        const val EMPLOYMENT_WORK_POSITION = "employmentWorkPosition"
        const val EMPLOYMENT_SPECIALIZATION = "employmentSpecialization"
        const val EMPLOYMENT_EXPERIENCE_LAST = "employmentExperienceLast"
        const val EMPLOYMENT_EXPERIENCE_OVERALL = "employmentExperienceOverall"
        const val ANOTHER_PERSON_TYPE = "anotherPersonType"
        const val ANOTHER_PERSON_NAME = "anotherPersonName"
        const val ANOTHER_PERSON_TELEPHONE = "anotherPersonTelephone"
        const val SMS = "sms"
        const val CHOICE_OF_AMOUNT = "choiceOfAmount"
        const val CONFIRMING_DOCUMENTS_LIST = "confirmingDocumentsList"
        const val PASSPORT_PHOTO_MAIN_PAGE = "passportPhotoMainPage"
        const val PASSPORT_PHOTO_REGISTRATION_PAGE = "passportPhotoRegistrationPage"
        const val AGREEMENT_SEND_DATA_KZ_IDENT = "agreementSendDataKZIdent"
        const val PASSPORT = "passport"
        const val FIO = "fio"
        const val BIRTH_DATE = "birthDate"
        const val DOCUMENT_UID = "documentUid"
        const val PASSPORT_DATE = "passportDate"
        const val PASSPORT_DEPARTMENT_NAME_CODE = "passportDepartmentNameCode"
        const val PASSPORT_DEPARTMENT_NAME = "passportDepartmentName"
        const val PASSPORT_BIRTHPLACE = "passportBirthplace"
        const val GENDER = "gender"
        const val ADDRESS_REGISTRATION = "addressRegistration"
        const val ADDRESS_REGISTRATION_APARTMENT = "addressRegistrationApartment"
        const val ADDRESS_REGISTRATION_EQUALS_LIVING = "addressRegistrationEqualsLiving"
        const val ADDRESS_LIVING = "addressLiving"
        const val ADDRESS_LIVING_APARTMENT = "addressLivingApartment"
        /**
         * Must stay equal to the "snils" literal that ClaimState.getSnilsField reads, or that
         * lookup finds nothing and returns null.
         */
        const val SNILS = "snils"
        const val DOCUMENTS_LIST = "documentsList"
        const val TELEPHONE_MOBILE = "telephoneMobile"
        const val TELEPHONE_ADDITIONAL_MOBILE = "telephoneAdditionalMobile"
        const val TELEPHONE_HOME = "telephoneHome"
        const val EMAIL = "email"
        const val EDUCATION = "education"
        const val MARTIAL_STATUS = "martialStatus"
        const val CHILDREN_COUNT = "childrenCount"
        const val EMPLOYMENT_TYPE = "employmentType"
        const val INCOME_MONTH_AVG = "incomeMonthAvg"
    }
}
