/*
 * Declares the Dagger component behind ChatInitPresenter, with bindings from a ChatTokenModule
 * instance given to the builder.
 */
package chat3

import app.marker2.RuntimeMarkerB
import dagger.Component
import jalremex.PresenterComponent
import ru.mw.chat.presenter.ChatInitPresenter

@RuntimeMarkerB
@Component(modules = arrayOf(ChatTokenModule::class))
interface ChatComponent : PresenterComponent<ChatInitPresenter> {
    @Component.Builder
    interface Builder {
        /**
         * Because ChatTokenModule and its API method are open, a subclass passed here can replace
         * the ChatAuthApi binding.
         */
        fun setModule(module: ChatTokenModule): ChatComponent.Builder
        fun build(): ChatComponent
    }


}
