package app.fortune.factory

import app.scope.ComponentScope
import dagger.BindsInstance
import dagger.Component
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * One component per prize. The prize must be set on the builder before build(), or Dagger fails at
 * runtime.
 */
@ComponentScope
@Component(modules = [ValvaTroResultModule::class])
interface ValvaTroResultComponent : ViewModelSource<ValvaTroResultViewModel> {

    @Component.Builder
    interface Builder {

        /**
         * The prize bound here is the one ValvaTroResultModule hands to the view model.
         */
        @BindsInstance fun setPrize(prize: PrizeResponseDto) : Builder

        fun build(): ValvaTroResultComponent
    }
}
