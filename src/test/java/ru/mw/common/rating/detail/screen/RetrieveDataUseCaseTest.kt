/*
 * Tests RetrieveDataUseCase, which loads the static texts and the person's rating and maps them
 * into the RatingDetailState the screen shows. load wires in two fakes. The rating API logs the
 * person id and decodes the fixed bad JSON with kotlinx.serialization, and the static-text API
 * runs whatever lambda the test passes. In the failure test the static-text lambda throws and
 * asked stays empty, so the rating is never requested once the static texts fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.rating.detail.screen

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.detail.api.RatingDetailStaticTextPack
import ru.mw.common.rating.detail.api.RatingDetailsResponseDto
import ru.mw.common.rating.detail.screen.RatingDetailState.RecommendationItemType.EXCEEDED
import ru.mw.common.rating.detail.screen.RatingDetailState.RecommendationItemType.OK

/** J89: the transfer rating — status, questionnaire banner and recommendations as the screen shows them. */
class RetrieveDataUseCaseTest {

    /**
     * A BAD rating with null description, date and form title, and one pack of two
     * recommendations: an EXCEEDED one without details and an OK one with details.
     */
    private val bad = """{"rating": "BAD", "ratingTitle": "Плохо", "ratingDescription": null, "lastDate": null,
        "formTitle": null, "formText": "Анкета", "recommendationPacks": [{"name": "Переводы", "recommendations": [
          {"name": "Лимит", "status": "EXCEEDED", "details": null, "statusDetails": {"text": "Превышен"}},
          {"name": "Частота", "status": "OK", "details": {"hint": "h", "title": "t", "description": "d"}, "statusDetails": {"text": "Норма"}}]}]}"""
    private val asked = mutableListOf<String>()

    /**
     * Each call builds a new use case whose login title serves as the person id and runs a single
     * load action.
     */
    private fun load(staticTexts: () -> RatingDetailStaticTextPack): List<RatingDetailState> = runBlocking {
        RetrieveDataUseCase(object : ClaimTitled { override val title = "79001234567" },
                object : RatingDetailApi {
                    override suspend fun getRating(personId: String): RatingDetailsResponseDto {
                        asked += personId
                        return Json.decodeFromString(RatingDetailsResponseDto.serializer(), bad)
                    }
                },
                object : RatingDetailStaticApi { override suspend fun detailStaticText() = staticTexts() },
                NoOpRatingDetailAnalytics()).process(RatingDetailAction.LoadRatingDetailAction) {}.toList()
    }

    @Test
    fun badRatingShowsTheQuestionnaireAndRecommendations() {
        val states = load { RatingDetailStaticTextPack("s", "t", "r", "b", "x") }
        // One loading state, then the loaded one.
        assertEquals(listOf(true, false), states.map { it.isLoading })
        assertEquals(listOf("79001234567"), asked)
        val shown = states.last()
        // The image is chosen by the rating value, here BAD.
        assertTrue(shown.imageUrl!!.endsWith("StateBad.png"))
        val banner = shown.formBanner as RatingDetailState.FormBanner.FormBannerContent
        // The null formTitle is shown as an empty title, and formText becomes the subtitle.
        assertEquals("" to "Анкета", banner.title to banner.subTitle)
        val items = shown.recommendationPackList!!.single().itemList
        assertEquals(listOf(EXCEEDED, OK), items.map { it.recommendationItemType })
        // status text only for items within the norm
        assertEquals(listOf(null, RatingDetailState.RecommendationItemStatusDetails("Норма")), items.map { it.statusDetails })
        // The detail text comes from the description inside details, and null details give no
        // detail text.
        assertEquals(listOf(null, "d"), items.map { it.details?.detailText })
    }

    @Test
    fun failedLoadOffersAReload() {
        // The static-text lambda throws, so the last state carries an alert.
        val alert = load { throw RuntimeException("offline") }.last().alert!!
        assertTrue(asked.isEmpty())
        assertEquals("Не удалось\nзагрузить рейтинг", alert.title)
        // The reload button sends the same action that started the load.
        assertEquals(RatingDetailAction.LoadRatingDetailAction, alert.rightAction?.action)
    }
}
