package app.main.buttons

import ru.mw.utils.ui.adapters.Diffable

/**
 * A main-screen button with a title; its type picks the icon, the click target and the analytics
 * label (MainImageButtonHolder, MainScreenAnalytics.trackUsefulClick).
 */
data class TypedTextItem(val type: ItemType, private val text: String) : Diffable<Any> {

    enum class ItemType { QR_CODE_PAYMENT, BILLS, EXCHANGE_RATE, MAP }

    fun getText(): String = text

    override fun getDiffId(): Any = type
}
