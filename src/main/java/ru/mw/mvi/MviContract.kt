package ru.mw.mvi

/**
 * The other places some views name the MVI view contract from ([MviContract.MviView],
 * [Mvi.MviView]): each is [MviPresenter.MviView].
 */
interface MviContract {
    interface MviView<VS> : MviPresenter.MviView<VS>
}

interface Mvi {
    interface MviView<VS> : MviPresenter.MviView<VS>
}
