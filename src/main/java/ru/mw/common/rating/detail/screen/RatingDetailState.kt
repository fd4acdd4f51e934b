/*
 * Models the rating detail screen as one immutable value, with nested types for recommendation
 * packs, buttons and the form banner. Every property is a val, so any change means a new instance.
 */
package ru.mw.common.rating.detail.screen

import ru.mw.common.viewmodel.ActionableAlert

/**
 * Every field defaults to null, so a bare instance has no loading flag, texts, lists or alert;
 * null here differs from false or an empty list.
 */
data class RatingDetailState(
        val isLoading: Boolean? = null,
        val imageUrl: String? = null,
        val statusTitle: String? = null,
        val statusDescription: String? = null,
        val formBanner: FormBanner? = null,
        val buttonList: List<RatingButton>? = null,
        val recommendationPackList: List<RecommendationPack>? = null,
        val alert: ActionableAlert<RatingDetailAction>? = null,
        val screenSubtitle: String? = null,
        val screenTitleText: String? = null,
        val recommendationsTitle: String? = null,
        val bottomDescriptionTitle: String? = null,
        val bottomDescriptionText: String? = null
) {

    data class RecommendationPack(val title: String,
                                  val itemList: List<RecommendationItem>)

    /**
     * An item's details and status details are each optional, independently of its type.
     */
    data class RecommendationItem(val title: String,
                                  val recommendationItemType: RecommendationItemType,
                                  val details: RecommendationItemDetails?,
                                  val statusDetails: RecommendationItemStatusDetails?)

    data class RecommendationItemStatusDetails(val text: String)
    data class RecommendationItemDetails(val hint: String, val title: String, val detailText: String)

    enum class RecommendationItemType {
        OK,
        EXCEEDED
    }

    sealed class RatingButton {
        data class FaqButton(val title: String) : RatingButton()
    }

    sealed class FormBanner() {
        object FormBannerEmpty : FormBanner()
        /**
         * Not a data class, so two banners with equal title and subTitle compare unequal, which
         * also makes the enclosing state compare unequal.
         */
        class FormBannerContent(val title: String,
                                val subTitle: String) : FormBanner()
    }

}
