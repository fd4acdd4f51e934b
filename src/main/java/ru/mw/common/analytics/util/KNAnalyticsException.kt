/*
 * Throwable type that carries a required message and a required cause.
 */
package ru.mw.common.analytics.util

class KNAnalyticsException(message: String, cause: Throwable): Throwable(message, cause)
