/*
 * Turns each prefilled message into a chat-token request and maps the outcome to chat view states.
 * Each new input restarts the request, and an error becomes a state instead of ending the stream.
 */
package telrirel

import app.chat.token.ChatTokenSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import ru.mw.chat.models.ChatTokenData
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.ErrorViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.InitChatViewState
import ru.mw.chat.presenter.ChatInitPresenter.ChatViewState.LoadingViewState
import ru.mw.chat.view.ChatView.PrefilledMessageHolder
import ru.mw.exchange.usecase.UseCase

/**
 * [PrefilledMessageChatTokenUseCase] emits [LoadingViewState], then [InitChatViewState] obtained from [model]
 * with the [PrefilledMessageHolder] provided in [execute], or [ErrorViewState] on failure
 */
class PrefilledMessageChatTokenUseCase(
        val model: ChatTokenSource,
        val debounceTimeout: Long
) : UseCase<PrefilledMessageHolder, ChatViewState>() {

    override fun execute(input: Observable<PrefilledMessageHolder>): Observable<ChatViewState> {
        // switchMap drops the inner stream of the previous message, so only the latest input's
        // token result reaches subscribers.
        return input.switchMap(this::buildChatTokenResult)
    }

    private fun buildChatTokenResult(prefilledMessageData: PrefilledMessageHolder): ObservableSource<ChatViewState> {
        // The error is caught before startWith, so Loading precedes the result, and a failure ends
        // this inner stream with ErrorViewState rather than an error.
        return model
                .getChatToken()
                .map { chatTokenData -> mapToMessageState(prefilledMessageData, chatTokenData) }
                .onErrorReturn { throwable -> mapErrorToState(throwable) }
                .startWith(LoadingViewState)
                .let {
                    // Debounce comes after startWith, so Loading can be swallowed: with 300 ms and
                    // a token arriving in 100 ms, only InitChatViewState is emitted; a timeout of
                    // zero or less skips debounce.
                    if (debounceTimeout > 0)
                        it.debounce(debounceTimeout, TimeUnit.MILLISECONDS)
                    else it
                }
    }

    private fun mapToMessageState(prefilledMessageData: PrefilledMessageHolder,
                                  chatToken: ChatTokenData): ChatViewState {
        return InitChatViewState(chatToken, prefilledMessageData.prefilledMessage)
    }

    private fun mapErrorToState(throwable: Throwable): ChatViewState {
        return ErrorViewState(throwable)
    }
}
