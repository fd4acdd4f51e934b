/*
 * Defines the closed set of auth screen states: a full snapshot (All), single-field updates for
 * loading, clipboard, auth result, email and popup errors, and nested form variants. Because every
 * class is sealed or final, a `when` over these states can be exhaustive without an else branch.
 */
package ru.mw.pelnelin.auth.view

sealed class AuthViewState {
    data class PopUpError(val popupError: Throwable) : AuthViewState()

    /**
     * With all defaults, this is an empty form, not loading, with no popup error.
     */
    data class All(
        val form: Form = Form.Empty,
        val isLoading: Boolean = false,
        val popupError: Throwable? = null
    ) : AuthViewState()

    data class Clipboard(val secretCopiedToClipboard: Boolean) : AuthViewState()

    data class Loading(val isLoading: Boolean) : AuthViewState()

    data class AuthResult(val authError: Boolean) : AuthViewState()

    data class UpdateEmail(val email: String, val emailValid: Boolean) : AuthViewState()

    /**
     * Forms are themselves AuthViewState, so one can be emitted alone or carried inside All.
     */
    sealed class Form : AuthViewState() {
        object Empty : Form()

        data class Register(
            val fio: String,
            val phone: String,
            val email: String,
            val needBindEmail: Boolean,
            val bindEmailTitle: String,
            val bindEmailSubtitle: String
        ) : Form()

        data class Login(
            val fio: String,
            val phone: String,
            val email: String,
            val secret: String,
            val authError: Boolean,
            val secretCopiedToClipboard: Boolean
        ) : Form()

        data class Error(val error: Throwable) : Form()
    }
}
