package ru.mw.common.credit.claim

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.FakeServer
import ru.mw.R
import ru.mw.common.credit.claim.model.data.EmploymentType
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep2
import ru.mw.common.credit.claim.screen.claim_common.FieldNames
import ru.mw.common.credit.claim.screen.client_job_data.ClaimClientJobDataModel
import ru.mw.credit.claim.hostScreen.ClaimActivity
import ru.mw.payment.fragments.waitFor
import ru.mw.signIn

/** J76: on the claim's work step a tapped chip ("6 – 11 мес") takes the chosen colour (the chip rows were replaced without telling the list, so no chip was redrawn). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class ClaimChosenChipTest {

    @Test
    fun tappedChipShowsChosen() {
        val app = RuntimeEnvironment.getApplication()
        signIn()
        val screen = Robolectric.buildActivity(ClaimActivity::class.java,
                Intent(app, ClaimActivity::class.java).putExtra(ClaimActivity.EXTRA_SAVED_CLAIM_STEP, ClaimStep2.CLIENT_JOB_DATA.name)).setup().get()
        val chips = screen.findViewById<RecyclerView>(R.id.employmentExperienceLast)
        screen.claimBusinessLogic.state.step = ClaimStep2.CLIENT_JOB_DATA // the claim stands on its work step
        // "Работаю по найму" in the employment dialog, as the step hands it to its model
        ViewModelProvider(screen)[ClaimClientJobDataModel::class.java].send(ClaimScreenAction.Choice(FieldNames.EMPLOYMENT_TYPE, EmploymentType.HIRE))
        fun chip() = chips.children.mapNotNull { it.findViewById<TextView>(R.id.optionTitle) }.firstOrNull { it.text == "6 – 11 мес" }
        fun colour() = "%06X".format(((chip()?.background as? GradientDrawable)?.color?.defaultColor ?: 0) and 0xFFFFFF)
        waitFor("the chips") { chip() != null }
        chip()!!.performClick()
        runCatching { waitFor("the chosen chip") { colour() == "FF8C00" } }
        assertEquals("FF8C00", colour())
    }
}
