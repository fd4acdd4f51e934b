/*
 * Turns the view's prefilled message into chat view states. Attaching the view dispatches a holder
 * action carrying that message. bindActions turns each such action into its events and feeds them
 * to a use case built from the token source and the debounce timeout. The use case's output is
 * then merged into the presenter's state stream.
 */
package ru.mw.chat.presenter

import telrirel.PrefilledMessageChatTokenUseCase
import app.chat.token.ChatTokenSource
import app.di2.Bindable
import app.marker.RuntimeMarker
import ru.mw.chat.models.ChatTokenData
import ru.mw.chat.view.ChatView
import ru.mw.mvi.MviPresenter

@RuntimeMarker
class ChatInitPresenter @Bindable
constructor(val model: ChatTokenSource): MviPresenter<ChatView, ChatInitPresenter.ChatViewState>() {

    // Read only when bindActions builds the use case, so a change made after binding does not
    // reach the running use case.
    var debounceTimeout: Long = 25

    sealed class ChatViewState {
        data class InitChatViewState(val data: ChatTokenData, val prefilledMessage: String? = null): ChatViewState()

        data class ErrorViewState(val error: Throwable): ChatViewState()

        object EmptyViewState: ChatViewState()

        /** While the chat token is requested (PrefilledMessageChatTokenUseCase starts with it). */
        object LoadingViewState: ChatViewState()
    }

    override fun getView(): MviPresenter.MviView<ChatViewState>? = mView

    override fun onViewAttached() {
        super.onViewAttached()

        // bindActions listens for this action type, so the prefilled message enters the token flow
        // only through this dispatch.
        dispatch(ChatView.PrefilledMessageHolderProvider(mView.getPrefilledMessage()))
    }

    override fun bindActions() {
        mergeActions(PrefilledMessageChatTokenUseCase(model, debounceTimeout)
                .execute(bindAction(ChatView.PrefilledMessageHolderProvider::class.java).flatMap { it.events() }))
    }
}
