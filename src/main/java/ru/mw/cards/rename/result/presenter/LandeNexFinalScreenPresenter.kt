/*
 * Presenter for the card-rename result screen: it supplies the injected module as its model and
 * the header text, and closes the screen on either close event after base handling.
 */
package ru.mw.cards.rename.result.presenter

import app.di2.Bindable
import scope.PresenterScope
import app.text3.TextHolder
import ru.mw.cards.rename.result.model.LandeNexFinalScreenModel
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.ui.FinalScreenPresenter
import app.finalscreen.events.CloseEvent
import app.finalscreen.events.ExitViaImageEvent

@PresenterScope
class LandeNexFinalScreenPresenter @Bindable constructor() : FinalScreenPresenter<LandeNexFinalScreenModel>() {
    /**
     * Filled in by injection; calling getModel before that throws, as with any unset lateinit
     * property.
     */
    @Bindable
    lateinit var landeNexFinalScreenModel: LandeNexFinalScreenModel

    override fun onEvent(event: MessageEvent?) {
        // Base handling runs first. Both close events then end the screen the same way, because
        // LandeNexFinalScreenFragment.refreshContent finishes the activity.
        super.onEvent(event)

        if (event is CloseEvent) {
            mView.refreshContent()
            return
        }
        if (event is ExitViaImageEvent) {
            mView.refreshContent()
            return
        }
    }

    /**
     * Fixed header text, the same label the close-click analytics uses.
     */
    override fun getHeaderProvider(): TextHolder {
        return TextHolder("Закрыть")
    }

    override fun getModel(): LandeNexFinalScreenModel {
        return landeNexFinalScreenModel
    }
}
