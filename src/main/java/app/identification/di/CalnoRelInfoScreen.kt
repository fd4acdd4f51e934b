package app.identification.di

import app.di.ScreenScope
import dagger.Component
import ru.mw.common.identification.mobileIdentification.viewmodel.info.CalnoRelInfoViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Screen-scoped component for CalnoRelInfoViewModel. It needs no runtime values, so it declares
 * no builder.
 */
@Component(modules = [CalnoRelInfoModule::class])
@ScreenScope
interface CalnoRelInfoScreen : ViewModelSource<CalnoRelInfoViewModel> {
}
