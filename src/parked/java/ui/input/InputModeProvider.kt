package ui.input

import androidx.compose.ui.f_2

/**
 * Modes are passed and returned as raw Int values, not InputMode.
 */
interface InputModeProvider {
    @f_2
    fun accepts(
        inputMode: Int
    ): Boolean

    fun currentMode(): Int
}
