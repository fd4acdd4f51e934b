/*
 * Holds fixed texts, web addresses and dotted identifier keys as constants in one object, read as
 * IdentificationMessages followed by the name. Most texts are stored as Unicode escapes, and some
 * contain embedded line breaks. Any change to the wording therefore means editing the escape
 * sequences directly.
 */
package identification2

object IdentificationMessages {

    /**
     * Because these are const, every value can be used in annotations and when branches. Each use
     * site also takes its own copy of the value at build time, so separately built callers need
     * rebuilding after a change.
     */
    const val loadDataError = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435"
    const val notAvailableForOperator = "\u041f\u043e\u043a\u0430 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u0434\u043b\u044f \u0432\u0430\u0448\u0435\u0433\u043e \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430"

    const val contactOfficeMessage = "\u041e\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044c \u0432 \u0431\u043b\u0438\u0436\u0430\u0439\u0448\u0438\u0439 \u043e\u0444\u0438\u0441 Paywave \u0438\u043b\u0438 \u043f\u0430\u0440\u0442\u043d\u0435\u0440\u043e\u0432 \u0441 \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430\u043c\u0438"

    const val confirmationTitle = "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435"
    /**
     * This text holds a line break and ends with a space, so anything appended at the use site
     * follows that space on the second line.
     */
    const val enterCodeSentToNumber = "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043a\u043e\u0434, \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043d\u044b\u0439\n\u043d\u0430 \u043d\u043e\u043c\u0435\u0440 "

    /**
     * A web address kept beside the texts; it is held as a plain string and is not checked or
     * encoded here.
     */
    const val smsHelpUrl = "https://paywave.example/support/information/subject10/esli-ne-prishlo-sms"
    const val whatToDoIfNoSms = "\u0427\u0442\u043e \u0434\u0435\u043b\u0430\u0442\u044c, \u0435\u0441\u043b\u0438 \u043d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u043b\u0438 \u0441\u043c\u0441"

    /**
     * This text and the next one contain line breaks, so each shows on more than one line wherever
     * newlines are honoured.
     */
    const val dataRetrievalError = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c\n\u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435"
    const val technicalErrorRetry = "\u0412\u043e\u0437\u043c\u043e\u0436\u043d\u043e, \u0438\u0437-\u0437\u0430 \u0442\u0435\u0445\u043d\u0438\u0447\u0435\u0441\u043a\u043e\u0439 \u043e\u0448\u0438\u0431\u043a\u0438.\n\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435"

    const val tryAgainAction = "\u041f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u0435\u0449\u0451 \u0440\u0430\u0437"
    const val closeAction = "\u0417\u0430\u043a\u0440\u044b\u0442\u044c"

    const val somethingWentWrongMessage = "\u0427\u0442\u043e-\u0442\u043e \u043f\u043e\u0448\u043b\u043e \u043d\u0435 \u0442\u0430\u043a, \u043f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437"
    /**
     * These keys are plain identifiers rather than display text. They are held without escapes, so
     * they can be searched for exactly as written.
     */
    const val phoneNumberNotAvailableKey = "identification.applications.phone-number.not-available"
    const val invalidConfirmationCodeKey = "identification.applications.mobile.confirmation-code.invalid"
    const val attemptsExceededKey = "identification.applications.mobile.confirmation-code.attempts-exceeded"
    const val smsNotSentKey = "identification.applications.mobile.confirmation-code.sms-not-sent"
    const val personalDataNotFoundKey = "identification.applications.personal-data.not-found"
    const val documentNotSupportedKey = "identification.applications.document.not-supported"
    const val accountNotSupportedKey = "identification.applications.account.not-supported"
    const val mobileIdUnavailableKey = "identification.applications.mobile-id.service.unavailable"

    const val serviceUnavailableMessage = "\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0437\u0436\u0435. \u0412\u043e\u0437\u043c\u043e\u0436\u043d\u043e, \u0441\u0435\u0440\u0432\u0438\u0441\u00a0\u0441\u0435\u0439\u0447\u0430\u0441\u00a0\u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d"
    /**
     * Two more web addresses, kept as plain strings like the help link above.
     */
    const val personalDataConsentUrl = "https://static.paywave.example/ru/files/forma_soglasiya_pers_dannye.pdf"
    const val betterCardsUrl = "https://promo.paywave.example/better_cards/"
}
