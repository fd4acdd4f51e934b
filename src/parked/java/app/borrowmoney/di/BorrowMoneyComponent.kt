package app.borrowmoney.di

import f7.k_2
import jalremex.PresenterComponent
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter

@ComponentScope
@k_2(modules = [BorrowMoneyModule::class])
interface BorrowMoneyComponent : PresenterComponent<BorrowMoneyPresenter> {

    @k_2.a_2
    interface Builder {
        /**
         * The module is passed in explicitly, so callers can supply a preset MfoSourcesApi.
         */
        fun setModule(module: BorrowMoneyModule): Builder

        fun build(): BorrowMoneyComponent
    }
}
