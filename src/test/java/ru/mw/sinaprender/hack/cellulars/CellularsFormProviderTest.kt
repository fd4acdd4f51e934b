/*
 * Tests CellularsFormProvider with a fake operator resolver and a proxied form gateway, both of
 * which log to asked. form subclasses the provider, puts the gateway into primaryApi in an init
 * block, and asks for the content behind FORM_REF_KEY for a given number. A single operator leads
 * to a form request for that operator's id and to content headed by an operator-info field. Zero
 * or several operators give only the providers-list button, and a resolver error surfaces as an
 * exception from the blocking call.
 */
package ru.mw.sinaprender.hack.cellulars

import android.accounts.Account
import app.elmevik.terms.ElmevikGateway
import app.mpr.MprProvidersApi
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.jalvanex.Content
import ru.mw.jalvanex.ElmevikAware
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.elements.FieldElement
import ru.mw.jalvanex.elements.RefElement
import ru.mw.mpr.api.MprOperator
import ru.mw.mpr.api.MprOperatorList
import rx.Observable

/** J19: top up a phone — the number's operator is looked up; one operator gives its form headed by its name, none or several offer the operator list. */
@RunWith(RobolectricTestRunner::class)
class CellularsFormProviderTest {

    private val account = Account("+79001234567", "ru.mw.account")
    private val asked = mutableListOf<String>()
    /**
     * The resolver's answer, replaced in each case; by default it holds one operator with id 2.
     */
    private var operators: Single<MprOperatorList> = Single.just(MprOperatorList(listOf(MprOperator(2L, "MTS", null))))
    /**
     * Every form the gateway returns carries these terms with id 2, so the single-operator test
     * can see which form it got.
     */
    private val terms = Terms().apply { id = 2L }

    // the operator resolver's edge
    private val resolver = object : MprProvidersApi {
        // Logs the number as it is received; the expected entries show it without the leading
        // plus.
        override fun getProviders(phoneNumber: String) = operators.also { asked += "operator of $phoneNumber" }
    }

    // the payment-form server's edge: the form gateway the provider api holds
    private val gateway = Proxy.newProxyInstance(ElmevikGateway::class.java.classLoader, arrayOf(ElmevikGateway::class.java)) { _, m, a ->
        check(m.name == "getProviderForm") { m.name }
        // a[0] is the provider id of the requested form.
        asked += "form ${a[0]}"
        Observable.just(ElmevikAware().apply { content = object : Content() { override fun getTerms() = this@CellularsFormProviderTest.terms } })
    } as ElmevikGateway

    /**
     * The anonymous subclass lets the init block swap in the gateway before getContentForAccount
     * runs. The !! and single() make a missing or multi-valued result fail the test.
     */
    private fun form(number: String): Content =
            object : CellularsFormProvider(RuntimeEnvironment.getApplication(), account, false, mprApi = resolver, sendAnalytics = false) {
                init { primaryApi = gateway }
            }.getContentForAccount(CellularsFormProvider.FORM_REF_KEY, mapOf("account" to number), account)!!.toBlocking().single()

    /**
     * Renders each current-layer element as name=value, and throws on the cast if an element is
     * not a FieldElement.
     */
    private fun fields(content: Content) = content.currentLayerElements.map { (it as FieldElement).let { f -> "${f.name}=${f.value}" } }

    @Test
    fun singleOperatorGivesItsFormHeadedByItsName() {
        val content = form("+79161234567")
        assertEquals(listOf("operator of 79161234567", "form 2"), asked)
        assertEquals(listOf("${CellularContent.OPERATOR_INFO}=MTS"), fields(content))
        assertEquals(2L, content.terms.id)
    }

    @Test
    fun noneOrSeveralOperatorsOfferTheListAndFailuresReachTheForm() {
        val list = listOf("${CellularContent.PROVIDERS_LIST_BUTTON}=")
        operators = Single.just(MprOperatorList(listOf(MprOperator(2L, "MTS", null), MprOperator(3L, "Beeline", null))))
        assertEquals(list, fields(form("+79161234567")))
        operators = Single.just(MprOperatorList(emptyList()))
        assertEquals(list, fields(form("+79161234567")))
        // Neither case requests a form: only the two resolver lookups are logged.
        assertEquals(listOf("operator of 79161234567", "operator of 79161234567"), asked)

        operators = Single.error(RuntimeException("down"))
        // runCatching catches the resolver's error as the blocking single() rethrows it, keeping
        // its message.
        assertEquals("down", runCatching { form("+79161234567") }.exceptionOrNull()?.message)
    }

    @Test
    fun theFormByNumberIsTheBundledNumberFieldWithItsOperatorLookup() {
        // The gateway is not swapped in here. The test expects the number field first, then a
        // RefElement that points at FORM_REF_KEY and targets the account field.
        val provider = object : CellularsFormProvider(RuntimeEnvironment.getApplication(), account, false, mprApi = resolver, sendAnalytics = false) {}
        val elements = provider.getElmevikAwareForAccount(148841L, account).toBlocking().single().content.currentLayerElements
        assertEquals("account", (elements[0] as FieldElement).name)
        val lookup = elements[1] as RefElement
        assertEquals(CellularsFormProvider.FORM_REF_KEY, lookup.id)
        assertEquals(listOf("account"), lookup.targets.map { it.name })
    }
}
