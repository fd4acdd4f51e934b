package ru.mw.identificationshowcase.model

import android.accounts.Account
import com.fasterxml.jackson.databind.ObjectMapper
import app.identification.showcase.IdentificationMap
import app.identification.showcase.IdentificationStatusModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.IdentificationLinks
import ru.mw.identification.model.IdentificationPerson

/** J65: identification status hub — which levels the wallet has gained and what its button offers next. */
@RunWith(RobolectricTestRunner::class)
class IdentificationHubButtonsTest {

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    // as the server describes the wallet's identification
    private fun status(level: String) = IdentificationStatusModel(ObjectMapper().readValue("{\"bankAlias\":\"QIWI\",\"level\":\"$level\"}", IdentificationPerson::class.java))

    private fun hub(selected: String, phone: String, downgradable: Boolean = false): IdentificationMap {
        val levels = IdentificationMap().apply { listOf("ANONYMOUS", "SIMPLE", "VERIFIED", "FULL").forEach { put(it, status(it)) } }
        levels.selectIdentification(status(selected))
        return IdentificationShowcaseModel.applyButtons(mapOf("QIWI" to levels), Account(phone, "ru.mw"), AuthSession(), null, downgradable, "")["QIWI"]!!
    }

    @Test
    fun verifiedWalletIsOfferedTheFullLevel() {
        val shown = hub("VERIFIED", "+79123456789")
        assertEquals(string(R.string.hub_button_enhance_status), shown.selected.presenter.title)
        assertEquals(IdentificationShowcaseModel.withAlias(IdentificationLinks.FULL_PLACE_URI, "QIWI").path, shown.selected.presenter.uri.path)
        assertEquals(listOf(string(R.string.id_status_gained), string(R.string.id_status_gained), string(R.string.id_your_status), null),
                shown.values.map { it.limitPresenter?.title })
    }

    @Test
    fun fullLevelOffersDowngradeOrPriorityButNotToKazakhWallets() {
        assertNull(hub("FULL", "+77001234567", downgradable = true).selected.presenter) // Utils.isRussianAccount tells +77 wallets
        assertEquals("qiwi://downgrade-identification", hub("FULL", "+79123456789", downgradable = true).selected.presenter.uri.toString())
        assertEquals(string(R.string.hub_button_more_about_priority), hub("FULL", "+79123456789").selected.presenter.title)
    }
}
