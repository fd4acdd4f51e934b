/*
 * Presenter for the PIN-change final screen, scoped to PinChangeScope and created through its
 * @Bindable constructor. It owns a single PinChangeFinalScreenModel, which getModel and
 * modelInstance both return. Its header text is the btClose string resource, read from the
 * authenticated application's context.
 */
package ru.mw.cards.pin.finalscreen.presenter

import app.di2.Bindable
import app.text3.TextHolder
import pinchange.PinChangeScope
import ru.mw.R
import ru.mw.cards.pin.finalscreen.model.PinChangeFinalScreenModel
import ru.mw.finalScreen.ui.FinalScreenPresenter

@PinChangeScope
class PinChangeFinalPresenter @Bindable constructor() :
    FinalScreenPresenter<PinChangeFinalScreenModel>() {


    private val model: PinChangeFinalScreenModel = PinChangeFinalScreenModel()

    val modelInstance: PinChangeFinalScreenModel
        get() = model

    override fun getModel(): PinChangeFinalScreenModel {
        return model
    }

    override fun getHeaderProvider(): TextHolder {
        return TextHolder(mAuthenticatedApplicationWrapper.context.resources.getString(R.string.btClose))
    }

}
