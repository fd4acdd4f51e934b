/*
 * Reports rating-detail screen events to KNWalletAnalytics. Every event shares one screen name and
 * is tagged with the status that trackStatus last stored. Click methods reuse the Click/Button
 * action and element with a fixed label, so events sent before trackStatus carry the initial
 * RatingDto.OK.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.rating.detail.api.RatingDto

class RatingDetailAnalyticsTracker(
    val analytics: KNWalletAnalytics
) : RatingDetailAnalytics {

    val screenName = "Детали рейтинга"
    val action = "Click"
    val element = "Button"

    // Last reported rating status, attached to every event
    val status: AtomicRef<RatingDto> = atomic(RatingDto.OK)

    override fun trackOpen() {
        analytics.event(screenName, action, element, "Помощь", status.value.toString())
    }

    override fun trackError() {
        analytics.event(screenName, action, element, "Заполнить анкету", status.value.toString())
    }

    override fun trackClick(name: String) {
        // The given name is also passed as an extra parameter under the CM key.
        analytics.event(screenName, action, element, "Подробнее (детали рекомендации)", status.value.toString(), mapOf("CM" to name))
    }

    override fun trackShow() {
        analytics.event(screenName, action, element, "Обновить (алерт ошибки)", status.value.toString())
    }

    override fun trackClose() {
        analytics.event(screenName, action, element, "Назад", status.value.toString())
    }

    /**
     * The status is stored before sending, so this Open/Page event and every later click report
     * it.
     */
    override fun trackStatus(ratingDto: RatingDto) {
        status.value = ratingDto
        analytics.event(screenName, "Open", "Page", eventValue = status.value.toString())
    }

    override fun trackDialogClose() {
        analytics.event(screenName, action, element, "Закрыть (алерт ошибки)", status.value.toString())
    }
}
