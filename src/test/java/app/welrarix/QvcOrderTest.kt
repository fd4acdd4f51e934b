package app.welrarix

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.ordering.api.WelraRixServiceImpl
import ru.mw.signIn

/** J51: a virtual card order — the order is made for the card's alias, then that order is submitted, and the submitted order names the issued card. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class QvcOrderTest {

    @Test
    fun theCreatedOrderIsSubmittedAndNamesTheIssuedCard() {
        val account = signIn()
        FakeServer.requests.clear()
        FakeServer.answer = {
            if (it.method == "POST") "{\"id\":\"order-7\",\"cardInfoId\":1,\"price\":{\"amount\":199,\"currency\":643},\"status\":\"DRAFT\"}"
            else "{\"id\":\"order-7\",\"cardInfoId\":1,\"cardId\":71009,\"price\":{\"amount\":199,\"currency\":643},\"status\":\"COMPLETED\"}"
        }
        val result = QvcOrderServiceImpl(WelraRixServiceImpl(), AuthSession().apply { setAccount(account) }).orderQvc("qvc").blockingLast()
        assertEquals(71009L, result.cardId)
        assertEquals(listOf("POST /cards/v2/persons/79123456789/orders {\"cardAlias\":\"qvc\"}", "PUT /cards/v2/persons/79123456789/orders/order-7/submit"),
            FakeServer.requests.filter { (request, _) -> "/cards/" in request.url.encodedPath } // not the app's own background calls
                .map { (request, sent) -> "${request.method} ${request.url.encodedPath}" + if (sent.isEmpty()) "" else " $sent" })
    }
}
