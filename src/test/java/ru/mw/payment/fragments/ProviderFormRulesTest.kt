/*
 * Checks rules common to provider forms on the shared payment fragment. It covers pattern checks
 * on provider fields and which values go into the payment. It also covers how currency limits
 * become choices, the payment method taken from the terms, and how a blocked provider's form
 * behaves. Each test opens provider 99 with provider information built by FakeXmlServer.provider.
 */
package ru.mw.payment.fragments

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import app.payments.PaymentMethod2
import ru.mw.payment.fields.LabelField
import ru.mw.payment.fields.MaskedField
import ru.mw.payment.fields.SimpleTextChoiceField
import ru.mw.payment.fragments.FakeXmlServer.Companion.field
import ru.mw.payment.fragments.FakeXmlServer.Companion.provider

/** J21-J23: what the provider forms rest on (DefaultPaymentFragment): the provider's fields and their values, its currencies' limits, the payment methods of its terms, a blocked provider. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProviderFormRulesTest {

    @Test
    fun providerFieldsCheckTheirPatternAndOnlyShownOnesGoIntoThePayment() {
        // kind's pattern accepts anything, and its two e elements become choices whose codes are 1
        // and 2.
        val form = openForm(MoneyTransferFragment::class.java, provider(field("account", "\\d{10}"), field("kind", ".*", "<e t=\"1\">Flat</e><e t=\"2\">House</e>")))
        val account = form.getFieldByName("account") as MaskedField
        account.fieldValue = "12"
        // "12" fails the ten-digit pattern, while "1234567890" below passes it.
        assertFalse(account.checkValue())
        account.fieldValue = "1234567890"
        assertTrue(account.checkValue())
        val kind = form.getFieldByName("kind") as SimpleTextChoiceField
        // The last choice is House, so the payment carries its code 2 rather than its label.
        kind.fieldValue = kind.choices().last()
        assertEquals(listOf("1234567890", "2"), listOf("account", "kind").map { form.formValues[it] })

        // A dependency watcher that always answers false hides the field, and a hidden field's
        // value is left out of the payment.
        kind.addDependancyWatcher { _, _ -> false }
        assertFalse("kind" in form.formValues)
    }

    @Test
    fun eachCurrencyOfTheProviderIsOfferedWithItsLimits() {
        val form = openForm(MoneyTransferFragment::class.java, provider(limits = "<c code=\"643\" min=\"10\" max=\"15000\"/><c code=\"840\" min=\"1\"/>"))
        // Each c element gives one choice: 643 has min 10 and max 15000, while 840 gives no max,
        // so its upper limit is null.
        assertEquals(listOf("RUB 10..15000", "USD 1..null"), form.currencyChooser.choices().map { "${it.currency} ${it.lowerMoney.sum}..${it.upperMoney?.sum}" })
    }

    @Test
    fun theProvidersTermsOfferTheWalletAsPaymentMethod() {
        val form = openForm(MoneyTransferFragment::class.java, provider())
        // The method arrives after the form loads, from FakeEdgeServer's default terms, which list
        // the wallet's rouble account as the only source.
        waitFor("the payment method") { form.paymentMethodField.fieldValue != null }
        assertEquals(PaymentMethod2.PaymentMethodType.QIWI, form.paymentMethodField.fieldValue.paymentMethodType)
        assertEquals("RUB", form.paymentMethodField.fieldValue.currency.currencyCode)
    }

    @Test
    fun aBlockedProviderSaysSoFirstAndTakesNoInputNorRegularPayment() {
        val form = openForm(BlockedProviderPaymentFragment::class.java, provider(field("account", "\\d+")))
        // The first field is a label that names the provider.
        assertTrue((form.allFields().first() as LabelField).title.contains("Provider"))
        assertTrue(form.allFields().none { it.isEditable })
        // Automatic payments must be refused for a blocked provider.
        assertFalse(form.isAutoPaymentAllowed)
    }
}
