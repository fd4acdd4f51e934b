package featureflags

import android.app.Application
import app.featureflags.SourceType
import app.json.JacksonJsonConverter
import app.json.JsonConverter
import com.valrilix.featuretoggle.FeatureManager
import com.valrilix.featuretoggle.datasource.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import logbridge.QLoggerLogger
import logging.FlagLogger
import master.promo.FlaggedPromoDecorator
import master.promo.PromoDecorator
import master.promo.StatusPromoDecorator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.mw.qlogger.NoOpLogger

/** J112: remote feature toggles — the flags of every source are loaded, the highest-ranked wins, and features follow them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureTogglesTest {

    // a source of flags as the servers send them (JSON objects keyed by flag name); null: the source fails
    private class Source(override val key: String, override val priority: Int, private val json: String?) : DataSource {
        override val source = SourceType.REMOTE
        override fun getFlags(registry: FlagLookup, converter: JsonConverter, logger: FlagLogger): Flow<Map<String, Any>> = flow {
            val raw = converter.readValueFromString(json ?: throw IllegalStateException("offline"), Map::class.java)
            emit(raw.entries.associate { (name, value) -> name as String to converter.convertValue(value!!, registry.flagsByName[name]!!) })
        }
    }

    private fun features(vararg sources: Source): FeatureManager {
        val manager = FeatureManager.Builder(RuntimeEnvironment.getApplication()).converter(JacksonJsonConverter())
                .logger(QLoggerLogger(NoOpLogger())).lookupRegistry(FlagLookupRegistry()).mappingRegistry(FlagMappingRegistry())
                .settingsLevel(0).apply { sources.forEach { addDataSource(it) } }.build()
        manager.fetchFlags()
        runBlocking { manager.awaitFullLoading() }
        return manager
    }

    @Test
    fun higherRankedSourceDecidesTheFeature() {
        val promo = features(Source("default", 1, """{"master_api_promo":{"isEnabled":false}}"""),
                Source("remote", 4, """{"master_api_promo":{"isEnabled":true,"text":"Кешбэк 5%"}}""")).getFeature(PromoDecorator::class.java)
        assertEquals("Кешбэк 5%", (promo as FlaggedPromoDecorator).flag.text)
    }

    @Test
    fun failedOrSilentSourcesLeaveTheDefault() {
        val manager = features(Source("remote", 4, null), Source("default", 1, "{}"))
        assertTrue(manager.getFeature(PromoDecorator::class.java) is StatusPromoDecorator)
        assertEquals(listOf("default"), manager.availableFeatureSources)
    }

    @Test
    fun sbpC2bToggleTurnsOnTheMerchantQrHandler() {
        // J46: the sbp_c2b flag is read as the factory's own flag type (it was registered under another, and the start crashed)
        val handler = features(Source("remote", 4, """{"sbp_c2b":{"enabled":true}}""")).getFeature(app.qrscanner.QrScannerHandler::class.java)
        assertTrue(handler is app.qrscanner.SbpC2BQrScannerHandler)
    }

    @Test
    fun userRatingToggleOpensTheRatingAndItsQuestionnaire() {
        // J89: user_rating is read by two factories; the rating router's flag type was another class, and the start crashed
        val manager = features(Source("remote", 4, """{"user_rating":{"enabled":true}}"""))
        assertTrue(manager.getFeature(fenrarel.RatingRouter::class.java) is fenrarel.DetailRatingRouter)
        assertTrue(manager.getFeature(app.deeplink.transform.DeeplinkTransformer::class.java) is app.deeplink.transform.IdentityDeeplinkTransformer)
    }
}
