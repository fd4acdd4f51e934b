/*
 * A closed set of banner actions: show the banner for one card id, or dismiss it.
 */
package app.cards

sealed class CardBannerAction {

    data class ShowBanner(val cardId: Long) : CardBannerAction()
    object Dismiss : CardBannerAction()
}
