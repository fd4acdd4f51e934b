/*
 * Runs LimitsWarningFeature's two policies against a LimitsModel whose server API is an in-memory
 * object. Each getActualLimits call records the wallet number and the filter in asked, then
 * returns the current answer. WithdrawalPolicy turns the withdrawal package limit into one tariffs
 * item with the amount left as its subtitle. It keeps the item without a subtitle when the list is
 * empty or the request fails. NonWithdrawalPolicy drops withdrawal package warnings, emits no
 * limits without calling the server and sends deep links to Main. A last check parses a limits
 * response in which one warning has a null type.
 */
package limits.warning

import android.accounts.Account
import io.reactivex.Observable
import java.math.BigDecimal
import com.fasterxml.jackson.databind.ObjectMapper
import limits.LimitsModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mw.Main
import ru.mw.authentication.objects.AuthSession
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto
import ru.mw.profile.view.holder.ImageButtonDataWithSubtitle
import ru.mw.utils.Utils
import ru.mw.velteFen.model.limits.Currency
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.velteFen.model.limits.LimitType
import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api
import veltefen.provider.LimitTypesProvider

/** J36: withdrawal limits — the tariffs item shows what is left of the withdrawal package; with the package off its warnings are dropped and its links go home. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalPolicyTest {

    private val asked = mutableListOf<String>()
    /**
     * A var, so a test can swap the server's reply between calls. The default holds one withdrawal
     * package limit under the key "RU".
     */
    private var answer: Observable<GetActualLimitsResponse> = Observable.just(GetActualLimitsResponse(mapOf("RU" to listOf(
            LimitDto(Currency.RUB, BigDecimal("5000"), BigDecimal("10000"), BigDecimal("5000"), LimitType.PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE, null)))))

    // the limits server's edge
    private val limits = LimitsModel(AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }, object : LimitsControllerV1Api {
        // Records "number filter" for each call. As the first test asserts, the wallet number is
        // the account name's digits without the plus sign.
        override fun getActualLimits(walletNumber: Long, limitsFilter: List<String>) = answer.also { asked += "$walletNumber $limitsFilter" }
    }, object : LimitTypesProvider { override val limitTypes = emptyList<LimitType>() })

    /**
     * blockingFirst takes the first emission, and its data must hold exactly one item of type
     * ImageButtonDataWithSubtitle.
     */
    private fun tariffs(): ImageButtonDataWithSubtitle = LimitsWarningFeature.WithdrawalPolicy().getWithdrawalLimits(limits) {}
            .blockingFirst().data!!.single() as ImageButtonDataWithSubtitle

    @Test
    fun tariffsItemShowsWhatIsLeftOfThePackage() {
        val item = tariffs()
        assertEquals(listOf("79001234567 [PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE]"), asked)
        assertEquals("Тарифы на переводы", item.getTitleValue())
        // The expected amount goes through the app's own currency formatter, so the assertion
        // follows whatever spacing and sign that formatter produces.
        assertEquals("Доступно " + Utils.formatCurrencyDefault(java.util.Currency.getInstance("RUB"), BigDecimal("5000")), item.getSubtitleValue())
        // no limits or a failed request: the item stays, without the amount
        answer = Observable.just(GetActualLimitsResponse(mapOf("RU" to emptyList())))
        // Both an empty limit list and a failed request give the item a null subtitle, so the
        // tariffs entry is never removed.
        assertEquals(null, tariffs().getSubtitleValue())
        answer = Observable.error(RuntimeException("offline"))
        assertEquals(null, tariffs().getSubtitleValue())
    }

    /**
     * Builds a warning through Jackson from JSON with only a type and a message, the way a server
     * response would be read.
     */
    private fun warning(type: String) = ObjectMapper().readValue("""{"type":"$type","message":"m"}""", LimitInfoContainerDto.LimitWarningDto::class.java)

    @Test
    fun withPackageOffItsWarningsAreDroppedAndLinksGoHome() {
        val off = LimitsWarningFeature.NonWithdrawalPolicy()
        // The filter returns false to drop a warning: withdrawal package warnings are dropped and
        // turnover warnings are kept.
        assertEquals(listOf(false, true), listOf("PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE", "TURNOVER").map { off.getWarningFilter().call(warning(it)) })
        // A count of 0 means the observable completes without emitting any item.
        assertEquals(0L, off.getWithdrawalLimits(limits) {}.count().blockingGet())
        assertEquals(Main::class.java, off.prepareDeeplink(LaunchTarget(null, null)).activityClazz)
        // asked is still empty, so the off policy never calls the server.
        assertEquals(emptyList<String>(), asked)
        // with the package on, every warning stays
        assertEquals(true, LimitsWarningFeature.WithdrawalPolicy().getWarningFilter().call(warning("PAYMENTS_PROVIDER_WITHDRAWAL_PACKAGE")))
    }

    @Test
    fun warningWithNullTypeDoesNotFailTheLimitsResponse() {
        // Jackson reads the null type as a null enum value instead of failing, and the warning
        // with a known type parses alongside it.
        val dto = ObjectMapper().readValue("""{"limits":{"RUB":[{"type":null,"message":"a"},{"type":"TURNOVER","message":"b"}]}}""", LimitInfoContainerDto::class.java)
        val warnings = dto.limitsMap.values.single()
        assertEquals(listOf(null, LimitInfoContainerDto.LimitInfoType.TURNOVER), warnings.map { it.type })
    }
}
