package ibox.pro.sdk.external.entities

import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J34: a card-reader operation that the server shows as declined is not a success. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionHolderTest {

    @Test
    fun aDeclinedOperationIsNotSuccessful() {
        val declined = SubscriptionHolder(JSONObject("""{"DisplayMode":0}"""))
        assertFalse("a declined operation counted as a success", declined.isSuccessful)
    }
}
