/*
 * Runs the SDK's MirPayService inside Robolectric so LandaZaModelProd reaches it through a real
 * bind, then plays one enrollment from start to result. The card store is a stub that holds
 * nothing and ignores updates. The enrollment payload is JSON built from the host info the model
 * reports, Base64-encoded and turned into an intent by the model; the SDK's enroll activity is
 * driven by clicking its button, and its result intent is parsed back by the model. Binding is
 * then asked for two cards by their masked numbers.
 */
package ru.mw.landaza.model

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.cards.datastore.CardDataSource
import app.torsanex.LandaZaBindingState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.datastore.model.LandaZaCardInfo
import ru.nspk.landaza.MirPayEnrollActivity
import ru.nspk.landaza.MirPayService

/** J58: a card added to Mir Pay through the SDK is then seen as bound by its masked number; another card is not. */
@RunWith(RobolectricTestRunner::class)
class LandaZaBindingWithMirPayTest {

    @Test
    fun cardAddedToMirPayIsBoundByItsNumber() {
        val app = RuntimeEnvironment.getApplication()
        // An installed package under the service's name is what the model checks for; without it
        // calls fail with LandaZaNotInstalled, as LandaZaModelProdTest shows.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = MirPayService.PACKAGE })
        val bind = Intent(MirPayService.ACTION_BIND).setPackage(MirPayService.PACKAGE)
        val service = Robolectric.buildService(MirPayService::class.java, bind).create().get()
        // bindService for this intent is routed to the real service's binder, and the next line
        // makes onServiceConnected run inside that call instead of on a later looper pass.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(MirPayService.PACKAGE, MirPayService::class.java.name), service.onBind(bind))
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true)
        val store = object : CardDataSource {
            override fun observeCard(cardId: String) = flowOf<LandaZaCardInfo?>(null)
            override suspend fun updateCardReference(referenceId: String, cardId: String) {}
        }
        val model = LandaZaModelProd(app, store)

        runBlocking {
            val host = model.getSdkInfo()
            // deviceId and walletId are copied from getSdkInfo so the payload names this device
            // and wallet.
            val cardData = JSONObject().put("maskedPan", "2200 70** **** 4321").put("expiryDate", "09/29")
                .put("deviceId", host.deviceId).put("walletId", host.walletId).toString()
            val enrollment = model.getEnrollmentIntent(Base64.encodeToString(cardData.toByteArray(), Base64.NO_WRAP))

            val mirPayScreen = Robolectric.buildActivity(MirPayEnrollActivity::class.java, enrollment).setup().get()
            // The button is found by its label anywhere in the activity's view tree.
            button(mirPayScreen.window.decorView, "Добавить").performClick()
            val result = model.parseResultIntent(shadowOf(mirPayScreen).resultIntent)

            assertTrue(result.isSuccess())
            // Only the card ending 4321 was enrolled, so it reads as bound and the card ending
            // 5678 does not.
            assertEquals(LandaZaBindingState.BOUND, model.observeCardBinding(71001, "**** 4321").first())
            assertEquals(LandaZaBindingState.NOT_BOUND, model.observeCardBinding(71002, "**** 5678").first())
        }
    }

    /**
     * Depth-first search: a Button with exactly this text is returned, otherwise each child is
     * searched and the first hit kept; runCatching turns a child's miss into null, and
     * firstNotNullOf throws when no child, or no child at all, matches.
     */
    private fun button(view: View, text: String): Button =
        if (view is Button && view.text == text) view
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOf {
            runCatching { button((view as ViewGroup).getChildAt(it), text) }.getOrNull()
        }
}
