/*
 * Chooses the loan info FlagProvider: DisabledFlag by default, or EnabledFlag when createFeature
 * gets a LoanInfoFeatureFlag, whose contents are not read.
 */
package cyvelio

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.credit.info.loanInfo.DisabledFlag
import ru.mw.credit.info.loanInfo.EnabledFlag
import ru.mw.credit.info.loanInfo.FlagProvider

class LoanInfoToggle : FeatureFactory<FlagProvider, LoanInfoFeatureFlag>() {
    override fun createDefault(): FlagProvider {
        return DisabledFlag()
    }

    override fun createFeature(flag: LoanInfoFeatureFlag): FlagProvider {
        return EnabledFlag()
    }
}
