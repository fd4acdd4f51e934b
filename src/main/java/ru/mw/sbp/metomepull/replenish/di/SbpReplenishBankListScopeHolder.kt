/*
 * Holds the inputs for the bank-selection subcomponent and builds that subcomponent from the
 * parent replenish component when the scope is created. The setters must be called before
 * createComponent runs, because it reads these fields.
 */
package ru.mw.sbp.metomepull.replenish.di

import android.content.Context
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.common.sbp.api.model.SbpMemberDto

class SbpReplenishBankListScopeHolder(applicationContext: Context) : ScopeHolder<SbpReplenishSelectBankComponent>(
    applicationContext,
    SbpReplenishBankListScopeHolder::class.java.simpleName,
    SbpReplenishSelectBankComponent::class.java.simpleName
) {

    /**
     * If the setters are not called first, the component is built with an empty list and no
     * selected bank.
     */
    private var bankList: List<SbpMemberDto> = emptyList()
    private var selectedBankId: String? = null

    override fun createComponent(): SbpReplenishSelectBankComponent {
        // The subcomponent is created through the parent replenish scope holder, so it sees the
        // parent's dependencies.
        return SbpReplenishScopeHolder(mApplicationContext).bind()
            .getBankListBuilder()
            .setBankList(bankList)
            .setSelectedBankId(selectedBankId)
            .build()
    }

    fun setBankList(bankList: List<SbpMemberDto>): SbpReplenishBankListScopeHolder {
        this.bankList = bankList
        return this
    }

    fun setSelectedBankId(selectedBankId: String?): SbpReplenishBankListScopeHolder {
        this.selectedBankId = selectedBankId
        return this
    }

}
