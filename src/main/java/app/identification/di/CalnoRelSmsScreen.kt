/*
 * Builds the SMS identification component: a caller sets the operation id, then build() gives the
 * screen-scoped CalnoRelSmsViewModel.
 */
package app.identification.di

import app.di.ScreenScope
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewModel
import ru.mw.common.viewmodel.ViewModelSource

/**
 * Component for CalnoRelSmsViewModel. Each build binds one operation id.
 */
@Component(modules = [CalnoRelSmsModule::class])
@ScreenScope
interface CalnoRelSmsScreen : ViewModelSource<CalnoRelSmsViewModel> {

    @Component.Builder
    interface CalnoRelSmsScreenBuilder {
        /**
         * The qualifier must match the module's "operationId" parameter, or the string has no
         * binding.
         */
        @BindsInstance
        fun setOperationId(@Named("operationId") operationId: String): CalnoRelSmsScreenBuilder
        /**
         * Dagger's build() throws IllegalStateException if setOperationId was not called first.
         */
        fun build(): CalnoRelSmsScreen
    }
}
