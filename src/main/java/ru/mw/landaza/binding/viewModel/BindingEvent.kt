/*
 * Closed set of binding events: four payload-free singletons, plus an enrollment result carrying a
 * success flag and a nullable Intent.
 */
package ru.mw.landaza.binding.viewModel

import android.content.Intent

sealed class BindingEvent {

    object Completed : BindingEvent()

    object Dismissed : BindingEvent()

    object Cancelled : BindingEvent()

    object Unbound : BindingEvent()

    data class EnrollmentResultReceived(val success: Boolean, val resultIntent: Intent?) : BindingEvent()
}
