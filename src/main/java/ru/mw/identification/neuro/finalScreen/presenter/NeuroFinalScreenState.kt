package ru.mw.identification.neuro.finalScreen.presenter

import app.finalscreen.events.CloseEvent
import app.finalscreen.events.ExitViaImageEvent
import app.text3.TextHolder
import ru.mw.R
import ru.mw.finalScreen.dummy.DummyFinalScreenModule
import ru.mw.finalScreen.model.events.base.MessageEvent
import ru.mw.finalScreen.ui.FinalScreenPresenter
import ru.mw.utils.AppHolder

/** The final screen once the suggested identification data is confirmed; closing it returns to the main screen. */
class NeuroFinalScreenState : FinalScreenPresenter<DummyFinalScreenModule>() {

    // The module shows its first text as the header's message and its second as the title.
    private val module = AppHolder.getApplication().let {
        DummyFinalScreenModule(it.getString(R.string.neuro_final_text), it.getString(R.string.neuro_final_title))
    }

    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        if (messageEvent is CloseEvent || messageEvent is ExitViaImageEvent) mView.refreshContent()
    }

    override fun getHeaderProvider() = TextHolder(AppHolder.getApplication().getString(R.string.btClose))

    override fun getModel() = module
}
