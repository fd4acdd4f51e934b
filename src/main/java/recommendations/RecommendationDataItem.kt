package recommendations

import ru.mw.common.rating.detail.screen.RatingDetailState
import ru.mw.utils.ui.adapters.Diffable

/** A row of the rating detail's recommendations list: one recommendation of a pack. */
data class RecommendationDataItem(
    val title: String,
    val itemType: RatingDetailState.RecommendationItemType,
    val details: RatingDetailState.RecommendationItemDetails?,
    val statusDetails: RatingDetailState.RecommendationItemStatusDetails?
) : Diffable<String> {
    override fun getDiffId(): String = title
}
