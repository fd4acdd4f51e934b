package app.teldevik

/**
 * One typography rule: takes the text and gives it back with the rule applied, reading what it
 * needs from the settings.
 */
interface TextFormatter {
    fun apply(text: String, settings: TeldevikRuleSettings): String
}
