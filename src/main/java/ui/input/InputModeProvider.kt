/*
 * Contract that reports the current input mode and tests a mode, both as raw ints.
 */
package ui.input

import androidx.compose.ui.ExperimentalComposeUiApi

interface InputModeProvider {
    @ExperimentalComposeUiApi
    fun accepts(
        inputMode: Int
    ): Boolean

    fun currentMode(): Int
}
