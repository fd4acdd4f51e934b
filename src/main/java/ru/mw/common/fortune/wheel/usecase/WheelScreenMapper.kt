/*
 * Turns the spin count and optional super-final data into the wheel screen's view state, and
 * builds an error state that has a single close action. buildScreen reads the progress-bar texts
 * from WheelTemplates, so those templates must have been set through applyContent before a
 * progress bar is built.
 */
package ru.mw.common.fortune.wheel.usecase

import ru.mw.common.fortune.api.dto.SuperFinalDto
import ru.mw.common.fortune.wheel.ValvaTroAction
import ru.mw.common.fortune.wheel.ValvaTroProgressBar
import ru.mw.common.fortune.wheel.ValvaTroViewState
import ru.mw.common.fortune.wheel.usecase.repository.WheelTemplates
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.AlertAction

fun buildScreen(
    spinsCount: Int,
    finalFlowDto: SuperFinalDto?,
    templateRepo: WheelTemplates
): ValvaTroViewState {
    // With zero spins the main button leads to payments instead of spinning; any other count,
    // including a negative one, gets the spin button.
    val spinButton = if (spinsCount == 0) {
        ActionableButton<ValvaTroAction>(
            title = "К платежам",
            action = ValvaTroAction.ToPaymentsAction
        )
    } else {
        ActionableButton<ValvaTroAction>(
            title = "Крутить",
            action = ValvaTroAction.SpinAction(4000)
        )
    }
    // For example, spinsCount 3 gives the text "Всего попыток: 3" before teldevik is applied.
    val title = "Всего попыток: $spinsCount".teldevik()
    // The progress bar is only shown when the super final requires at least one spin
    val progressBar = finalFlowDto?.takeIf { it.necessarySpins >= 1 }?.let {
        // The spin counts are passed through unchanged; only the text templates are added to them
        // here.
        ValvaTroProgressBar(
            usedSpins = it.usedSpins,
            remainingSpins = it.remainingSpins,
            necessarySpins = it.necessarySpins,
            progressBarTitle = templateRepo.progressBarTitle,
            usedSpinsTextTemplate = templateRepo.usedSpinsText,
            remainingSpinsTextTemplate = templateRepo.remainingSpinsText,
            remainingSpinsFinalText = templateRepo.remainingSpinsFinalText
        )
    }

    // The button is enabled and loading is off, whatever the spin count.
    return ValvaTroViewState(
        mainButton = spinButton,
        mainButtonEnabled = true,
        triesTitle = title,
        isLoading = false,
        valvaTroProgressBar = progressBar
    )
}

/**
 * Shows the given message under a fixed title, with close as the only action; other fields keep
 * their default values.
 */
fun buildErrorScreen(message: String): ValvaTroViewState {
    return ValvaTroViewState(
        isLoading = false,
        error = ActionableAlert(
            "Что-то пошло не так",
            message,
            leftAction = AlertAction(
                title = "Закрыть",
                action = ValvaTroAction.CloseAction
            )
        )
    )
}
