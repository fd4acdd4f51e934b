package recommendations

import ru.mw.utils.ui.adapters.Diffable

/** The title row of a recommendation pack in the rating detail's recommendations list. */
data class RecommendationDataTitle(val title: String) : Diffable<String> {
    override fun getDiffId(): String = title
}
