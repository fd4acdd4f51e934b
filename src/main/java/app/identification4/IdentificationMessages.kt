/*
 * Collects string constants for identification screens: Russian titles, subtitles and button
 * labels for the available identification routes and the blocked-payment prompt, two guide page
 * URLs, and plain keys and status values. The object has no state or behaviour; callers read the
 * constants directly.
 */
package app.identification4

object IdentificationMessages {
    const val FULL = "full"
    const val MANUAL_INPUT_TITLE = "Ввести данные вручную"
    const val MANUAL_INPUT_SUBTITLE = "Нужен паспорт РФ и один из\u00A0документов: ИНН, СНИЛС или ОМС"
    const val GOSUSLUGI_TITLE = "Через Госуслуги"
    const val GOSUSLUGI_SUBTITLE = "С подтверждённой записью в два клика"
    const val LOAD_ERROR_TITLE = "Не удалось загрузить данные"
    const val LOAD_ERROR_SUBTITLE = "Попробуйте позже. Возможно, сервис\u00A0сейчас\u00A0недоступен"
    /**
     * The blocked-payment title and description are used together with the DECLINE_BUTTON and
     * ENTER_BUTTON labels below.
     */
    const val PAYMENT_BLOCKED_TITLE = "Платёж не улетит("
    const val PAYMENT_BLOCKED_DESCRIPTION =
        "Для платежа нужно больше ваших данных. Данные вводятся один раз, и\u00A0платежи летают"
    const val DECLINE_BUTTON = "Отказаться"
    const val ENTER_BUTTON = "Ввести"
    const val MOBILE_OPERATOR_TITLE = "Онлайн через сотового оператора"
    const val MOBILE_OPERATOR_SUBTITLE = "Если номер оформлен на ваш паспорт"
    const val OFFICE_TITLE = "В офисе AcmePay или партнёра"
    /**
     * Same text as MOBILE_OPERATOR_TITLE, so the unavailable state differs from the available one
     * only by its subtitle.
     */
    const val OPERATOR_UNAVAILABLE_TITLE = "Онлайн через сотового оператора"
    const val OFFLINE_OFFICE_TITLE = "В офисе оффлайн"
    const val OPERATOR_UNAVAILABLE_SUBTITLE = "Пока недоступно для вашего оператора"
    const val OFFLINE_OFFICE_SUBTITLE = "Обратитесь в ближайший офис AcmePay или партнеров с документами"
    const val KZ_RESIDENT_TITLE = "Для резидентов Казахстана"
    const val KZ_RESIDENT_SUBTITLE = "Для граждан Казахстана или имеющих вид\u00A0на\u00A0жительство в нём"
    const val RF_PASSPORT_TITLE = "С паспортом РФ"
    const val RF_PASSPORT_SUBTITLE = "Если у вас Профессиональный статус кошелька\u00A0— идентификация в два клика"
    /**
     * Private and used only to build the two guide URLs. It starts and ends with a slash, so host,
     * path and file name join with exactly one slash between each.
     */
    private const val GUIDE_PATH =
        "/mobile/identification/android/identification_guide/v1/"
    const val GUIDE_BELARUS_URL = "https://static.acmepay.example${GUIDE_PATH}Belarus.html"
    const val GUIDE_OTHER_URL = "https://static.acmepay.example${GUIDE_PATH}Other.html"
    /**
     * Same value as DEFAULT_KEY, so a comparison against either one matches the same string.
     */
    const val STATUS_DEFAULT = "default"
    const val DEFAULT_KEY = "default"
    const val PAYMENT_NOT_AVAILABLE_KEY = "payment_not_available"
    const val EXPIRED_STATUS = "expired"
    const val KZ_PAYMENT_NOT_AVAILABLE = "kz_payment_not_available"
    /**
     * Dotted, hyphenated form, unlike the snake_case keys around it, so it must be matched exactly
     * as written.
     */
    const val PHONE_NUMBER_NOT_AVAILABLE =
        "identification.applications.phone-number.not-available"
    const val KZ_FULL = "kz_full"
    const val PLACE = "place"
    const val KZ_IDENTIFICATION_URL = "https://m.acmepay-kz.example/identification"
}
