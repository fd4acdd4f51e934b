package app.borrowmoney.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter

@ComponentScope
@Subcomponent(modules = [BorrowMoneyModule::class])
interface BorrowMoneyComponent : PresenterComponent<BorrowMoneyPresenter> {

    @Subcomponent.Builder
    interface Builder {
        /**
         * The module is passed in explicitly, so callers can supply a preset MfoApi.
         */
        fun setModule(module: BorrowMoneyModule): Builder

        fun build(): BorrowMoneyComponent
    }
}
