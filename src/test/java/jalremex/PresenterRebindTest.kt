package jalremex

import org.junit.Assert.assertEquals
import org.junit.Test

/** J80: back from the history filter (on the back stack) the list's presenter is bound to the same fragment again: no recreation, which PaymentHistoryPresenter answers with the lock screen. */
class PresenterRebindTest {

    @Test
    fun onlyAnotherViewIsARecreation() {
        val recreated = mutableListOf<Any>()
        val presenter = object : BasePresenter<Any>() {
            override fun onRecreated() { recreated += mView }
        }
        val list = Any()
        presenter.bindView(list)
        presenter.unbindView()
        presenter.bindView(list)
        assertEquals(emptyList<Any>(), recreated)

        val rotated = Any()
        presenter.unbindView()
        presenter.bindView(rotated)
        assertEquals(listOf(rotated), recreated)
    }
}
