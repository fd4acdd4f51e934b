/*
 * Tests InputAmountUseCase, which turns one typed amount into exactly one view state for the limit
 * being changed. enter builds a new use case over the given LimitConfigurationData for each call
 * and takes the one emitted state with single(), so a second emission would fail the test.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.common.limits.configuration.usecase

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.limits.api.dto.LimitForPersonDto
import ru.mw.common.limits.api.dto.LimitType
import ru.mw.common.limits.configuration.LimitConfigurationAction
import ru.mw.common.limits.configuration.LimitConfigurationAnalytics
import ru.mw.common.limits.configuration.LimitConfigurationViewState
import ru.mw.common.limits.model.LimitConfigurationData

/** J88: a new personal spending limit is checked against the current one and the turnover maximum. */
class InputAmountUseCaseTest {

    /**
     * Builds a rouble limit of the given type with max in both of its first two amount fields.
     */
    private fun limit(type: LimitType, max: String) = LimitForPersonDto(Currency.RUB, max, max, "0", null, type)

    private fun enter(amount: String?, data: LimitConfigurationData): LimitConfigurationViewState =
            runBlocking {
                InputAmountUseCase(data, LimitConfigurationAnalytics())
                        .process(LimitConfigurationAction.InputAmount(amount)) {}.toList()
            }.single()

    @Test
    fun newLimitMustDifferAndStayWithinTurnover() {
        // The daily turnover limit is being edited. Its current value is 50000 and the TURNOVER
        // maximum is 100000.
        val data = LimitConfigurationData(LimitType.TURNOVER_DAILY,
                listOf(limit(LimitType.TURNOVER, "100000"), limit(LimitType.TURNOVER_DAILY, "50000")))

        // The space is dropped, so "60 000" reads as 60000, which differs from 50000 and is no
        // more than 100000.
        assertEquals(LimitConfigurationViewState(isSetLimitButtonEnable = true, isAmountFieldInError = false),
                enter("60 000", data))
        // An amount equal to the maximum is still accepted.
        assertEquals(LimitConfigurationViewState(isSetLimitButtonEnable = true, isAmountFieldInError = false),
                enter("100000", data))
        // The comma is a decimal separator, so 100000,01 is over the 100000 maximum by 0.01 and
        // the field is marked in error.
        assertEquals(LimitConfigurationViewState(isSetLimitButtonEnable = false, isAmountFieldInError = true),
                enter("100000,01", data))
        // unchanged or empty: nothing to set
        for (same in listOf("50 000", "", null)) {
            assertEquals(LimitConfigurationViewState(isSetLimitButtonEnable = false), enter(same, data))
        }
    }

    @Test
    fun missingTurnoverLimitShowsTheErrorAlert() {
        // The list has no TURNOVER limit, so there is no maximum to compare against and the state
        // carries an error alert instead.
        val state = enter("1000", LimitConfigurationData(LimitType.TURNOVER_DAILY,
                listOf(limit(LimitType.TURNOVER_DAILY, "50000"))))
        assertEquals(false, state.isLoading)
        assertEquals("Попробуйте позже", state.error?.subTitle)
        assertEquals(LimitConfigurationAction.ShowDetails, state.error?.leftAction?.action)
    }
}
