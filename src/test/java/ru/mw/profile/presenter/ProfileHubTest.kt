/*
 * Builds ProfilePresenter over an AccountProfile whose ProfileApi proxy answers only
 * getIdentifications, and collects each ListState the view is given. The presenter also gets a
 * no-op email storage, the app's feature toggle and a LimitsModel. open pumps the main looper for
 * at most 5 s, until the identification row has finished loading, and returns the last rendered
 * rows. The tests compare those rows with ImageButtonData values built from the same icon base, so
 * the icon URL shows which identification level was chosen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // AccountProfile is internal to the app module

package ru.mw.profile.presenter

import android.accounts.Account
import android.os.Looper
import app.profile.ProfileApi
import app.state.ListState
import app.state.ScreenView
import identification.IdentificationIcons
import java.lang.reflect.Proxy
import limits.LimitsModel
import notifications.AccountProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.dto.IdentificationItem
import profile.dto.IdentificationLevels
import profile.model.EmailStorage
import ru.mw.authentication.objects.AuthSession
import ru.mw.generic.QiwiApplication
import ru.mw.profile.view.holder.ImageButtonData
import ru.mw.profilemvi.view.holder.ProfileHeaderData
import rx.Observable

/** J83: the profile hub — the wallet's number heads it and the identification row shows the wallet's level. */
@RunWith(RobolectricTestRunner::class)
class ProfileHubTest {

    /**
     * Base of the icon URLs; identificationRow appends an icon name and passes the result through
     * IdentificationIcons.iconUrl.
     */
    private val icons = "https://static.wallet.example/mobile/identification/android/icons/v1/"
    /**
     * Two identifications at different levels, one for each issuer. The failure test reassigns
     * this field before open.
     */
    private var identifications: Observable<List<IdentificationItem>> =
            Observable.just(listOf(IdentificationItem(null, null, null, "AKB", IdentificationLevels.SIMPLE, false),
                    IdentificationItem(null, null, null, "QIWI", IdentificationLevels.FULL, false)))
    /**
     * The person id passed to each getIdentifications call.
     */
    private val asked = mutableListOf<String?>()

    private fun open(): List<Any> {
        val session = AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) }
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileApi::class.java)) { _, m, args ->
            check(m.name == "getIdentifications") { m.name }
            asked += args[0] as String?
            identifications
        } as ProfileApi
        val rendered = mutableListOf<ListState>()
        ProfilePresenter().apply {
            model = AccountProfile(api, object : EmailStorage {
                override fun setValue(v: String?) = Unit
                override fun getValue(): String? = null
            }, session)
            accountStorage = session
            featureManager = (RuntimeEnvironment.getApplication() as QiwiApplication).featureToggle
            limitsRepo = LimitsModel(session, null, null) // the default limits policy shows no limits row
            bindView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScreenView::class.java)) { _, m, args ->
                if (m.name == "accept") rendered += args[0] as ListState
                null
            } as ScreenView)
        }
        val end = System.currentTimeMillis() + 5000
        // Finds the identification row by its printed form: it needs both the title and
        // isLoading=false in the row's toString.
        val loaded = { row: Any -> row is ImageButtonData && row.toString().let { it.contains("Идентификация") && it.contains("isLoading=false") } }
        // Stops at the first render that holds the loaded row, or after 5 s. If nothing was ever
        // rendered, last() below throws.
        while (System.currentTimeMillis() < end && rendered.lastOrNull()?.data?.any(loaded) != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return rendered.last().data!!
    }

    /**
     * The row expected for an icon name. The tests look for it among the rendered rows by
     * equality.
     */
    private fun identificationRow(icon: String) = ImageButtonData("Идентификация", null, IdentificationIcons.iconUrl(icons + icon), false) {}

    @Test
    fun hubShowsTheNumberAndTheWalletsLevel() {
        val rows = open()
        assertEquals(ProfileHeaderData("+79123456789"), rows.first())
        assertTrue(rows.contains(identificationRow("pi"))) // the wallet's (QIWI) FULL level, not the bank's
        // Exactly one identifications call, made with the account number without its plus.
        assertEquals(listOf<String?>("79123456789"), asked)
    }

    @Test
    fun failedIdentificationShowsTheAnonymousIcon() {
        // Set before open so the proxy hands the presenter a failing stream.
        identifications = Observable.error(RuntimeException("down"))
        assertTrue(open().contains(identificationRow("anonymous")))
    }
}
