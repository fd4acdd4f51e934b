/*
 * Pairs an error with a mutable consumed flag that starts false.
 */
package ru.mw.oauth2_0.base.presenter

class ErrorWrapper(val error: Throwable) {
    var consumed: Boolean = false
}
