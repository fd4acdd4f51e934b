/*
 * Collects the result screen's inputs through chained setters and builds the result subcomponent
 * from the parent replenish component. All four setters must run before createComponent, because
 * the fields are lateinit.
 */
package ru.mw.sbp.metomepull.replenish.di

import android.content.Context
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse

class SbpReplenishResultScopeHolder(applicationContext: Context) : ScopeHolder<SbpReplenishResultComponent>(
    applicationContext,
    SbpReplenishResultScopeHolder::class.java.simpleName,
    SbpReplenishResultComponent::class.java.simpleName
) {

    /**
     * Reading any of these before its setter has run throws UninitializedPropertyAccessException
     * when createComponent executes.
     */
    private lateinit var recipientBankId: String
    private lateinit var replenishAmount: Money
    private lateinit var response: InitMe2MeResponse
    private lateinit var senderBank: SbpMemberDto

    override fun createComponent(): SbpReplenishResultComponent {
        // Each stored field is passed to the matching builder setter; the response field goes to
        // setInitMe2MeResponse.
        return SbpReplenishScopeHolder(mApplicationContext).bind().getResultBuilder()
            .setRecipientBankId(recipientBankId)
            .setReplenishAmount(replenishAmount)
            .setInitMe2MeResponse(response)
            .setSenderBank(senderBank)
            .build()
    }

    /**
     * The setters return this, so calls can be chained before binding.
     */
    fun setRecipientBankId(recipientBankId: String): SbpReplenishResultScopeHolder {
        this.recipientBankId = recipientBankId
        return this
    }

    fun setReplenishAmount(replenishAmount: Money): SbpReplenishResultScopeHolder {
        this.replenishAmount = replenishAmount
        return this
    }

    fun setResponse(response: InitMe2MeResponse): SbpReplenishResultScopeHolder {
        this.response = response
        return this
    }

    fun setSenderBank(senderBank: SbpMemberDto): SbpReplenishResultScopeHolder {
        this.senderBank = senderBank
        return this
    }

}
