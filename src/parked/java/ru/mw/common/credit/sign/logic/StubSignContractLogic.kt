/*
 * Implements SignContractLogic2 without any network: credit conditions and contract creation
 * return fixed values, and the PDF is placeholder bytes. OTP sending, resending and confirmation
 * do nothing, so each of them completes without error. The fixed values live in the companion
 * object and are built once when it is first initialised. As a result, randomUuid runs once and
 * every createContract call returns the same contractUue. The fetch functions hand the same
 * instances to other code.
 */
package ru.mw.common.credit.sign.logic

import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.randomUuid
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.ConfirmContractRequestDto
import ru.mw.common.credit.sign.api.ContractStatusResponseDto
import ru.mw.common.credit.sign.api.CreateContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractResponseDto
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.api.PayPeriodDto
import ru.mw.common.credit.sign.api.PeriodTypeDto
import ru.mw.common.credit.sign.api.ProductDto
import ru.mw.common.credit.sign.api.ResendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SendContractOtpRequestDto
import ru.mw.common.credit.status.data.api.ContractResponseDto
import ru.mw.common.credit.status.data.api.ExpiredLoanDetails
import unnamed.JustLocalDate
import unnamed.JustLocalDateTime

class StubSignContractLogic(private val loginRepository: ClaimTitled) : SignContractLogic2 {

    /**
     * Still comes from loginRepository, unlike the other members, which ignore the user.
     */
    override val userId: String
        get() = loginRepository.title

    override suspend fun getActiveCreditConditions(): List<CreditConditionDto> {
        // Returns the same one-element list on every call. The argument-free request is not
        // checked against anything.
        return stubCreditConditions
    }

    override suspend fun sendOtp(contractUid: String, request: SendContractOtpRequestDto) {
        // ignore
    }

    override suspend fun getContractPdf(contractUid: String): ByteArray {
        // These are the UTF-8 bytes of a plain-text sentence, not a PDF document, so code that
        // renders or parses PDF data will not get a valid file.
        return "Замокать pdf из kotlin native сложно".encodeToByteArray()
    }

    override suspend fun createContract(request: CreateContractRequestDto): CreateContractResponseDto {
        // The request is ignored, and each call returns the same object, with status DRAFT and the
        // contractUue fixed at first use.
        return stubContractResponse
    }

    override suspend fun resendOtp(contractUid: String, request: ResendContractOtpRequestDto) {
        // ignore
    }

    /**
     * Empty body, so confirming any contractUid with any request succeeds immediately.
     */
    override suspend fun confirmContract(contractUid: String, request: ConfirmContractRequestDto) {
    }

    companion object {
        /**
         * The amounts are decimal strings in RUB, and the credit dates all fall on a single day.
         */
        private val stubContractResponse: CreateContractResponseDto = CreateContractResponseDto(
            contractStatus = ContractStatusResponseDto.DRAFT,
            contractUue = randomUuid(),
            contractInfo = ContractResponseDto(
                contractNumber = "123",
                conclusionDate = JustLocalDateTime(2021, 1, 1),
                creditAmount = Money("15000", Currency.RUB),
                creditAmountWithInsurance = Money("16000", Currency.RUB),
                creditTotalAmount = Money("3000", Currency.RUB),
                creditInsuranceAmount = Money("1500", Currency.RUB),
                creditDuration = 30,
                creditInterestRate = 180f,
                creditEarlyRepayCommissionRate = 0.5f,
                lastRepaymentDate = null,
                paymentDueDateStartDate = JustLocalDateTime(2021, 1, 1),
                paymentDueDateEndDate = JustLocalDateTime(2021, 1, 1),
                creditStartDate = JustLocalDate(2021, 1, 1),
                creditEndDate = JustLocalDate(2021, 1, 1),
                expiredLoanDetails = ExpiredLoanDetails(
                    expiredLoanEndDate = JustLocalDate(2022, 1, 1),
                    totalAmount = Money("0", Currency.RUB),
                    creditAmount = Money("0", Currency.RUB),
                    creditInterestAmount = Money("0", Currency.RUB)
                ),
                lastRepaymentAmount = null,
                principalOccurrenceAmount =null
            )
        )

        /**
         * amountMin and amountMax are both 1000.00 while creditSum is 2000.00, so the stub offers
         * a single-value amount range. base is true for this only entry.
         */
        private val stubCreditConditions: List<CreditConditionDto> = listOf(
            CreditConditionDto(
                id = "076ce5d8-a7fc-11eb-bcbc-0242ac130001",
                productId = "86018c78-b602-499a-a15d-4083cdd2f504",
                productType = ProductDto.PDL,
                amountMin = Money("1000.00", Currency.RUB),
                interestRate = 180.0f,
                creditDuration = PayPeriodDto(value = 31, periodType = PeriodTypeDto.MONTH),
                creditCommission = null,
                amountMax = Money("1000.00", Currency.RUB),
                creditSum = Money("2000.00", Currency.RUB),
                earlyRepaymentCommissionRate = 0.5f,
                minimalExtendPaymentDate = JustLocalDate(2021, 4, 30),
                base = true
            )
        )

        /**
         * Returns the shared companion instance rather than building a new response, so it equals
         * what createContract returns.
         */
        fun fetchStubContractResponse(): CreateContractResponseDto {
            return stubContractResponse
        }

        /**
         * Returns the same list instance that getActiveCreditConditions returns.
         */
        fun fetchStubCreditConditions(): List<CreditConditionDto> {
            return stubCreditConditions
        }
    }
}
