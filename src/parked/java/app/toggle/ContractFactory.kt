package app.toggle

object ContractFactory {
    /**
     * Maps true to On and false to Off.
     */
    fun fromBoolean(value: Boolean): ToggleState = if (value) {
        ToggleState.On
    } else {
        ToggleState.Off
    }
}
