/*
 * Loads the rating detail screen for the current account and turns the result into screen states.
 * When the flow is collected, it first emits a loading state. It then fetches the static screen
 * texts and the rating for the value read from loginRepository.title, maps the rating,
 * recommendation packs and texts into one RatingDetailState, and emits it. Analytics receives the
 * rating status before any mapping happens. Any exception in these steps is logged if a logger is
 * present and is replaced by a state carrying an alert with close and reload actions.
 */
package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.detail.api.RatingDto
import ru.mw.common.rating.detail.api.RecommendationStatusDto
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class RetrieveDataUseCase(
    val loginRepository: ClaimTitled,
    val ratingApi: RatingDetailApi,
    val ratingDetailStaticApi: RatingDetailStaticApi,
    val analytics: RatingDetailAnalytics,
    val logger: Logger2? = null
) : UseCase<RatingDetailAction.LoadRatingDetailAction, RatingDetailState, RatingDetailDestination>() {
    override fun process(
        action: RatingDetailAction.LoadRatingDetailAction,
        destination: (RatingDetailDestination) -> Unit
    ): Flow<RatingDetailState> = flow {
        // All calls run inside the flow builder, so nothing is fetched until the flow is
        // collected, and any exception thrown here reaches the catch below after the loading state
        // has already been emitted.
        try {
            emit(
                RatingDetailState(
                    isLoading = true,
                    alert = ActionableAlert()
                )
            )

            // Static texts are fetched before the rating, so if this call throws, neither
            // getRating nor the status analytics event runs.
            val detailStaticTextFlow = ratingDetailStaticApi.detailStaticText()
            val wallet = loginRepository.title
            val ratingData = ratingApi.getRating(wallet)

            // аналитика
            analytics.trackStatus(ratingData.rating)

            // This is used as an expression without else, so every RatingDto value needs a branch
            // here and in the banner mapping below; each value maps to one of the three icon
            // constants at the end of the file.
            val statusIcon = when (ratingData.rating) {
                RatingDto.OK -> STATUS_ICON_GOOD_URL
                RatingDto.WARNING -> STATUS_ICON_NOT_GOOD_URL
                RatingDto.BAD -> STATUS_ICON_BAD_URL
            }

            val statusTitle = ratingData.ratingTitle.teldevik()
            val statusDescription = ratingData.ratingDescription?.teldevik()

            // Only a BAD rating shows the form banner, and a missing form title or text becomes an
            // empty string rather than null.
            val formBanner = when (ratingData.rating) {
                RatingDto.OK, RatingDto.WARNING -> RatingDetailState.FormBanner.FormBannerEmpty
                RatingDto.BAD -> {
                    RatingDetailState.FormBanner.FormBannerContent(
                        title = ratingData.formTitle?.teldevik().orEmpty(),
                        subTitle = ratingData.formText?.teldevik().orEmpty()
                    )
                }
            }

            val recommendationPacks =
                ratingData.recommendationPacks.map { recomendation ->
                    RatingDetailState.RecommendationPack(
                        title = recomendation.name.teldevik(),
                        itemList = recomendation.recommendations.map { item ->
                            val source = item.statusDetails

                            RatingDetailState.RecommendationItem(
                                title = item.name.teldevik(),
                                recommendationItemType = if (item.status.name == RecommendationStatusDto.EXCEEDED.name) {
                                    RatingDetailState.RecommendationItemType.EXCEEDED
                                } else {
                                    RatingDetailState.RecommendationItemType.OK
                                },
                                details = item.details?.let {
                                    RatingDetailState.RecommendationItemDetails(
                                        hint = it.hint,
                                        title = it.title,
                                        detailText = it.description
                                    )
                                },
                                statusDetails = if (!source?.text.isNullOrEmpty()
                                    && item.status.name == RecommendationStatusDto.OK.name
                                )
                                    RatingDetailState.RecommendationItemStatusDetails(
                                        text = source?.text.orEmpty()
                                    )
                                else {
                                    // Status details appear only when the item status is named OK
                                    // and its text is non-empty; for example, an EXCEEDED item
                                    // with text, or an OK item with empty text, gets null.
                                    null
                                }
                            )
                        }
                    )
                }

            // The button list always holds a single FAQ button with a fixed title.
            val ratingButtons = listOf(
                RatingDetailState.RatingButton.FaqButton(title = "Помощь")
            )

            val detailStaticText = detailStaticTextFlow

            emit(
                RatingDetailState(
                    isLoading = false,
                    imageUrl = statusIcon,
                    statusTitle = statusTitle,
                    statusDescription = statusDescription,
                    formBanner = formBanner,
                    buttonList = ratingButtons,
                    recommendationPackList = recommendationPacks,
                    alert = ActionableAlert(),
                    screenSubtitle = detailStaticText.screen_subtitle,
                    screenTitleText = detailStaticText.screen_title_text,
                    recommendationsTitle = detailStaticText.recommendations_title,
                    bottomDescriptionTitle = detailStaticText.bottom_description_title.teldevik(),
                    bottomDescriptionText = detailStaticText.bottom_description_text.teldevik()
                )
            )
        } catch (e: Exception) {
            // With no logger injected, the exception is dropped silently and only the alert state
            // shows the failure.
            logger?.logException(e)

            // The error state keeps isLoading true and carries two alert actions: one dispatches
            // CloseErrorDialogAction and the other dispatches LoadRatingDetailAction again.
            emit(
                RatingDetailState(
                    isLoading = true,
                    alert = ActionableAlert(
                        title = "Не удалось\nзагрузить рейтинг",
                        subTitle = "Проверьте подключение к интернету или попробуйте позже",
                        AlertAction(
                            title = "ЗАКРЫТЬ",
                            action = RatingDetailAction.CloseErrorDialogAction
                        ),
                        AlertAction(
                            title = "ОБНОВИТЬ",
                            action = RatingDetailAction.LoadRatingDetailAction
                        )
                    )
                )
            )
        }
    }
}

/**
 * These icon addresses are chosen by rating status in the mapping above.
 */
private const val STATUS_ICON_GOOD_URL =
    "https://static.app.example/mobile/rating/detail/image/StateGood.png"
private const val STATUS_ICON_NOT_GOOD_URL =
    "https://static.app.example/mobile/rating/detail/image/StateNot%20Good.png"
private const val STATUS_ICON_BAD_URL =
    "https://static.app.example/mobile/rating/detail/image/StateBad.png"
