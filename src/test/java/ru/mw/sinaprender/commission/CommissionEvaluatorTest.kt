package ru.mw.sinaprender.commission

import app.commission.terms.DefaultCommissionRule
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.jalvanex.Terms
import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod
import ru.mw.moneyutils.Money2
import ru.mw.objects.ExchangeRate
import ru.mw.sinaprender.entity.termssources.TermsFooterField
import java.math.BigDecimal
import java.util.Currency

/** J18: provider form — the commission ranges of the provider's and the card's terms give the total to pay. */
@RunWith(RobolectricTestRunner::class)
class CommissionEvaluatorTest {

    private val json = ObjectMapper()
    private val providerTerms = """{"id":99,"commission":{"ranges":[{"bound":0,"rate":0.02,"min":10},{"bound":1000,"rate":0.01,"max":50}]},
        "limits":[{"currency":"643","min":"1","max":"15000"}]}"""

    private fun method(type: String, cardCommission: String = "") = json.readValue(
            """{"type":"$type","title":"Visa","linkId":"7","terms":{"currency":643$cardCommission}}""", ELMEVIKPaymentMethod::class.java)

    /** The amount charged to the method (fee slot). As the presenter does: a fresh footer, the loaded terms and methods, the typed sum, then the commission it resolves. */
    private fun footer(sum: String, method: ELMEVIKPaymentMethod, terms: String = providerTerms, token: String? = null): Pair<CommissionResult, TermsFooterField> {
        val field = TermsFooterField(null, null, true, false, false, null, null, 0, null, ExchangeRate(),
                ArrayList(), null, null, null, true, null, ArrayList())
        field.setTerms(json.readValue(terms, Terms::class.java)).setPaymentMethods(arrayListOf(method))
        field.setSum(Money2(Currency.getInstance("RUB"), BigDecimal(sum)))
        val result = CommissionEvaluator(field, token, null, DefaultCommissionRule()).resolve()
        field.setCommission(result.commission)
        return result to field
    }

    private fun total(sum: String, method: ELMEVIKPaymentMethod = method("OldLinkedCard")) =
            footer(sum, method).second.calculateTotals().fee.sum.stripTrailingZeros().toPlainString()

    @Test
    fun totalFollowsTheRangeOfTheSum() {
        assertEquals("310", total("300"))     // 2% = 6, raised to the minimum 10
        assertEquals("1010", total("1000"))   // the 1000 range starts at its bound: 1%
        assertEquals("10050", total("10000")) // 1% = 100, capped at 50
    }

    @Test
    fun cardTermsAddTheirOwnCommissionOnTop() {
        val card = method("OldLinkedCard", ""","commission":{"ranges":[{"bound":0,"rate":0.01}]}""")
        assertEquals("313.1", total("300", card)) // 310 with the provider's, then 1% of it for the card
    }

    @Test
    fun commissionClosesWithoutWhatItNeeds() {
        // an unlinked card without its token, and complex terms with a zero sum, give no commission
        assertEquals(CommissionResult.ResultType2.CLOSE, footer("300", method("UnlinkedCard")).first.type)
        assertEquals(CommissionResult.ResultType2.LOCAL, footer("300", method("UnlinkedCard"), token = "tok").first.type)
        val complex = """{"id":1,"isComplexCommission":true}"""
        assertEquals(CommissionResult.ResultType2.CLOSE, footer("0", method("OldLinkedCard"), complex).first.type)
        assertEquals(CommissionResult.ResultType2.CLOSE, footer("0.00", method("OldLinkedCard"), complex).first.type) // a zero typed with decimals
        assertEquals(CommissionResult.ResultType2.COMPLEX, footer("300", method("OldLinkedCard"), complex).first.type)
    }
}
