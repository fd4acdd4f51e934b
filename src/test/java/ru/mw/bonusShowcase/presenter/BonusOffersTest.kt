/*
 * Exercises OffersPresenter over a real BonusModelImpl whose API is an in-memory object. That
 * object records each request as person id, offset and category, and returns either a first page
 * with a next offset of 2 or a last page with none. While failing is set, it returns an error
 * instead. States are collected by a TestObserver created with the presenter, so the earliest
 * state is recorded before a test calls the model. Tests count the total number of states to know
 * when a load has settled.
 */
package ru.mw.bonusShowcase.presenter

import android.accounts.Account
import bonus.api.BonusShowcaseApi
import io.reactivex.Observable
import items.OffsetItem
import items.PlaceholderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.authentication.objects.AuthSession
import ru.mw.bonusShowcase.api.model.BonusCategoryDto
import ru.mw.bonusShowcase.api.model.BonusOfferDto
import ru.mw.bonusShowcase.api.model.BonusReferralLinksDTO
import ru.mw.bonusShowcase.api.model.BonusShowcaseResponseDto
import ru.mw.bonusShowcase.model.BonusModelImpl
import ru.mw.bonusShowcase.view.BonusShowcaseView

/** J92: browse partner cashback — offers load page by page, a category reloads them, a failure keeps what was shown. */
@RunWith(RobolectricTestRunner::class)
class BonusOffersTest {

    private val food = BonusCategoryDto("food", "Еда")
    /**
     * Builds an offer whose title is Партнёр n, which titles() reads back.
     */
    private fun offer(n: Int) = BonusOfferDto("Партнёр $n", "$n%", "https://img/$n", "https://partner/$n")
    private val requests = mutableListOf<String>()
    private var failing = false
    private val model = BonusModelImpl(object : BonusShowcaseApi {
        override fun loadStorefront(personId: String, offset: Int, categoryName: String?): Observable<BonusShowcaseResponseDto> {
            // The assertions expect the person id without the plus sign that the account name
            // carries.
            requests += "$personId $offset $categoryName"
            if (failing) return Observable.error(RuntimeException("down"))
            // Offset 0 answers with two offers and a next offset of 2. Any other offset answers
            // with one offer and a null next offset, which ends paging.
            return Observable.just(if (offset == 0) BonusShowcaseResponseDto(listOf(food), listOf(offer(1), offer(2)), 2)
                                   else BonusShowcaseResponseDto(listOf(food), listOf(offer(3)), null))
        }
        // Throws, so any call for referral links fails the test.
        override fun loadReferralLinks(personId: String): Observable<BonusReferralLinksDTO> = throw AssertionError()
    }, AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) })
    private val states = OffersPresenter(model).observeOffers().test()

    /**
     * Waits up to 5000 ms until count states in total have arrived since construction, then
     * returns the latest. The count is not the number added by the last call.
     */
    private fun settled(count: Int): BonusShowcaseViewState {
        states.awaitCount(count, {}, 5000)
        return states.values().last()
    }

    private fun BonusShowcaseViewState.titles() = data.filterIsInstance<BonusItem>().map { it.title }

    @Test
    fun offersLoadPageByPage() {
        model.refreshOffers(false)
        // Before any offer arrives, the first state holds only placeholder items.
        assertTrue(states.values().first().data.all { it is PlaceholderItem })
        val first = settled(2)
        assertEquals(listOf("Партнёр 1", "Партнёр 2"), first.titles())
        // The first page ends in exactly one OffsetItem, whose label is passed back to request the
        // next page.
        val next = first.data.filterIsInstance<OffsetItem>().single()
        model.loadNext(BonusShowcaseView.OffsetState(next.label))
        assertEquals(listOf("Партнёр 1", "Партнёр 2", "Партнёр 3"), settled(4).titles())
        assertEquals(emptyList<OffsetItem>(), states.values().last().data.filterIsInstance<OffsetItem>()) // the last page
        assertEquals(listOf("79123456789 0 null", "79123456789 2 null"), requests)
    }

    @Test
    fun categoryReloadsAndFailureKeepsTheOffers() {
        model.refreshOffers(false)
        settled(2)
        // From here every request fails, so the category reload cannot replace the offers.
        failing = true
        model.selectCategory(food)
        val failed = settled(4)
        assertEquals("down", failed.error?.message)
        // The failed state keeps the previously loaded offers alongside the error.
        assertEquals(listOf("Партнёр 1", "Партнёр 2"), failed.titles())
        // The category reload restarts at offset 0 and sends food as the category.
        assertEquals("79123456789 0 food", requests.last())
    }
}
