package ru.mw.pelnelin.host.presenter

/**
 * Every state except Loading and Error selects one fragment in PelneLinHostActivity.
 */
sealed class HostViewState {
    object StatusState : HostViewState()
    object AuthState : HostViewState()
    object PaymentState : HostViewState()
    object Loading : HostViewState()
    data class Error(val exception: Throwable) : HostViewState()
    data class Identification(val statusType: String) : HostViewState()
}
