package com.valrilix.kit.utils.formatter

import android.text.Editable

/**
 * Interface for defining a strategy to format and display editable data in the UI.
 *
 * This interface defines a single function, [format], which takes an `Editable` object as input
 * and returns a formatted string. Implementations of this interface are responsible for applying
 * a specific formatting logic to the input data and returning the formatted result.
 *
 */
interface EditableFormatStrategy {

    /**
     * Formats the given editable model into a string.
     *
     * @param model The editable model. This is the object containing the data to be formatted.
     * @return The formatted string. This should be a user-friendly representation of the input data.
     */
    fun format(model: Editable?): String?
}
