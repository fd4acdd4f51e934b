/*
 * Singleton function object that returns a new GeneralServiceException on each invocation.
 */
package ru.mw.email.di

import ru.mw.email.api.GeneralServiceException

internal object GeneralServiceProvider : () -> GeneralServiceException {
    override fun invoke(): GeneralServiceException {
        return GeneralServiceException()
    }
}
