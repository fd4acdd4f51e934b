package personaldata

import ru.mw.identification.model.IdentificationPerson
import ru.mw.utils.ui.adapters.Diffable

/**
 * One card of the my-data carousel: an optional title, the person's data and what the card
 * offers (events).
 */
class IdentificationCarouselItem(
    val title: String?,
    val personDto: IdentificationPerson,
    val events: CarouselEvents?
) : Diffable<String> {
    override fun getDiffId(): String = personDto.bankAlias ?: (title ?: "identification")
}

/** The name the card holders use for the same card. */
typealias ActivityModule = IdentificationCarouselItem
