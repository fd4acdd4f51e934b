/*
 * Builds the action buttons offered after a payment. Each factory pairs a PostpayPresenter.Action
 * with an icon resource and a title string read from the app resources. Callers copy the result to
 * set loading, error or enabled flags.
 */
package ru.mw.postpay.mvi.presenter

import ru.mw.utils.AppContextHolder

import ru.mw.R
import ru.mw.utils.AppHolder

/**
 * Each call builds a new state object and reads its title when called, so copies made by callers
 * never affect later calls.
 */
object ActionItems {
fun requisitesAction() = PostpayPresenter.ViewState.ActionViewState(
        PostpayPresenter.Action.REQUISITES,
        R.drawable.ic_list,
        AppContextHolder.getContext().getString(R.string.postpay_requisites_default_title))

fun regularAction() = PostpayPresenter.ViewState.ActionViewState(
        PostpayPresenter.Action.REGULAR,
        R.drawable.ic_history_action_regular,
        AppContextHolder.getContext().getString(R.string.history_action_defaut_text_regular))

/**
 * Both ChequeLoadUseCase and EmailLoadUseCase use this action for their loading and result states.
 */
fun receiptAction() = PostpayPresenter.ViewState.ActionViewState(
        PostpayPresenter.Action.CHEQUE,
        R.drawable.ic_history_action_receipt,
        AppContextHolder.getContext().getString(R.string.history_action_text_receipt))

fun favouriteAction() = PostpayPresenter.ViewState.ActionViewState(
        PostpayPresenter.Action.FAVOURITE,
        R.drawable.ic_history_action_favourite,
        AppContextHolder.getContext().getString(R.string.history_action_defaut_text_favourite))

/**
 * The gift card action uses the share icon, not one of the history action icons.
 */
fun giftCardAction() = PostpayPresenter.ViewState.ActionViewState(
        PostpayPresenter.Action.GIFTCARD,
        R.drawable.share_giftcard,
        AppContextHolder.getContext().getString(R.string.history_action_default_text_giftcard))
}
