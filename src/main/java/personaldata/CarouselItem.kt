package personaldata

import ru.mw.utils.ui.adapters.Diffable

/** The carousel of identification cards on the my-data screen. */
class CarouselItem(val items: List<IdentificationCarouselItem>) : Diffable<String> {
    override fun getDiffId(): String = "identification_carousel"
}
