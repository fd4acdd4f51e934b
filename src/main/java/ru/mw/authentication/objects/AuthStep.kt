package ru.mw.authentication.objects

/**
 * The result of a PIN login (AuthRepository.loginWithPin): Idle when the user is in, or the step
 * the user has to take first (read by PinEntryUseCase).
 */
sealed class AuthStep {
    object Idle : AuthStep()

    data class WithUserState(val currentState: AuthStep2) : AuthStep()
}
