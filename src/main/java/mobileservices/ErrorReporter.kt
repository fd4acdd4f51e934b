/*
 * A process-wide error reporting entry point. It holds one reporting service, forwards setup and
 * throwables to it, and lets callers replace it.
 */
package mobileservices

import android.content.Context
import error.report.ErrorReporter as ErrorReportingService

object ErrorReporter {

    private var service: ErrorReportingService = MobileServices.getDefaultService().getModelFactory()

    @JvmStatic
    fun initialize(context: Context) {
        service.setUp(context)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        service.report(throwable)
    }

    @JvmStatic
    fun setService(service: ErrorReportingService) {
        // setUp is not run on the new service, so call initialize again after swapping if it needs
        // setup.
        ErrorReporter.service = service
    }
}
