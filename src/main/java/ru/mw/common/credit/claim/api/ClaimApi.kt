package ru.mw.common.credit.claim.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.AgreementListDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto
import ru.mw.common.credit.claim.model.response.UpdateApplicationResponseDto

/**
 * Api claims requests
 */
interface ClaimApi {

    /**
     * Получение списка необходимых соглашений для продолжения формирования заявки
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun agreements(
        personId: String,
        claimUid: String
    ): AgreementListDto

    /**
     * Отправка соглашений на бэк
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     * @param request - данные подтверждения
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun confirmClaim(
        personId: String,
        claimUid: String,
        request: ConfirmApplicationRequestDto
    )

    /**
     * Создание заявки
     *
     * @param personId - id аккаунта текущего пользователя
     * @param request - данные для создания заявки
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun createClaim(
        personId: String,
        request: CreateApplicationRequestDto
    ): CreateApplicationResponseDto

    /**
     * Получение анкеты по id заявки
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getClaim(
        personId: String,
        claimUid: String
    ): GetApplicationResponseDto

    /**
     * Список минимально возможных доходов в зависимости от типа занятости
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun minimalIncome(): MinimalIncomeRulesListDto

    /**
     * Повторная отправка кода otp
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     * @param request - запрос для повторной отправки otp
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun resendOtp(
        personId: String,
        claimUid: String,
        request: ResendApplicationOtpRequestDto
    )

    /**
     * Отправка кода otp
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     * @param request - запрос для процедуры получения otp
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun sendOtp(
        personId: String,
        claimUid: String,
        request: SendApplicationOtpRequestDto
    )

    /**
     * Обновление данных анкеты по id заявки
     *
     * @param personId - id аккаунта текущего пользователя
     * @param claimUid - id заявки
     * @param request - новые данные по заявке
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun updateClaim(
        personId: String,
        claimUid: String,
        request: UpdateApplicationRequestDto
    ): UpdateApplicationResponseDto
}
