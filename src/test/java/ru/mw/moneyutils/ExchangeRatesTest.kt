/*
 * Stores a USD-to-RUB rate of 90.125 and expects 10.00 USD to convert to 10.00 × 90.125 = 901.25
 * RUB.
 */
package ru.mw.moneyutils

import java.math.BigDecimal
import java.util.Currency
import org.junit.Assert.assertEquals
import org.junit.Test

class ExchangeRatesTest {

    @Test
    fun aStoredRateConvertsBetweenTwoCurrencies() {
        val usd = Currency.getInstance("USD")
        val rub = Currency.getInstance("RUB")
        val rates = ExchangeRates().apply { addRate(usd, rub, BigDecimal("90.125")) }

        assertEquals(Money(rub, BigDecimal("901.25")), rates.convert(Money(usd, BigDecimal("10.00")), rub))
    }
}
