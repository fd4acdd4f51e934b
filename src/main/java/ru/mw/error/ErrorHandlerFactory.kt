/*
 * Contract for building an ErrorHandler for an ErrorType and hosting activity.
 */
package ru.mw.error

import androidx.fragment.app.FragmentActivity

interface ErrorHandlerFactory {

    fun createHandler(type: ErrorType, activity: FragmentActivity): ErrorHandler
}
