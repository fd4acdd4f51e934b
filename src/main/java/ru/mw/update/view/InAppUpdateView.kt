/*
 * The view contract: it receives update screen states and gives the presenter the host activity
 * and a way to start intents.
 */
package ru.mw.update.view

import android.app.Activity
import android.content.Intent
import ru.mw.mvi.MviPresenter

interface InAppUpdateView : MviPresenter.MviView<InAppUpdateViewState> {
    fun getHostActivity(): Activity
    fun openIntent(intent: Intent)
}
