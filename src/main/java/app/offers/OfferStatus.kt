package app.offers

/**
 * Статус оффера
 *
 * - [OFFER_NOT_AVAILABLE] - оффер не доступен
 * - [OFFER_AVAILABLE] - оффер доступен для выбора
 * - [APPLICATION_DRAFT] - черновик заявки
 * - [APPLICATION_PROCESSING] - обработка заявки
 * - [APPLICATION_APPROVED] - заявка одобрена
 * - [APPLICATION_DECLINED] - заявка отклонена
 */
enum class OfferStatus {
    /**
     * Entry order fixes ordinal and values() order, so reordering changes how statuses compare.
     */
    OFFER_NOT_AVAILABLE,
    OFFER_AVAILABLE,
    APPLICATION_DRAFT,
    APPLICATION_PROCESSING,
    APPLICATION_APPROVED,
    APPLICATION_DECLINED
}
