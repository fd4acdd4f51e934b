/*
 * Lists the promo banner kinds PromoBannerInteractor chooses from. bannerId is matched against
 * configured LimitsBanner ids, and description is sent to analytics along with it.
 */
package app.limits

enum class PromoBannerType(val bannerId: Long, val description: String) {
    PROMO_ONLINE_IDENTIFICATION(1, "для анонимов и УИ- должен быть блок с промо онлайн идентификации"),
    PROMO_RENEW_IDENTIFICATION(2, "для УИ-+ блок про обновление данных"),
    PROMO_GET_FULL_IDENTIFICATION(3, "для основного статуса промо блок про  полную идентификацию"),
    /**
     * Ids do not follow declaration order: this entry has 5 and the next has 4.
     */
    PROMO_RENEW_FULL_IDENTIFICATION(5, "для ПИ- блок про обновление данных"),
    PROMO_PRIORITY_IDENTIFICATION(4, "для ПИ блок с промо приоритетом"),
    PROMO_NONE(-1, "для ПИ + премиум пока ничего не показываем")

}
