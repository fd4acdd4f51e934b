package ru.mw.common.viewmodel

/**
 * The name some view models give to [UseCase]: handles one action class.
 */
typealias ActionHandler<Action, ViewState, Destination> = UseCase<Action, ViewState, Destination>
