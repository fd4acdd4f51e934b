package ru.mw.payment.fields.elmevik

import org.joda.time.DateTime
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: a card's expiry date in a provider form: the card stays valid through its expiry month. */
@RunWith(RobolectricTestRunner::class)
class CardExpirationDateFieldTest {

    @Test
    fun aCardExpiringThisMonthIsAccepted() {
        val field = CardExpirationDateField()
        field.fieldValue = DateTime.now().toString("MM/yy")
        assertTrue(field.checkValue())
    }
}
