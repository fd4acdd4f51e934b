package ru.mw.landaza.unbinding.viewModel

/**
 * Both actions are stateless objects, so a `when` over them needs no `else`.
 */
sealed class UnbindingAction {
    /**
     * Повторить попытку открепления карты
     *
     */
    object Retry : UnbindingAction()

    /**
     * Закрыть окно
     *
     */
    object Close : UnbindingAction()
}
