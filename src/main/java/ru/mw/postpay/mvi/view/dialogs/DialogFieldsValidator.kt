/*
 * Records the latest validity of each field and calls update only when the combined result
 * changes. That result is true once every field in checkSet has reported and no reported field is
 * false.
 */
package ru.mw.postpay.mvi.view.dialogs

data class DialogFieldsValidator(
        val checkSet: Set<DialogField>,
        val update: (Boolean) -> Unit
) {
    private var lastResult: Boolean? = null
    private val results = HashMap<DialogField, Boolean>()

    fun validate(validation: FieldValidation): Boolean {
        results[validation.fieldKind] = validation.isValid
        val result = results.keys.containsAll(checkSet) && !results.values.contains(false)
        if (lastResult == null || lastResult != result) {
            update(result)
        }
        lastResult = result
        return result
    }
}
