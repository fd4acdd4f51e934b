/*
 * Implements SignContractApi by passing each of its seven overrides to a FakeRequest supplied
 * through the constructor. Every argument is ignored, including personId, contractUid and request
 * bodies. Each constructor parameter defaults to a ResponseFakeRequest built in the companion
 * object around a fixed value, so a caller overrides only the calls whose responses it wants to
 * change. Whatever request() returns or throws passes straight back to the caller, and the class
 * keeps no state between calls.
 */
package ru.mw.common.credit.sign.api

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank
import ru.mw.common.credit.status.data.api.ContractResponseDto
import ru.mw.common.credit.status.data.api.PaymentScheduleDetail
import ru.mw.common.credit.status.data.api.PaymentScheduleResponseDto
import ru.mw.common.credit.status.data.api.PaymentType
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import unnamed.JustLocalDate
import unnamed.JustLocalDateTime

/**
 * Each parameter backs the override of the same name, except sbpMembers, which backs
 * getSbpMembers.
 */
class SignContractApiFake(
    private val createContract: FakeRequest<CreateContractResponseDto> = CREATE_CONTRACT_DEFAULT,
    private val getActiveCreditConditions: FakeRequest<List<CreditConditionDto>> = GET_ACTIVE_CONDITIONS_DEFAULT,
    private val getContractPdf: FakeRequest<ByteArray> = GET_CONTRACT_PDF_DEFAULT,
    private val confirmContract: FakeRequest<Unit> =
            CONFIRM_CONTRACT_DEFAULT,
    private val sendOtp: FakeRequest<Unit> = SEND_OTP_DEFAULT,
    private val resendOtp: FakeRequest<Unit> = RESEND_OTP_DEFAULT,
    private val sbpMembers: FakeRequest<List<SignSbpBank>> = SBP_MEMBERS,
) : SignContractApi {

    /**
     * Inside the body, confirmContract is a call on the receiver, so it resolves to the
     * constructor property rather than this method and does not recurse. The Unit result is
     * discarded, so only an exception from request() reaches the caller.
     */
    override suspend fun confirmContract(
        personId: Long,
        contractUid: String,
        request: ConfirmContractRequestDto,
    ) {
        confirmContract.request()
    }

    /**
     * The result comes solely from the createContract property, so the same response comes back
     * whatever request DTO is passed.
     */
    override suspend fun createContract(
        personId: Long,
        request: CreateContractRequestDto,
    ): CreateContractResponseDto {
        return createContract.request()
    }

    /**
     * personId does not filter anything; every person gets the list held by the injected
     * FakeRequest.
     */
    override suspend fun getActiveCreditConditions(personId: Long): List<CreditConditionDto> {
        return getActiveCreditConditions.request()
    }

    /**
     * With the default, the result is a zero-length ByteArray, so any code that parses it as a PDF
     * receives no bytes.
     */
    override suspend fun getContractPdf(personId: Long, contractUid: String): ByteArray {
        return getContractPdf.request()
    }

    /**
     * This call takes no arguments; with the default it yields the one-element list from
     * SBP_MEMBERS.
     */
    override suspend fun getSbpMembers(): List<SignSbpBank> {
        return sbpMembers.request()
    }

    /**
     * Same shape as confirmContract: the personId, contractUid and request DTO are dropped, and
     * only an exception from resendOtp.request() would be visible.
     */
    override suspend fun resendOtp(
        personId: Long,
        contractUid: String,
        request: ResendContractOtpRequestDto,
    ) {
        resendOtp.request()
    }

    /**
     * Like resendOtp, this returns Unit and reports failure only by throwing from
     * sendOtp.request().
     */
    override suspend fun sendOtp(
        personId: Long,
        contractUid: String,
        request: SendContractOtpRequestDto,
    ) {
        sendOtp.request()
    }

    companion object {

        /**
         * The default createContract response is a DRAFT contract with totalInterest set to null,
         * so a consumer of it must handle a missing interest amount. Its payment schedule holds
         * two entries, one CREDIT and one INTEREST, each of 1000.00 RUB. Debt is 5000.00,
         * totalPaid 2000.00 and creditBalance 1000.00, all in RUB.
         */
        val CREATE_CONTRACT_DEFAULT = ResponseFakeRequest(
                CreateContractResponseDto(
                        status = ContractStatusResponseDto.DRAFT,
                        contractUid = "076ce5d8-a7fc-11eb-bcbc-0242ac130002",
                        contract = ContractResponseDto(
                                number = "123",
                                createdAt = JustLocalDateTime(2021, 10, 5, 10, 58, 8),
                                debt = Money(
                                        "5000.00",
                                        Currency.RUB,
                                ),
                                totalPaid = Money(
                                        "2000.00",
                                        Currency.RUB,
                                ),
                                totalInterest = null,
                                creditBalance = Money(
                                        "1000.00",
                                        Currency.RUB,
                                ),
                                creditPeriod = 30,
                                creditRate = 180f,
                                creditAmount = .5f,
                                payment = PaymentScheduleResponseDto(
                                        listOf(
                                                PaymentScheduleDetail(
                                                        PaymentType.CREDIT,
                                                        Money(
                                                                "1000.00",
                                                                Currency.RUB,
                                                        ),
                                                        JustLocalDate(2021, 11, 4)
                                                ),
                                                PaymentScheduleDetail(
                                                        PaymentType.INTEREST,
                                                        Money(
                                                                "1000.00",
                                                                Currency.RUB,
                                                        ),
                                                        JustLocalDate(2021, 11, 4),
                                                )
                                        )
                                ),
                                lastPaymentDate = JustLocalDate(2021, 4, 30),
                        )

                )
        )
        /**
         * There is a single PDL condition with paused set to true and availableSignId set to null,
         * so by default callers see a paused condition with no sign id. maxPayPeriod is 31 with
         * type MONTH, and maxLimit is 1000.00 RUB.
         */
        val GET_ACTIVE_CONDITIONS_DEFAULT =
                ResponseFakeRequest(
                        listOf(
                                CreditConditionDto(
                                        id = "076ce5d8-a7fc-11eb-bcbc-0242ac130001",
                                        applicationId = "86018c78-b602-499a-a15d-4083cdd2f504",
                                        productType = ProductDto.PDL,
                                        maxLimit = Money(
                                                "1000.00",
                                                Currency.RUB,
                                        ),
                                        maxRate = 180f,
                                        maxPayPeriod = PayPeriodDto(
                                                duration = 31,
                                                type = PeriodTypeDto.MONTH,
                                        ),
                                        availableSignId = null,
                                        debt = Money(
                                                "1000.00",
                                                Currency.RUB,
                                        ),
                                        creditBalance = Money(
                                                "2000.00",
                                                Currency.RUB,
                                        ),
                                        creditAmount = .5f,
                                        endDate = JustLocalDate(2021, 4, 30),
                                        paused = true,
                                )
                        )
                )
        /**
         * Wraps an empty byte array.
         */
        val GET_CONTRACT_PDF_DEFAULT = ResponseFakeRequest(ByteArray(0))
        /**
         * These three Unit defaults carry no payload; they back confirmContract, sendOtp and
         * resendOtp.
         */
        val CONFIRM_CONTRACT_DEFAULT = ResponseFakeRequest(Unit)
        val SEND_OTP_DEFAULT = ResponseFakeRequest(Unit)
        val RESEND_OTP_DEFAULT = ResponseFakeRequest(Unit)
        /**
         * Holds exactly one bank, with a bankId, bankName and bankLogo, so a bank list built from
         * getSbpMembers has a single item unless this parameter is overridden.
         */
        val SBP_MEMBERS =
                ResponseFakeRequest(
                        listOf(
                                SignSbpBank(
                                        bankId = "bank1000000001",
                                        bankName = "Сбербанк",
                                        bankLogo = "https://qr.nspk.ru/proxyapp/logo/bank100000000111.png",
                                )
                        )
                )
    }
}
