package ru.mw.mvi

/**
 * The name some presenters and fragments give the MVI presenter; it is [MviPresenter], with the
 * same hooks.
 */
abstract class MviPresenter2<V, VS> : MviPresenter<V, VS>()
