package loans

import dagger.Subcomponent
import ru.mw.common.credit.info.screen.loan.LoanMainModel
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.credit.loanInfo.hostScreen.LoanInfoHostFragment

/**
 * The loan screen's graph, taken from the account graph (AccountComponent.loanComponent()):
 * LoanInfoHostFragment injects itself through it and uses it as its view model factory.
 */
@Subcomponent
interface LoanComponent : ViewModelFactory<LoanMainModel> {

    fun inject(fragment: LoanInfoHostFragment)
}
