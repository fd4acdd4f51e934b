/*
 * Tests FAQPresenter over a real FAQModel. Its FaqService records each request and answers with
 * the same tree (FAQ, then Cards, then Limits with one question) or with the failure that is set.
 * The presenter's list, stack, analytics and view are filled in directly, and the view flattens
 * shown items to titles or question: answer strings. The model subscribes on an io thread, so
 * construction uses reflection to wait until its results subject has an observer. settle() then
 * idles the main looper until something is shown.
 */
package ru.mw.cards.faq.presenter

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import api.FaqService
import ru.mw.cards.faq.api.items.FaqCategory
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import ru.mw.cards.faq.api.items.FaqQuestion
import ru.mw.cards.faq.di.FAQAnalytic
import ru.mw.cards.faq.model.FAQModel
import ru.mw.cards.faq.presenter.item.ExpandableFaqItem
import ru.mw.cards.faq.presenter.item.PlainFaqItem
import ru.mw.cards.faq.view.FaqCardHolder
import ru.mw.cards.faq.view.FaqView
import ru.mw.utils.ui.adapters.Diffable
import rx.Observable

/** J60: read the card FAQ — the tree loads once, sections open from it, failures reach the screen. */
@RunWith(RobolectricTestRunner::class) // RxJava 1 reads the Android version; results come on the main looper
@Config(application = Application::class)
class FAQPresenterTest {

    /**
     * Builds a category node, with its questions given as question-to-answer pairs.
     */
    private fun category(id: Long, title: String, sub: List<FaqCategory> = emptyList(), questions: List<Pair<String, String>> = emptyList()) =
            FaqCategory().apply {
                this.id = java.lang.Long.valueOf(id)
                this.title = title
                categories = sub
                this.questions = questions.map { (q, a) -> FaqQuestion().apply { this.title = q; value = a } }
            }

    /**
     * Category 1002 sits two levels down, under 1001, so opening it shows it is found in the
     * loaded tree without a new request.
     */
    private val root = category(0, "FAQ", listOf(category(1001, "Cards", listOf(category(1002, "Limits", questions = listOf("How much?" to "Up to 600 000"))))))
    private val requests = mutableListOf<String>()
    private var failure: Throwable? = null
    private val api = object : FaqService {
        override fun getRoot(): Observable<FaqCategoryResponse> = reply("root")
        override fun getCategory(id: Long?) = reply("category $id")
        override fun getItem(id: Long?) = reply("item $id")
        private fun reply(request: String): Observable<FaqCategoryResponse> {
            requests += request
            // Every request returns the whole tree from root, whatever id it names, unless failure
            // is set.
            return failure?.let { Observable.error(it) } ?: Observable.just(FaqCategoryResponse().apply { category = root })
        }
    }
    private val shown = mutableListOf<Any>()
    private val opened = mutableListOf<String>()
    private val model = FAQModel(api)
    private val presenter = FAQPresenter(model).apply {
        // These presenter fields are set directly before the view is bound.
        mList = mutableListOf()
        mStack = FaqCardHolder().apply { cardId = 0 }
        mFAQAnalytic = object : FAQAnalytic {
            override fun trackPageOpened() { opened += "open" }
            override fun trackBackClicked() = Unit
            override fun trackQuestionToggled(isExpanded: Boolean, question: String) = Unit
        }
        bindView(object : FaqView {
            override fun showTitle(title: String) { shown += "title $title" }
            // Plain items show as their title and expandable items as question: answer. Any other
            // item type makes the cast throw.
            override fun showItems(data: List<Diffable<*>>) { shown.add(data.map { (it as? PlainFaqItem)?.title ?: (it as ExpandableFaqItem).let { q -> "${q.question}: ${q.answer}" } }) }
            override fun error(throwable: Throwable) { shown += throwable }
            override fun getCardIdFromIntent() = -1L
            override fun getTypeFromIntent() = -1L
        })
    }

    init { // the model subscribes to its results on an io thread, as a screen has by a user's first tap
        // Reads the private resultSubject and waits up to 20 s for an observer, since a
        // PublishSubject drops items sent before anyone subscribes.
        val results = FAQModel::class.java.getDeclaredField("resultSubject").apply { isAccessible = true }.get(model) as rx.subjects.PublishSubject<*>
        val end = System.currentTimeMillis() + 20000
        while (!results.hasObservers() && System.currentTimeMillis() < end) Thread.sleep(5)
    }

    /**
     * Waits up to 20 s for the first entry in shown and stops there, so it cannot wait for a
     * second batch after shown is cleared.
     */
    private fun settle() {
        val end = System.currentTimeMillis() + 20000
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun treeLoadsOnceAndSectionsOpenFromIt() {
        presenter.refresh()
        settle()
        // Refreshing shows the root's one child as a plain item titled Cards and tracks one page
        // opening.
        assertEquals(listOf(listOf("Cards")), shown)
        assertEquals(listOf("open"), opened)
        shown.clear()
        // Limits is served from the loaded tree synchronously, so shown is read without settling.
        presenter.onCategorySelected(1002L)
        assertEquals(listOf("title Limits", listOf("How much?: Up to 600 000")), shown)
        assertEquals(listOf("root"), requests) // the section came from the loaded tree
    }

    @Test
    fun failedLoadIsShown() {
        failure = RuntimeException("offline")
        // Opening a category requests it by id, and the failure reaches the view's error
        // unchanged.
        presenter.openCategory(1001L)
        settle()
        assertEquals(listOf("category 1001"), requests)
        assertEquals(listOf(failure), shown)
    }
}
