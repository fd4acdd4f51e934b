package personaldata

import ru.mw.utils.ui.adapters.Diffable

/**
 * What an identification card of the my-data carousel offers under its data rows. Every event is
 * a list item: a CarouselButton (and its subtypes) shows as a plain button, a SingleAction as an
 * icon, a title and one button. A click hands the button back to the screen.
 */
sealed class CarouselEvents : Diffable<String> {

    open class CarouselButton(val title: String, val alias: String?) : CarouselEvents() {
        override fun getDiffId(): String = "button_$alias"
    }

    class SingleAction(val icon: Int, val title: String, val button: CarouselButton) : CarouselEvents() {
        override fun getDiffId(): String = "single_action_${button.alias}"
    }

    /** No identification yet (anonymous or unknown type). */
    class Anonymous(
        alias: String?,
        val isQiwi: Boolean = false,
        val typeDetailed: String? = null
    ) : CarouselButton("Пройти идентификацию", alias)

    /** Identified; flag set when the status can still be raised. */
    class Identified(
        alias: String?,
        val flag: SoftPosFlagKey? = null,
        val isVerified: Boolean = false
    ) : CarouselButton(if (flag == SoftPosFlagKey.UPGRADE_STATUS) "Повысить статус" else "Подробнее", alias)

    /** The passport on file has expired. */
    class Expired(alias: String?) : CarouselButton("Обновить паспортные данные", alias)

    /** Simple identification. */
    class Simple(alias: String?) : CarouselButton("Повысить статус", alias)
}
