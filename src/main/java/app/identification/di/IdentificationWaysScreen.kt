/*
 * Component for IdentificationWaysViewModel, whose builder binds the screen type and the analytics
 * info, and both must be set before build().
 */
package app.identification.di

import app.di.ScreenScope
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Component(modules = [IdentificationWaysModule::class])
@ScreenScope
interface IdentificationWaysScreen : ViewModelSource<IdentificationWaysViewModel> {

    @Component.Builder
    interface IdentificationWaysScreenBuilder {
        /**
         * The name "screenType" links this string to the module's screenType parameter, so an
         * unnamed String would not satisfy it.
         */
        @BindsInstance
        fun setScreenType(@Named("screenType") screenType: String): IdentificationWaysScreenBuilder

        /**
         * Bound by type alone, so the graph must hold no other IdentificationInfoForAnalytics
         * binding.
         */
        @BindsInstance
        fun setIdentificationInfo(identificationInfoForAnalytics: IdentificationInfoForAnalytics): IdentificationWaysScreenBuilder

        fun build(): IdentificationWaysScreen
    }
}
