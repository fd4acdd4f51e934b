/*
 * Outcome of a binding flow; Finished and Succeeded carry string extras, empty by default, and
 * Cancelled carries none.
 */
package ru.mw.oauth2_0.base.presenter

sealed class BindingResult constructor(val extras: Map<String, String>) {

    class Finished(extras: Map<String, String> = emptyMap()) : BindingResult(extras)
    class Succeeded(extras: Map<String, String> = emptyMap()) : BindingResult(extras)
    object Cancelled : BindingResult(emptyMap())
}
