/*
 * Webmaster screen loading modes, full-screen or not, with no payload.
 */
package app.webmaster.state

sealed class LoadingState {
    object FullScreenLoading : LoadingState()
    object Loading : LoadingState()
}
