package cyvelio

import featuretoggle.BaseEventFactory
import ru.mw.credit.info.loanInfo.DisabledFlag
import ru.mw.credit.info.loanInfo.EnabledFlag
import ru.mw.credit.info.loanInfo.FlagProvider

/**
 * Unlike CreditFeatureToggle, disabled maps to DisabledFlag and enabled maps to EnabledFlag.
 */
class LoanInfoToggle : BaseEventFactory<FlagProvider, LoanInfoFeatureFlag>() {
    override fun createDisabled(): FlagProvider {
        return DisabledFlag()
    }

    override fun createEnabled(): FlagProvider {
        return EnabledFlag()
    }
}
