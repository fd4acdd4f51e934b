/*
 * Declares the MVI view for the chat screen, which exposes an optional prefilled message and can
 * wrap it as a single-event source.
 */
package ru.mw.chat.view

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.chat.presenter.ChatInitPresenter
import ru.mw.mvi.MviPresenter

interface ChatView : MviPresenter.MviView<ChatInitPresenter.ChatViewState> {

    fun getPrefilledMessage(): String?

    data class PrefilledMessageHolder(
            val prefilledMessage: String?
    )

    class PrefilledMessageHolderProvider(private val prefilledMessage: String?) : EventSource<PrefilledMessageHolder> {
        override fun events(): Observable<PrefilledMessageHolder> {
            // Emits exactly one holder and completes; a null message is still emitted, inside the
            // holder.
            return Observable.just(PrefilledMessageHolder(prefilledMessage))
        }
    }
}
