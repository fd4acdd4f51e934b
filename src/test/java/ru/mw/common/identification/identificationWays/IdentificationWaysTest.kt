/*
 * Checks that the identification-ways screen loads and that the mobile-operator way either opens
 * the operator's auth page or explains why it cannot. load() runs LoadUseCase over a static API
 * whose screen description can be made to fail. startMobile() runs
 * StartMobileIdentificationUseCase over an API that records the personId and can be made to throw
 * a chosen error. Errors from the server are built as a RuntimeException whose cause is a
 * CommonCustomException, and the use case is expected to read the code and message from that
 * cause.
 */
package ru.mw.common.identification.identificationWays

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.base.error.CommonCustomException
import ru.mw.common.base.error.CommonErrorBody
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationWays.analytics.IdentificationWaysAnalytics
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2
import ru.mw.common.identification.identificationWays.api.model.MultipleIconSubtitleCostButtons
import ru.mw.common.identification.identificationWays.repository.StaticIdentificationRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.identification.identificationWays.viewmodel.usecase.LoadUseCase
import ru.mw.common.identification.identificationWays.viewmodel.usecase.StartMobileIdentificationUseCase
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.gettingData.model.MobilePersonData
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.AuthCodeRequest
import ru.mw.common.identification.megafon.postingMobileAuthCode.model.OperationId
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonAddressResponse
import ru.mw.common.identification.megafon.updateAddress.model.UpdatePersonDataRequest
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.qlogger.NoOpLogger

/** J67: choose an identification method — the ways screen loads, and the mobile-operator way starts or explains why not. */
class IdentificationWaysTest {

    private val login = object : ClaimTitled { override val title = "79123456789" }
    /**
     * Both analytics dependencies are null.
     */
    private val analytics = IdentificationWaysAnalytics(null, null)
    /**
     * The static data for the multi-operator button; the loaded state is expected to pass it
     * through unchanged as staticInfo.
     */
    private val online = MultipleIconSubtitleCostButtons(listOf("mts.png"), "МТС, Билайн", "Бесплатно")
    private var staticDown = false
    /**
     * getButtonsResponse throws, so only the multiple-buttons response may be used.
     * getScreenDescription throws while staticDown is set and otherwise answers only for type
     * "full"; any other type yields null.
     */
    private val staticApi = object : IdentificationWaysApi {
        override suspend fun getButtonsResponse() = throw AssertionError()
        override suspend fun getMultipleButtonsResponse() = IdentificationWaysButtonsResponseV2(online, null)
        override suspend fun getScreenDescription(type: String) =
                if (staticDown) throw RuntimeException("no static") else IconTitleSubtitleDto(null, "Профессиональный статус", null).takeIf { type == "full" }
    }

    /**
     * The personal-data API returns an empty list, and the type is "full", which matches the only
     * description the static API answers.
     */
    private fun load() = runBlocking {
        LoadUseCase(login, object : CommonIdentificationApi {
            override suspend fun findPersonalData(personId: String) = emptyList<ru.mw.common.identification.common.model.PersonalDataDto>()
        }, "full", staticApi, StaticIdentificationRepository(staticApi), analytics, NoOpLogger())
                .process(IdentificationWaysAction.NavigationAction.RetryNavigation) {}.toList()
    }

    /**
     * When non-null, startIdentification records the personId and then throws this error.
     */
    private var startFails: Throwable? = null
    private val started = mutableListOf<String>()
    private val mobileApi = object : MobileIdentificationApi {
        override suspend fun startIdentification(personId: String, redirectUrl: String): IdentificationOperation {
            started += personId
            startFails?.let { throw it }
            // The operation id and the auth URL that the navigation effect should carry.
            return IdentificationOperation("op-1", "https://operator.example/auth?op=1")
        }
        // Only starting the operation is part of this flow; the other operator calls fail the
        // test.
        override suspend fun finishOperation(personId: String, operationUid: String) = throw AssertionError()
        override suspend fun postAuthCode(personId: String, operationUid: String, authCodeRequest: AuthCodeRequest): OperationId = throw AssertionError()
        override suspend fun getPersonData(personId: String, operationUid: String): MobilePersonData = throw AssertionError()
        override suspend fun updatePersonAddress(personId: String, operationUid: String, request: UpdatePersonDataRequest): UpdatePersonAddressResponse = throw AssertionError()
    }

    /**
     * The action is OpenForeignCitizen, and ShowSnackbar is passed in as the use case's side
     * effect.
     */
    private fun startMobile(effects: MutableList<IdentificationWaysEffect> = mutableListOf()): List<IdentificationWaysViewState> = runBlocking {
        StartMobileIdentificationUseCase(mobileApi, login, analytics, IdentificationWaysSideEffect.ShowSnackbar)
                .process(IdentificationWaysAction.OpenForeignCitizen) { effects += it }.toList()
    }

    /**
     * The code and message sit on the cause, not on the outer exception.
     */
    private fun serverError(code: String?, message: String?) = RuntimeException("x", CommonCustomException(errorBody = CommonErrorBody(errorCode = code, userMessage = message)))

    @Test
    fun waysLoadAndTheMobileOperatorWayOpensItsAuthPage() {
        val shown = load()
        assertEquals(listOf(true, false), shown.map { it.isLoading })
        // The description title arrives passed through teldevik.
        assertEquals("Профессиональный статус".teldevik(), shown.last().screenDescription?.title)
        // The manual-input button gets a fixed title, with the operator data attached as its
        // staticInfo.
        assertEquals("Онлайн через сотового оператора", shown.last().manualInputButton?.title)
        assertEquals(online, shown.last().manualInputButton?.staticInfo)

        val effects = mutableListOf<IdentificationWaysEffect>()
        // One loading state, then a non-loading one; a successful start raises no alert.
        assertEquals(listOf(true, false), startMobile(effects).map { it.isLoading })
        assertEquals(listOf(IdentificationWaysEffect.GoToMegafonIdentification("https://operator.example/auth?op=1")), effects)
        assertEquals(listOf("79123456789"), started)
    }

    @Test
    fun failuresOfferRetryOrExplainTheOperator() {
        staticDown = true
        // When the static description fails, loading ends with a retry button whose action repeats
        // the load.
        assertEquals(IdentificationWaysAction.NavigationAction.RetryNavigation, load().last().retryButton?.action)

        // A known not-available code picks a fixed alert title; the server message ("ignored") is
        // not shown.
        startFails = serverError("identification.applications.phone-number.not-available", "ignored")
        assertEquals("Пока недоступно для вашего оператора".teldevik(), startMobile().last().alert?.title)
        startFails = serverError("other", "Сервис занят")
        val effects = mutableListOf<IdentificationWaysEffect>()
        // Any other code shows the server's userMessage as the alert subtitle.
        val busy = startMobile(effects).last().alert!!
        assertEquals("Сервис занят", busy.subTitle)
        // The alert offers to reload the catalog and raises no navigation effect.
        assertEquals(IdentificationWaysAction.ReloadCatalog, busy.leftAction?.action)
        assertEquals(emptyList<IdentificationWaysEffect>(), effects)
    }
}
