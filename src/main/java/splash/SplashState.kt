/*
 * States load emits: waiting for a pending signal, or done loading.
 */
package splash

enum class SplashState {
    ANIMATION_IN_PROGRESS,
    LOADED
}
