/*
 * Webmaster screen errors, shown full-screen or not, each carrying its Throwable.
 */
package app.webmaster.state

sealed class ErrorState {
    data class FullScreenError(val error: Throwable) : ErrorState()
    data class Error(val error: Throwable) : ErrorState()
}
