/*
 * Exception type with the four usual constructors: empty, message, message with cause, and cause
 * only.
 */
package ru.mw.common.dataHolder

class NullDataException : Exception {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?):super(cause)
}
