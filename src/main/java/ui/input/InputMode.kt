/*
 * Int-backed input mode with named Touch (1) and Keyboard (2) values.
 */
package ui.input

@JvmInline
value class InputMode(val value: Int) {
    companion object {
        val Touch: InputMode = InputMode(1)
        val Keyboard: InputMode = InputMode(2)
    }

    override fun toString(): String {
        // Any value other than 1 or 2 prints as "Error".
        return when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }
    }
}
