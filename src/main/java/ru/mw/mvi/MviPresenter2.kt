package ru.mw.mvi

/**
 * The name some presenters and fragments give the MVI presenter; it is [MviPresenter], with the
 * same hooks (getPages, createIntents, createReducer, createInitialState, onViewShown...).
 */
abstract class MviPresenter2<V, VS> : MviPresenter<V, VS>() {

    /** Runs on every bind, like onViewBound. */
    protected open fun onViewShown() {}

    override fun onViewBound() {
        super.onViewBound()
        onViewShown()
    }
}
